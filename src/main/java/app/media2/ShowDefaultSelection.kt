/*
 * Refreshes the audio library, then applies the default selection UI on the main thread.
 */
package app.media2

import androidx.fragment.app.FragmentActivity
import app.media4.MediaLibrary
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun showDefaultSelection(activity: FragmentActivity, viewModel: MediaListFragment) {
    // The refresh completes before applyDefaultUi reads the library size.
    MediaLibrary.refreshAudioFiles(activity)

    withContext(Dispatchers.Main) {
        applyDefaultUi(activity, viewModel)
    }
}
