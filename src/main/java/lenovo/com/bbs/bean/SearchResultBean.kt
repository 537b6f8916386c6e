/*
 * Wraps an Int code and a description around one SearchDetail.
 */
package lenovo.com.bbs.bean

data class SearchResultBean(
    val code: Int,
    val description: String,
    val detail: SearchDetail
)
