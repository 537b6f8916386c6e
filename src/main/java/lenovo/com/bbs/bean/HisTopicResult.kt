/*
 * Wraps a status code and description around a single HisTopicDetail payload.
 */
package lenovo.com.bbs.bean

data class HisTopicResult(
        val code: Int,
        val description: String,
        val detail: HisTopicDetail
)
