/*
 * Holds one comment's display and state data and flattens it to a Parcel, so it can be passed
 * between Android components. writeToParcel and createFromParcel must stay in lockstep: each field
 * is written and read in constructor order. A new field needs a matching write and read at the
 * same position, or every later value is read into the wrong field.
 */
package lenovo.com.bbs.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * The var fields (commentCount, content, delete, thumpUp, thumpUpCount, files) can be changed in
 * place, for example after a like. Because equals and hashCode of a data class include them, such
 * a change also changes equality.
 */
data class CommentDetail(
        val avatar: String,
        var commentCount: Int,
        var content: String,
        val edit: Boolean,
        var delete: Int,
        val id: String,
        val inTime: String,
        val level: String,
        val replyLevel: String,
        var thumpUp: Boolean,
        var thumpUpCount: Int,
        val userId: String,
        var files: String,
        val userTitle: String,
        val userName: String,
        val title: String,
        val shield: Int//是否屏蔽（1:为屏蔽）
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(avatar)
        parcel.writeInt(commentCount)
        parcel.writeString(content)
        // Parcel has no boolean write here, so booleans are stored as 1 or 0 with writeInt:
        // thumpUp = true writes 1.
        parcel.writeInt(if (edit) 1 else 0)
        parcel.writeInt(delete)
        parcel.writeString(id)
        parcel.writeString(inTime)
        parcel.writeString(level)
        parcel.writeString(replyLevel)
        parcel.writeInt(if (thumpUp) 1 else 0)
        parcel.writeInt(thumpUpCount)
        parcel.writeString(userId)
        parcel.writeString(files)
        parcel.writeString(userTitle)
        parcel.writeString(userName)
        parcel.writeString(title)
        parcel.writeInt(shield)
    }

    companion object CREATOR : Parcelable.Creator<CommentDetail> {
        /**
         * Any nonzero Int reads back as true, so 1 restores true. Every readString uses !!, so a
         * null string in the parcel throws.
         */
        override fun createFromParcel(parcel: Parcel): CommentDetail {
            return CommentDetail(
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt())
        }

        override fun newArray(size: Int): Array<CommentDetail?> {
            return arrayOfNulls(size)
        }
    }

}
