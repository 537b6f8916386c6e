/*
 * Pairs an integer code and a description with one TopicResDetail record.
 */
package lenovo.com.bbs.bean

data class TopicResponseBean(val code: Int, val description: String, val detail: TopicResDetail)
