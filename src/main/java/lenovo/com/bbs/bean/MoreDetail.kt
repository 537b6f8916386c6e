/*
 * Carries CommentDetail records with current, pages, size, total and searchCount counters.
 */
package lenovo.com.bbs.bean

data class MoreDetail(
    val current: Int,
    val pages: Int,
    val records: List<CommentDetail>,
    val searchCount: Boolean,
    val size: Int,
    val total: Int
)
