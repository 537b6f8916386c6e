/*
 * Pairs a status code and description with a list of ImgDetail entries, one download URL each.
 */
package lenovo.com.bbs.bean

data class ImgUploadBean(
        val code: Int,
        val description: String,
        val detail: List<ImgDetail>
)
