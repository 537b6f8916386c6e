/*
 * Immutable holder grouping a list of SearchRecord items with Int paging fields and a searchCount
 * flag.
 */
package lenovo.com.bbs.bean

data class SearchDetail(
        val current: Int,
        val pages: Int,
        val records: List<SearchRecord>,
        val searchCount: Boolean,
        val size: Int,
        val total: Int
)
