/*
 * Holds a fixed code, description and ODetail, while type, caoType and position stay mutable.
 */
package lenovo.com.bbs.bean

data class OperateBean(
    val code: Int,
    var type: Int,
    var caoType: Int,
    var position: Int,
    val description: String,
    val detail: ODetail
)
