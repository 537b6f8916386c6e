/*
 * Pairs an integer code and a description with one UserDetail record.
 */
package lenovo.com.bbs.bean

data class UserDetailBean(val code: Int, val description: String, val detail: UserDetail)
