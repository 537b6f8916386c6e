/*
 * Carries report fields as strings; commentId is the only nullable one.
 */
package lenovo.com.bbs.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ReportRequestBean(
     val commentId:String?,
     val reason:String,
     val topicId:String,
     val type:String,
     val userId:String
) : Parcelable
