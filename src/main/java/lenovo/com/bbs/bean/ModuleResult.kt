/*
 * Pairs a response code and description with a single ModuleResultDetail payload.
 */
package lenovo.com.bbs.bean

data class ModuleResult(
    val code: Int,
    val description: String,
    val detail: ModuleResultDetail
)
