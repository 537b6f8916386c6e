/*
 * Carries a topic's seven string fields, including id, through Android Parcels. writeToParcel and
 * CREATOR handle the fields in the same fixed order.
 */
package lenovo.com.bbs.bean

import android.os.Parcel
import android.os.Parcelable

data class TopicRequestBean(
        val id: String,
        val appKey: String,
        val atUserIds: String,
        val title: String,
        val content: String,
        val moduleCode: String,
        val files: String
):Parcelable {

    /**
     * id is written first, and createFromParcel reads by position, so reordering these writes
     * would shift every following field.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(appKey)
        out.writeString(atUserIds)
        out.writeString(title)
        out.writeString(content)
        out.writeString(moduleCode)
        out.writeString(files)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TopicRequestBean> {
        override fun createFromParcel(parcel: Parcel): TopicRequestBean {
            // Each read asserts non-null with !!, so a parcel carrying a null string throws
            // NullPointerException here instead of defaulting to empty as TopicDraftBean does.
            return TopicRequestBean(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<TopicRequestBean?> {
            return arrayOfNulls(size)
        }
    }
}
