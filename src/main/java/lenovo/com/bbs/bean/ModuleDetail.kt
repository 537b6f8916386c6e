/*
 * Holds one module's details and latest-topic fields; every String defaults to empty, so callers
 * must pass only activation, inTime and order.
 */
package lenovo.com.bbs.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates Parcel code from these constructor properties only.
 */
@Parcelize
data class ModuleDetail(
    var activation: Boolean,
    var appKey: String = "",
    var code: String = "",
    var description: String = "",
    var id: String = "",
    val inTime: Long,
    var latestTopicInTime: String = "",
    var latestTopicTitle: String = "",
    var latestTopicUserName: String = "",
    val order: Int,
    var pic: String = "",
    var picDetail: String = "",
    var tenancyCode: String = "",
    var title: String = ""
) :Parcelable
