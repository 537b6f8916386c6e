package lenovo.com.bbs.bean

/**
 * One record with author, topic and content fields; read is var, so a record can be marked read in
 * place.
 */
data class AtZanResponseRecord(
    val action: String,
    val avatar: String,
    val content: String,
    val id: String,
    val inTime: String,
    val files: String,
    var read: Boolean,
    val targetId: String,
    val title: String,
    val topicId: String,
    val type: String,
    val userId: String,
    val userName: String
)
