/*
 * Opens a tapped media list item. The adapter's items are first mapped to their files, and the
 * chosen file's media type then picks the route. The routes are the fragment's activity through
 * AppUtils, the music player, the video player, or a system chooser for any other type. Both
 * players get the whole file list and the chosen index through static fields. A file that no
 * longer exists is removed from the adapter, and an empty list makes the fragment rebuild itself.
 */
package app.download.list

import android.content.Context
import android.content.Intent
import app.media4.MediaFile
import android.widget.Toast
import androidx.core.content.FileProvider
import app.compare.AppUtils
import textio.FileUtils
import video.downloader.fastdownloader.download.R
import app.media2.MediaListFragment
import video.downloader.fastdownloader.download.activities.MainActivity
import video.downloader.fastdownloader.download.player.MusicPlayerActivity
import video.downloader.fastdownloader.download.videoplayer.ProVideoPlayerActivity
import java.io.File
import kotlin.jvm.internal.Ref

class ListOpenFileAction(
    private val owner: MediaListAdapter,
    private val fileRef: Ref.ObjectRef<File>,
    private val position: Int
) : Function0<Unit> {
    override fun invoke() {
        (owner.owner as MainActivity).logEvent("player_video_play")
        val items = owner.items
        // The list keeps the adapter's order, so list.indexOf(file) equals the item's adapter
        // position at this moment; every item must be a MediaFile or the cast throws.
        val list = ArrayList<File>(items.size)
        for (data in items) {
            list.add((data as MediaFile).file)
        }

        val file = fileRef.element
        val context = owner.owner as Context
        if (file.exists()) {
            try {
                if (MediaListAdapter.getMediaType(context, file) == 0) {
                    // Handed over to the fragment's activity
                    val activity = ((owner.source) as MediaListFragment).activity
                    if (activity != null) {
                        AppUtils.openVideoPlayer(activity, file)
                    }
                } else {
                    if (MediaListAdapter.getMediaType(context, file) == 1) {
                        // Music files
                        val playlist = MusicPlayerActivity.playlist
                        playlist.clear()
                        playlist.addAll(list)
                        MusicPlayerActivity.currentIndex = list.indexOf(file)
                        context.startActivity(Intent(context, MusicPlayerActivity::class.java))
                    } else {
                        if (MediaListAdapter.getMediaType(context, file) == 2) {
                            // Video files
                            val videoList = ProVideoPlayerActivity.videoList
                            videoList.clear()
                            videoList.addAll(list)
                            ProVideoPlayerActivity.currentIndex = list.indexOf(file)
                            context.startActivity(Intent(context, ProVideoPlayerActivity::class.java))
                        } else {
                            // Other file types - let the user pick a viewer
                            val intent = Intent()
                            intent.setAction(Intent.ACTION_VIEW)

                            // The URI is built through the FileProvider authority string, so the
                            // file must sit under a path that provider exposes, or getUriForFile
                            // throws and the outer catch takes over.
                            val uriForFile = FileProvider.getUriForFile(
                                context,
                                "com.mediastudio.allvideodownloader.downloadvideoshd.bestdownloader.fileprovider",
                                File(file.absolutePath)
                            )
                            // APK files get the wildcard type, so the chooser offers general
                            // viewers; other files use the type AppUtils derives from the file.
                            intent.setDataAndType(
                                uriForFile,
                                if (FileUtils.getExtension(file).equals("apk", true)) "*/*" else AppUtils.getMimeType(
                                    context,
                                    file
                                )
                            )
                            intent.addFlags(1)
                            context.startActivity(Intent.createChooser(intent, "View using"))
                        }
                    }
                }
            } catch (e: Exception) {
                // Fall back to a generic viewer
                val intent = Intent(Intent.ACTION_VIEW)
                // Any failure in the routing above ends up here: a second chooser with the
                // wildcard type is tried, and the user sees an error toast only if that also
                // fails.
                try {
                    val uriForFile = FileProvider.getUriForFile(
                        context,
                        "com.mediastudio.allvideodownloader.downloadvideoshd.bestdownloader.fileprovider",
                        File(file.absolutePath)
                    )
                    intent.setDataAndType(uriForFile, "*/*")
                    intent.addFlags(1)
                    context.startActivity(Intent.createChooser(intent, "View using"))
                } catch (e2: Exception) {
                    Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
                }
            }
        } else {
            // File is gone: tell the user and drop it from the list
            Toast.makeText(context, context.getString(R.string.fileisnotfound), Toast.LENGTH_SHORT).show()
            // The file's current index is looked up, so earlier removals do not shift it.
            if (owner.items.size > 0) {
                // Example: with items A, B and C where B is missing, indexOf gives 1, so B is
                // removed at position 1 and the adapter is told that row is gone.
                val position = list.indexOf(file)
                if (position >= 0 && position < owner.items.size) {
                    owner.items.removeAt(position)
                    owner.notifyItemRemoved(position)
                }
            }
            // After the last item is removed, the fragment rebuilds its list through setupList.
            if (owner.items.isEmpty()) {
                (owner.source as MediaListFragment).setupList()
            }
        }
    }
}
