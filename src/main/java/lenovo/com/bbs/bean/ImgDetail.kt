/*
 * Holds one image download URL; equality compares that URL alone.
 */
package lenovo.com.bbs.bean

data class ImgDetail(
        val downloadUrl: String
)
