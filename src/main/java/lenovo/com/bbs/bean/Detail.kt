/*
 * Stores a user entry with a selection flag, encoded to a Parcel as three strings then an int,
 * which the creator reads back in the same order.
 */
package lenovo.com.bbs.bean

import android.os.Parcel
import android.os.Parcelable

data class Detail(
    val id: String,
    val loginId: String,
    val userName: String,
    var isSelect: Boolean
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeString(loginId)
        writeString(userName)
        // True is written as 1 and false as 0; the creator treats any nonzero value as true.
        writeInt((if (isSelect) 1 else 0))
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Detail> = object : Parcelable.Creator<Detail> {
            override fun createFromParcel(source: Parcel): Detail = Detail(
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readInt() != 0
            )

            override fun newArray(size: Int): Array<Detail?> = arrayOfNulls(size)
        }
    }
}
