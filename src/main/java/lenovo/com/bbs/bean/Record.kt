/*
 * Holds one record's data as plain properties; content, title, files, module fields, counts and
 * is_thump_up are var, so they can change after creation.
 */
package lenovo.com.bbs.bean

/**
 * Because this is a data class, equality compares all eighteen properties, including the mutable
 * ones.
 */
data class Record(
    val avatar: String,
    var comment_count: Int,
    val comment_user_id: String,
    val comment_user_name: String,
    var content: String,
    val edit: Boolean,
    val id: String,
    val `in_time`: String,
    var moduleName:String,
    var module_code: String,
    var thump_up_count: Int,
    val time_before: String,
    var title: String,
    val topic_user_id: String,
    val topic_user_name: String,
    val view: Int,
    var is_thump_up:Int,
    var files:String

)
