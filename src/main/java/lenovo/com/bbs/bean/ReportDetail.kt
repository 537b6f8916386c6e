/*
 * Holds one report option; select is var, so a choice can be toggled in place.
 */
package lenovo.com.bbs.bean

data class ReportDetail(
    val desc: String,
    val id: Int,
    val reason: String,
    var select: Boolean
 )
