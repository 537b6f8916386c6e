/*
 * Holds one page of HisTopicRecord results with paging counters and totals.
 */
package lenovo.com.bbs.bean

data class HisTopicDetail(
    val current: Int,
    val pages: Int,
    val records: List<HisTopicRecord>,
    val searchCount: Boolean,
    val size: Int,
    val total: Int
)
