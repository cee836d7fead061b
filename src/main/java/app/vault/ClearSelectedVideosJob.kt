package app.vault

import android.app.Dialog
import androidx.fragment.app.FragmentActivity
import app.config2.AppConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun VideoListFragment.clearSelectedVideosJob(dialog: Dialog, context: FragmentActivity?, self: VideoListFragment) {
    try {
        for (video in self.adapter.speedOrList) {
            AppConfig.appUtils.copyVideoToDirectory(
                context!!,
                video,
                AppConfig.videoFolderName,
                FileMoveCallback(1, context, video)
            )
        }
        // Results show on the main thread only after every selected video is copied. Any failure,
        // including a null context, shows the error instead.
        withContext(Dispatchers.Main) { ShowResultJob(dialog, context, self) }
    } catch (ignored: Throwable){withContext(Dispatchers.Main){ShowErrorJob(dialog,self)}}
}

/** After the move out: closes the progress dialog, leaves selection mode and lists the page again. */
fun ShowResultJob(dialog: Dialog, context: FragmentActivity?, self: VideoListFragment) {
    dialog.dismiss()
    self.exitSelection()
    self.loadVideos()
}

/** A failed move closes the progress dialog and lists what is there now. */
fun ShowErrorJob(dialog: Dialog, self: VideoListFragment) {
    dialog.dismiss()
    self.loadVideos()
}
