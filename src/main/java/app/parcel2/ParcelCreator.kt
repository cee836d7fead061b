/*
 * Rebuilds parcelled objects of one of two types picked by kind: 0 reads a StreamKey, any other
 * value a NavBackStackEntryState, and newArray returns an array of the same element type.
 */
package app.parcel2

import android.os.Parcel
import android.os.Parcelable
import androidx.navigation.NavBackStackEntryState
import com.google.android.exoplayer2.offline.StreamKey

class ParcelCreator(val kind: Int) : Parcelable.Creator<Any> {
    override fun createFromParcel(source: Parcel): Any = when (kind) {
        0 -> StreamKey(source)
        else -> NavBackStackEntryState(source)
    }

    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<Any?> = when (kind) {
        0 -> arrayOfNulls<StreamKey>(size) as Array<Any?>
        else -> arrayOfNulls<NavBackStackEntryState>(size) as Array<Any?>
    }
}
