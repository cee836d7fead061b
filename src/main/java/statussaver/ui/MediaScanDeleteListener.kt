/*
 * Resolves the selected files to content URIs one scan at a time, then uses the activity's result
 * launcher to ask the user to confirm deleting them all in one MediaStore request. Each instance
 * handles one completed scan and, while files remain, starts the next scan with a new instance.
 * fragment.counter serves as the shared index and fragment.videoListForDeletion as the shared
 * result list.
 */
package statussaver.ui

import android.content.IntentSender
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import androidx.activity.result.IntentSenderRequest
import app.status.StatusUtils
import video.downloader.fastdownloader.download.statussaver.activity.StatusSaverActivity
import video.downloader.fastdownloader.download.statussaver.fragment.StartFragment

class MediaScanDeleteListener(
    val fragment: StartFragment
) : MediaScannerConnection.OnScanCompletedListener {

    override fun onScanCompleted(path: String?, uri: Uri?) {
        val fragment = fragment
        // A null URI ends the chain: no further scan starts and no delete request is made.
        uri?.let {
            fragment.videoListForDeletion.add(it)
            fragment.counter++
            if (fragment.counter < fragment.mediaFiles.size) {
                val mediaPaths = arrayOf(fragment.mediaFiles[fragment.counter].path)
                MediaScannerConnection.scanFile(
                    fragment.context, mediaPaths,
                    null,
                    MediaScanDeleteListener(fragment)
                )
            } else {
                val activity = fragment.activity
                if (activity != null) {
                    val statusActivity = activity as StatusSaverActivity
                    val uriList = fragment.videoListForDeletion
                    try {
                        var intentSender: IntentSender? = null
                        // Below API 30, intentSender stays null and nothing is launched.
                        if (Build.VERSION.SDK_INT >= 30) {
                            intentSender = MediaStore.createDeleteRequest(
                                statusActivity.contentResolver,
                                uriList
                            ).intentSender
                        }
                        intentSender?.let {
                            statusActivity.resultLauncher.launch(
                                IntentSenderRequest.Builder(
                                    it
                                ).setFillInIntent(
                                    null
                                ).setFlags(0, 0).build()
                            )
                        }
                    } catch (e: Exception) {
                        // Fall back to deleting the files directly
                        try {
                            val p = StartFragment.instance ?: StartFragment()
                            val iteratorI = p.mediaFiles.iterator()
                            while (iteratorI.hasNext()) {
                                iteratorI.next().file.delete()
                            }
                            StatusUtils.deleteSuccessCallback.invoke()
                        } catch (e: Exception) {
                            StatusUtils.deleteFailedCallback.invoke()
                        }
                    }
                }
            }
        }
    }
}
