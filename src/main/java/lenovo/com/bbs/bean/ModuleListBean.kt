/*
 * Wraps a response code and description around a list of ModuleDetail entries.
 */
package lenovo.com.bbs.bean

data class ModuleListBean(
    val code: Int,
    val description: String,
    val detail: List<ModuleDetail>
)
