package lenovo.com.bbs.bean

/**
 * Same shape as BBSDetailBean, but it carries a Detail2Temp payload.
 */
data class BBSDetailBeanTemp(
    val code: Int,
    val description: String,
    val detail: Detail2Temp
)
