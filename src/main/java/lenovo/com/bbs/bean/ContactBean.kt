/*
 * Holds a response code, its description and a list of Detail entries.
 */
package lenovo.com.bbs.bean

data class ContactBean(
        val code: Int,
        val description: String,
        val detail: List<Detail>
)
