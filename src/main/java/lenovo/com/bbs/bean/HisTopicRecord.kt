/*
 * Immutable holder for one topic entry: author, text, module, timestamps, counters and
 * attachments, with equals, hashCode and copy generated over all seventeen properties.
 */
package lenovo.com.bbs.bean

/**
 * Only title may be null; every other property must be supplied non-null when constructing a
 * record.
 */
data class HisTopicRecord(
        val avatar: String,
        val comment_count: Int,
        val content: String,
        val date: String,
        val edit: Boolean,
        val flag: String,
        val id: String,
        val in_time: String,
        val moduleName: String,
        val module_code: String,
        val thump_up_count: Int,
        val time_before: String,
        val title: String?,
        val files: String,
        val topic_user_id: String,
        val topic_user_name: String,
        val view: Int
)
