/*
 * One page of Record results with paging counters such as current page, page count and total.
 */
package lenovo.com.bbs.bean

data class TopicListDetail(
    val current: Int,
    val pages: Int,
    val records: List<Record>,
    val searchCount: Boolean,
    val size: Int,
    val total: Int
)
