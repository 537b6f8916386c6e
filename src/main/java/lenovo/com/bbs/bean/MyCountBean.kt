/*
 * Holds a result code, its description and a MyCountDetail of three counts.
 */
package lenovo.com.bbs.bean

data class MyCountBean(
    val code: Int,
    val description: String,
    val detail: MyCountDetail
)
