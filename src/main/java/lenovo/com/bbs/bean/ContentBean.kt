/*
 * Writes a ContentBean's fields to a Parcel and rebuilds it in the same order. Each list goes as a
 * count followed by its elements, each encoded by the element's own writeToParcel and CREATOR.
 */
package lenovo.com.bbs.bean

import android.os.Parcel
import android.os.Parcelable

data class ContentBean(
        val content: String,
        var users: List<Detail>,
        var bold: List<BoldBean>,
        var text: String
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(content)
        // The count tells the creator how many Detail records to read before the bold list starts.
        dest.writeInt(users.size)
        users.forEach {
            it.writeToParcel(dest, flags)
        }
        dest.writeInt(bold.size)
        bold.forEach {
            it.writeToParcel(dest, flags)
        }
        dest.writeString(text)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ContentBean> = object : Parcelable.Creator<ContentBean> {
            override fun createFromParcel(source: Parcel): ContentBean = ContentBean(
                    source.readString()!!,
                    MutableList<Detail>(source.readInt()) { Detail.CREATOR.createFromParcel(source) },
                    MutableList<BoldBean>(source.readInt()) { BoldBean.CREATOR.createFromParcel(source) },
                    source.readString()!!
            )

            override fun newArray(size: Int): Array<ContentBean?> = arrayOfNulls(size)
        }
    }
}
