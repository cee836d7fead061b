/*
 * Moves every video in the adapter's speedOrList into AppConfig.videoFolderName through
 * copyVideoToDirectory, then finishes on the main thread. Any thrown error takes the failure path,
 * including one raised because a per-file callback reported failure: the error is logged, the
 * progress dialog is closed, the list is reloaded and a toast is shown. Success also leaves
 * selection mode.
 */
package app.vault

import android.app.Dialog
import android.util.Log
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import app.config2.AppConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun VideoListFragment.clearSelectedVideosJob(dialog: Dialog, context: FragmentActivity?, self: VideoListFragment) {
    try {
        // Starts true and is ANDed with each callback's ok value, so one failed file makes it
        // false.
        var moved = true
        for (video in self.adapter.speedOrList) {
            // A null context throws here, and the catch below handles it.
            val record = FileMoveCallback(1, context!!, video)
            AppConfig.appUtils.copyVideoToDirectory(
                context,
                video,
                AppConfig.videoFolderName
            ) { ok, newFile -> moved = moved && ok; record(ok, newFile) }
        }
        if (!moved) throw java.io.IOException("A video was not moved to the videos folder")
        withContext(Dispatchers.Main) { finishMovingVideos(dialog, context, self) }
    } catch (th: Throwable) {
        Log.e("ClearSelectedVideosJob", "Moving videos to the videos folder failed", th)
        withContext(Dispatchers.Main) {
            finishFailedVideoMove(dialog, self)
            context?.let { Toast.makeText(it, "Could not move the files", Toast.LENGTH_LONG).show() }
        }
    }
}

/** After the move out: closes the progress dialog, leaves selection mode and lists the page again. */
fun finishMovingVideos(dialog: Dialog, context: FragmentActivity?, self: VideoListFragment) {
    dialog.dismiss()
    self.exitSelection()
    self.loadVideos()
}

/** A failed move closes the progress dialog and lists what is there now. */
fun finishFailedVideoMove(dialog: Dialog, self: VideoListFragment) {
    dialog.dismiss()
    self.loadVideos()
}
