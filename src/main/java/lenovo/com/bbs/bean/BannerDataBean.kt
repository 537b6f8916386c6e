package lenovo.com.bbs.bean

/**
 * Response wrapper whose detail is a list of BannerDetail entries.
 */
data class BannerDataBean(
    val code: Int,
    val description: String,
    val detail: List<BannerDetail>
)
