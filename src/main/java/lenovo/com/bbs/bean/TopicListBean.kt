/*
 * Response wrapper pairing a status code and description with its TopicListDetail page.
 */
package lenovo.com.bbs.bean

data class TopicListBean(
    val code: Int,
    val description: String,
    val detail: TopicListDetail
)
