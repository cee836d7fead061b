/*
 * Copies the File of every adapter item, in order, into one list that serves as the player
 * playlist and for finding the tapped file's index. MediaListAdapter.getMediaType picks the
 * opener: the app's video player, the music player, the pro video player, or a chooser. The
 * playlist keeps all items rather than filtering by extension. A missing file is reported and
 * removed from adapter.items.
 */
package app.download.list

import android.content.Context
import android.content.Intent
import app.media4.MediaFile
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import app.compare.AppUtils
import app.media2.MediaListFragment
import textio.FileUtils
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.player.MusicPlayerActivity
import video.downloader.fastdownloader.download.videoplayer.ProVideoPlayerActivity
import java.io.File

class OpenFileAction(
    private val adapter: MediaListAdapter,
    private val fileRef: File,
    private val position: Int
) : () -> Unit {
    /**
     * Opens the tapped file in the matching player or an app chooser; if the file
     * no longer exists, it is removed from the list.
     */
    override fun invoke() {
        val list = ArrayList<File>()
        val adpater = adapter.items

        for (mediaItem in adpater) {
            // Every item must be a MediaFile, or this cast throws before anything opens.
            list.add((mediaItem as MediaFile).file)
        }

        val fileRef = this.fileRef
        // adapter.owner must be a Context, because it is used for the toasts, FileProvider and
        // startActivity.
        val context = adapter.owner as Context
        if (this.fileRef.exists()) {
            try {
                if (MediaListAdapter.getMediaType(context, this.fileRef) == 0) {
                    // Type 0 needs adapter.source to be a MediaListFragment with an activity. When
                    // it is detached, nothing opens.
                    val fragmentActivity: FragmentActivity? = (adapter.source as MediaListFragment).activity
                    if (fragmentActivity != null) {
                        AppUtils.openVideoPlayer(fragmentActivity, this.fileRef)
                    }
                } else if (MediaListAdapter.getMediaType(context, fileRef) == 1) {
                    // The playlist is every item in the list, so currentIndex is the tapped row's
                    // index; for example, tapping row 3 of 5 gives 2. With duplicate paths,
                    // indexOf returns the first match.
                    val list3 = MusicPlayerActivity.playlist
                    list3.clear()
                    list3.addAll(list)
                    MusicPlayerActivity.currentIndex = list.indexOf(fileRef)
                    context.startActivity(Intent(context, MusicPlayerActivity::class.java))
                } else if (MediaListAdapter.getMediaType(context, fileRef) == 2) {
                    // The full item list and the tapped file's index go into the pro video
                    // player's static fields before its activity starts.
                    val list2 = ProVideoPlayerActivity.videoList
                    list2.clear()
                    list2.addAll(list)
                    ProVideoPlayerActivity.currentIndex = list.indexOf(fileRef)
                    context.startActivity(Intent(context, ProVideoPlayerActivity::class.java))
                } else {
                    val intent = Intent()
                    intent.action = "android.intent.action.VIEW"
                    val uriForFile = FileProvider.getUriForFile(
                        context,
                        "com.mediastudio.allvideodownloader.downloadvideoshd.bestdownloader.fileprovider",
                        File(this.fileRef.absolutePath)
                    )
                    val type = if (FileUtils.getExtension(fileRef).endsWith("apk", ignoreCase = true)) {
                        "*/*"
                    } else {
                        AppUtils.getMimeType(context, this.fileRef)
                    }
                    intent.setDataAndType(uriForFile, type)
                    intent.addFlags(1)
                    context.startActivity(Intent.createChooser(intent, "View using"))
                }
            } catch (e: Exception) {
                try {
                    val intent = Intent("android.intent.action.VIEW")
                    val uriForFile = FileProvider.getUriForFile(
                        context,
                        "com.mediastudio.allvideodownloader.downloadvideoshd.bestdownloader.fileprovider",
                        File(this.fileRef.absolutePath)
                    )
                    intent.setDataAndType(uriForFile, "*/*")
                    intent.addFlags(1)
                    context.startActivity(Intent.createChooser(intent, "View using"))
                } catch (e2: Exception) {
                    Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
                }
            }
        } else {
            Toast.makeText(
                context,
                context.getString(R.string.fileisnotfound),
                0
            ).show()

            // Remove the file item from the list if the file doesn't exist
            if (adapter.items.size > 0) {
                // The file's current index is looked up, so earlier removals do not shift it.
                val position = list.indexOf(fileRef)
                // With 4 items and the file at index 1, item 1 is removed. A file no longer in the
                // list gives -1, and nothing is removed.
                if (position >= 0 && position < adapter.items.size) {
                    adapter.items.removeAt(position)
                    adapter.notifyItemRemoved(position)
                }
            }
        }
    }
}
