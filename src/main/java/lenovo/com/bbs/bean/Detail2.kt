/*
 * Holds the data of one post detail page and moves it between Android components as a Parcelable.
 * writeToParcel writes every field in constructor order, and CREATOR.createFromParcel reads them
 * back in that same order, so both lists must change together whenever a field is added, removed
 * or reordered. Booleans travel as 1/0 ints. The comments list travels as a count followed by each
 * CommentDetail in its own parcel form.
 */
package lenovo.com.bbs.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 帖子详情页
 */
data class Detail2(
        val avatar: String,
        val appKey: String,
        var collect: Boolean,
        val collectCount: Int,
        val comment: Boolean,
        var thumpUp: Boolean,
        var commentCount: Int,
        val comments: MutableList<CommentDetail>,
        var content: String,
        val delete: Boolean,
        val edit: Boolean,
        val editor: String,
        var files: String,
        val good: Boolean,
        val id: String,
        val inTime: String,
        val modifyTime: String,
        var moduleCode: String,
        var moduleName: String,
        var moduleTop: Boolean,
        val reportType: Int,
        val report_type: String,
        val tenancyCode: String,
        val thumpUpCount: Int,
        var title: String,
        var top: Boolean,
        val topicStatus: Int,
        val userId: String,
        val userName: String,
        val userTitle: String,
        val view: Int
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Detail2> = object : Parcelable.Creator<Detail2> {
            override fun createFromParcel(parcel: Parcel): Detail2 {
                // Each argument consumes the next value from the parcel, so this sequence mirrors
                // writeToParcel step by step. The comments range evaluates readInt() once to get
                // the count, then reads that many CommentDetail records; a count of 2 reads two
                // records before content. The !! on each readString() throws if a null string was
                // written at that position.
                return Detail2(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readInt() != 0,
                        parcel.readInt(),
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        parcel.readInt(),
                        ArrayList<CommentDetail>().apply { for (i in 0 until parcel.readInt()) add(CommentDetail.CREATOR.createFromParcel(parcel)) },
                        parcel.readString()!!,
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readInt() != 0,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readInt() != 0,
                        parcel.readInt(),
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readInt(),
                        parcel.readString()!!,
                        parcel.readInt() != 0,
                        parcel.readInt(),
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readInt()
                )
            }

            // Returns an array of the requested size filled with nulls; a size of 0 gives an empty
            // array.
            override fun newArray(size: Int): Array<Detail2?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        // Zero means the parcel carries no file descriptors.
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.let {
            it.writeString(avatar)
            it.writeString(appKey)
            // Writes true as 1 and false as 0; the reader treats any nonzero int as true.
            it.writeInt((if (collect) 1 else 0))
            it.writeInt(collectCount)
            it.writeInt((if (comment) 1 else 0))
            it.writeInt((if (thumpUp) 1 else 0))
            it.writeInt(commentCount)
            // The size goes first so the reader knows how many CommentDetail records follow before
            // the next field.
            it.writeInt(comments.size)
            // Each comment writes itself with CommentDetail's own writeToParcel, which must match
            // CommentDetail.CREATOR for the read above to stay aligned.
            comments.forEach { c -> c.writeToParcel(it, flags) }
            it.writeString(content)
            it.writeInt((if (delete) 1 else 0))
            it.writeInt((if (edit) 1 else 0))
            it.writeString(editor)
            it.writeString(files)
            it.writeInt((if (good) 1 else 0))
            it.writeString(id)
            it.writeString(inTime)
            it.writeString(modifyTime)
            it.writeString(moduleCode)
            it.writeString(moduleName)
            it.writeInt((if (moduleTop) 1 else 0))
            it.writeInt(reportType)
            it.writeString(report_type)
            it.writeString(tenancyCode)
            it.writeInt(thumpUpCount)
            it.writeString(title)
            it.writeInt((if (top) 1 else 0))
            it.writeInt(topicStatus)
            it.writeString(userId)
            it.writeString(userName)
            it.writeString(userTitle)
            it.writeInt(view)
        }
    }
}
