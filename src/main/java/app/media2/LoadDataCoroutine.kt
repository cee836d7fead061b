/*
 * Marks the fragment's shared adLoaded flag as true when media permission is full or partial, and
 * leaves it unchanged otherwise. It then hands the given list to the fragment for display.
 */
package app.media2

import android.util.Log
import androidx.fragment.app.FragmentActivity
import app.config2.AccessLevel
import app.media4.MediaFile
import app.compare.AppUtils

suspend fun FragmentActivity.loadData(fragment: MediaListFragment,videoData: List<MediaFile>) {
    Log.i("dfvgdvfgds", "loadData: ${MediaListFragment.adLoaded} -- ${
        AppUtils.getMediaPermissionState(
            this
        ) == AccessLevel.Full} -- ${
        AppUtils.getMediaPermissionState(this) == AccessLevel.Partial
    }")
    if (AppUtils.getMediaPermissionState(this) == AccessLevel.Full) {
        MediaListFragment.adLoaded = true
    } else if (AppUtils.getMediaPermissionState(this) == AccessLevel.Partial) {
        MediaListFragment.adLoaded = true
    }
    // The list is shown whatever the permission state is.
    fragment.updateList(videoData)
}
