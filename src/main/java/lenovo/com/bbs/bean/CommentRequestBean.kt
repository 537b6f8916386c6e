/*
 * Request fields for a comment on a topic; only commentId may be null.
 */
package lenovo.com.bbs.bean

data class CommentRequestBean(
        val atUserIds: String,
        val commentId: String?,
        val content: String,
        val topicId: String,
        val type: Int,
        val files: String,
        val id: String
)
