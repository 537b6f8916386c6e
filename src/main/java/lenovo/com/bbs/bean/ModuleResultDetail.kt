/*
 * Holds one module's code, name, description and picture with its User list.
 */
package lenovo.com.bbs.bean

data class ModuleResultDetail(
    val moduleCode: Int,
    val moduleDesc: String,
    val moduleName: String,
    val modulePic: String,
    val user: List<User>
)
