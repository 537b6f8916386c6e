/*
 * Holds a topic draft's eight fields and lets it be passed through Android Parcels. writeToParcel
 * writes the fields in declaration order, and CREATOR reads them back in that same order, so the
 * two sequences must stay aligned.
 */
package lenovo.com.bbs.bean

import android.os.Parcel
import android.os.Parcelable

data class TopicDraftBean(
        var appKey: String,
        var atUserIds: String,
        var type: Int,
        var title: String,
        var content: String,
        var moduleCode: String,
        var moduleName: String,
        var files: String) : Parcelable {

    /**
     * createFromParcel reads these values by position, so a new field must go into both methods at
     * the same place.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(appKey)
        out.writeString(atUserIds)
        out.writeInt(type)
        out.writeString(title)
        out.writeString(content)
        out.writeString(moduleCode)
        out.writeString(moduleName)
        out.writeString(files)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TopicDraftBean> {
        override fun createFromParcel(parcel: Parcel): TopicDraftBean {
            // A null string read from the parcel becomes an empty string, so an unparceled draft
            // holds no null fields.
            return TopicDraftBean(
                    parcel.readString() ?: "",
                    parcel.readString() ?: "",
                    parcel.readInt(),
                    parcel.readString() ?: "",
                    parcel.readString() ?: "",
                    parcel.readString() ?: "",
                    parcel.readString() ?: "",
                    parcel.readString() ?: "")
        }

        override fun newArray(size: Int): Array<TopicDraftBean?> {
            return arrayOfNulls(size)
        }
    }
}
