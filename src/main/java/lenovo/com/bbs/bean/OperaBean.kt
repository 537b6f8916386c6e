/*
 * Holds a result code and its description, with a list of strings as detail.
 */
package lenovo.com.bbs.bean

data class OperaBean(
    val code: Int,
    val description: String,
    val detail: List<String>
)
