package lenovo.com.bbs.bean

/**
 * Response wrapper holding a status code, description and one Detail2 payload.
 */
data class BBSDetailBean(
    val code: Int,
    val description: String,
    val detail: Detail2
)
