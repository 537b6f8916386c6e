/*
 * Pairs a number with a message and is carried as the detail of OperateBean.
 */
package lenovo.com.bbs.bean

data class ODetail(
    val num: Int,
    val message: String
)
