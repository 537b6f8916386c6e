/*
 * Holds a code and a description; type is var, so it can be set after creation.
 */
package lenovo.com.bbs.bean

data class ResponseBean(
    val code: Int,
    val description: String,
    var type:Int
)
