package lenovo.com.bbs.bean

/**
 * Response wrapper with a status code, description and one paged detail payload.
 */
data class AtZanResponseBean(
    val code: Int,
    val description: String,
    val detail: AtZanResponseDetail
)
