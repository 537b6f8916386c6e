/*
 * Holds three integer counts and is carried as the detail of MyCountBean.
 */
package lenovo.com.bbs.bean

data class MyCountDetail(
    val atCount: Int,
    val commentCount: Int,
    val thumpUpCount: Int
)
