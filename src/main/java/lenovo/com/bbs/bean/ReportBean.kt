/*
 * Groups a numeric code and a description with a list of ReportDetail entries.
 */
package lenovo.com.bbs.bean

data class ReportBean(
    val code: Int,
    val description: String,
    val detail: List<ReportDetail>
)
