/*
 * Holds one topic record's text, counters, flags, timestamps and identifiers as immutable
 * constructor properties.
 */
package lenovo.com.bbs.bean

/**
 * All properties are non-null vals, so each one must be supplied at construction; files,
 * reportType and topicStatus are typed Any and take any non-null object, and equality, copy and
 * toString cover every listed property.
 */
data class TopicResDetail(val appKey: String,
                          val collectCount: Int,
                          val comment: Boolean,
                          val commentCount: Int,
                          val content: String,
                          val delete: Boolean,
                          val edit: Boolean,
                          val editor: String,
                          val files: Any,
                          val good: Boolean,
                          val id: String,
                          val inTime: String,
                          val modifyTime: String,
                          val moduleCode: String,
                          val moduleTop: Boolean,
                          val reportType: Any,
                          val report_type: Int,
                          val shield: Boolean,
                          val tenancyCode: String,
                          val thumpUpCount: Int,
                          val title: String,
                          val top: Boolean,
                          val topicStatus: Any,
                          val userId: String,
                          val view: Int)
