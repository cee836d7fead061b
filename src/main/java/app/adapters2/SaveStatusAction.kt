package app.adapters2

import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import app.status.StatusUtils
import status.StatusItem
import video.downloader.fastdownloader.download.R

/**
 * What a grid cell's download runs once the interstitial is done: copies the status into the
 * Status Saver folder (with a media scan), marks the cell as downloaded, then runs [onSaved]
 * (which closes the grid's loading dialog) and tells the user. As the viewer's download does, a
 * status listed from the granted folder (Android 10 and later, with a document uri) is read
 * through its uri; a file status is copied from its file.
 */
class SaveStatusAction(
    private val status: StatusItem,
    private val adapter: StatusAdapter,
    private val holder: StatusItemHolder,
    private val activity: FragmentActivity,
    private val onSaved: () -> Unit
) : (Boolean) -> Unit {
    override fun invoke(adShown: Boolean) {
        adapter.loadingDialog.show()
        val saved: (StatusItem) -> Unit = {
            adapter.notifyItemChanged(holder.bindingAdapterPosition)
            Toast.makeText(activity, activity.getString(R.string.video_downloaded), Toast.LENGTH_SHORT).show()
        }
        with(StatusUtils) {
            if (!isBelowAndroid10 && status.sourceUri != null) activity.copyStatusInBackground(status, saved) else activity.saveStatus(status, saved)
        }
        onSaved()
    }
}
