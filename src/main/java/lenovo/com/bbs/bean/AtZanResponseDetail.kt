package lenovo.com.bbs.bean

/**
 * One page of records with current page, page count, page size and total.
 */
data class AtZanResponseDetail(
    val current: Int,
    val pages: Int,
    val records: List<AtZanResponseRecord>,
    val searchCount: Boolean,
    val size: Int,
    val total: Int
)
