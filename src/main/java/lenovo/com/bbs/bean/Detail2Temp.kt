/*
 * Holds one topic's details and passes them between Android components as a Parcelable.
 * writeToParcel writes each field in declaration order, with booleans as 1 or 0 and the comment
 * list as a count followed by each entry. CREATOR reads the same sequence back into the
 * constructor. Both sides depend on that exact order and on each field's type, so adding, removing
 * or reordering a field means changing writeToParcel and createFromParcel together.
 */
package lenovo.com.bbs.bean

import android.os.Parcel
import android.os.Parcelable

data class Detail2Temp(
    val avatar: String,
    val appKey: String,
    var collect: Boolean,
    val collectCount: Int,
    val comment: Boolean,
    var thumpUp: Boolean,
    var commentCount: Int,
    val comments: List<CommentDetail>,
    var content: String,
    val edit: Boolean,
    val editor: String,
    var files: String,
    val good: Boolean,
    val id: String,
    val inTime: String,
    val modifyTime: String,
    var moduleCode: String,
    var moduleName: String,
    val moduleTop: Boolean,
    val reportType: Int,
    val report_type: String,
    val tenancyCode: String,
    val thumpUpCount: Int,
    var title: String,
    val top: Boolean,
    val topicStatus: Int,
    val userId: String,
    val userName: String,
    val userTitle: String,
    val view: Int
) : Parcelable {
    companion object {
        @field:JvmField
        val CREATOR = object : Parcelable.Creator<Detail2Temp> {
            // Reads values by position in the order writeToParcel wrote them; each readString() is
            // forced non-null with !!, so a null string in the parcel throws instead of building a
            // partial object.
            override fun createFromParcel(parcel: Parcel): Detail2Temp = Detail2Temp(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readInt().let { size ->
                    ArrayList<CommentDetail>(size).apply {
                        // Reads exactly size entries, so a count of 3 makes three CommentDetail
                        // reads, and each must consume the same bytes that entry's writeToParcel
                        // produced.
                        repeat(size) { CommentDetail.CREATOR.createFromParcel(parcel).apply(::add) }
                    }
                },
                parcel.readString()!!,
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

            override fun newArray(size: Int): Array<Detail2Temp?> = arrayOfNulls(size)
        }
    }

    /**
     * Zero reports that the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(avatar)
        writeString(appKey)
        writeInt(if (collect) 1 else 0)
        writeInt(collectCount)
        writeInt(if (comment) 1 else 0)
        writeInt(if (thumpUp) 1 else 0)
        writeInt(commentCount)
        // The count goes before the entries so createFromParcel knows how many CommentDetail
        // records to read; an empty list writes just 0.
        writeInt(comments.size)
        comments.forEach { it.writeToParcel(parcel, flags) }
        writeString(content)
        writeInt(if (edit) 1 else 0)
        writeString(editor)
        writeString(files)
        writeInt(if (good) 1 else 0)
        writeString(id)
        writeString(inTime)
        writeString(modifyTime)
        writeString(moduleCode)
        writeString(moduleName)
        writeInt(if (moduleTop) 1 else 0)
        writeInt(reportType)
        writeString(report_type)
        writeString(tenancyCode)
        writeInt(thumpUpCount)
        writeString(title)
        writeInt(if (top) 1 else 0)
        writeInt(topicStatus)
        writeString(userId)
        writeString(userName)
        writeString(userTitle)
        writeInt(view)
        Unit
    }
}
