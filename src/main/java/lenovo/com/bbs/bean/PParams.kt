/*
 * Holds a mutable type, num and id; @Parcelize generates the Parcelable code, so an instance can
 * be placed in a Bundle or Intent.
 */
package lenovo.com.bbs.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PParams(
    var type: Int,
    var num: Int,
    var id: String
) : Parcelable
