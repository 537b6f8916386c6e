/*
 * Holds a location and length pair as strings and makes it Parcelable, so it can travel in Android
 * Intents or Bundles.
 */
package lenovo.com.bbs.bean

import android.os.Parcel
import android.os.Parcelable

data class BoldBean(var location: String, val length: String) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes location and then length; createFromParcel must read in this same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.location)
        parcel.writeString(this.length)

    }

    companion object CREATOR : Parcelable.Creator<BoldBean> {
        override fun createFromParcel(parcel: Parcel): BoldBean {
            // Reads in write order; each !! throws if a read returns null.
            return BoldBean(
                    parcel.readString()!!,
                    parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<BoldBean?> {
            return arrayOfNulls(size)
        }
    }


}
