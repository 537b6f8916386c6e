/*
 * Immutable holder for one search hit, carrying title and content with author, module, timing,
 * count fields and the keyword, all declared non-null.
 */
package lenovo.com.bbs.bean

data class SearchRecord(
        val avatar: String,
        val comment_count: Int,
        val content: String,
        val edit: Boolean,
        val files: String,
        val id: String,
        val in_time: String,
        val moduleName: String,
        val module_code: String,
        val thump_up_count: Int,
        val time_before: String,
        val title: String,
        val topic_user_id: String,
        val topic_user_name: String,
        val view: Int,
        val keyWord:String
)
