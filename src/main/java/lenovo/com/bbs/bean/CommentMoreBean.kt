/*
 * Response wrapper: a numeric code, a description and the MoreDetail payload.
 */
package lenovo.com.bbs.bean

data class CommentMoreBean(
        val code: Int,
        val description: String,
        val detail: MoreDetail
)
