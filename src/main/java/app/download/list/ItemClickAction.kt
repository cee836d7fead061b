/*
 * Works on shared adapter state (selectionMode, selectedItems and downloads) and on the adapter's
 * fragment, which shows the select-all box, count and empty state. To open a file, it fills the
 * players' static playlist fields and then starts the player activity.
 * DownloadedFilesAdapter.getMediaType decides the branch. The database row of a vanished file is
 * removed through DeleteDownloadCoroutine.
 */
package app.download.list

import android.content.Context
import android.content.Intent
import android.util.Log
import android.widget.CheckBox
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import app.compare.AppUtils
import app.download.ui2.DownloadingVideosFragment
import app.model.DownloadedFile
import app.selection.SelectionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import textio.FileUtils
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.player.MusicPlayerActivity
import video.downloader.fastdownloader.download.videoplayer.ProVideoPlayerActivity
import java.io.File

class ItemClickAction(
    private val adapter: DownloadedFilesAdapter,
    private val viewHolder: DownloadViewHolder,
    private val file: File,
    private val position: Int,
    private val download: DownloadedFile
) : () -> Unit {

    /**
     * In selection mode, toggles the item's checkbox; otherwise opens the file in the
     * matching player or chooser, or drops it from the list and database if it is gone.
     */
    override fun invoke() {
        val fragment: DownloadingVideosFragment = adapter.fragment
        if (adapter.selectionMode) {
            // bottomLeftSize must be a CheckBox in this binding, or the cast throws.
            val checkBox = viewHolder.binding.bottomLeftSize as CheckBox
            checkBox.isChecked = !checkBox.isChecked

            // With isSelectable true, the select-all box is cleared first and then set again only
            // if every download is selected: 4 of 5 leaves it cleared, and 5 of 5 leaves it
            // checked. With isSelectable false, this step only ever sets it.
            if (adapter.isSelectable)
                fragment.setCheckBoxChecked(false)
            if (adapter.selectedItems.size == adapter.downloads.size)
                fragment.setCheckBoxChecked(true)

            // If no items are selected, exit selection mode
            if (adapter.selectedItems.isEmpty()) {
                // Leaving selection mode updates the fragment, the adapter flag and the global
                // SelectionState together. It then rebinds every row under the new mode.
                fragment.setSelectionMode(false)
                adapter.selectionMode = false
                adapter.notifyDataSetChanged()
                SelectionState.isSelectionMode = false
                Log.i("file", "in checkbox ${adapter.selectedItems}")
            }

            // The count is refreshed on every toggle, including the one that exits selection mode.
            fragment.updateSelectedCount()
        } else {
            if (file.exists()) {
                val context : Context = adapter.context
                try {
                    // Type 0 opens only while the fragment has an activity. With none, the tap
                    // does nothing.
                    if (DownloadedFilesAdapter.getMediaType(file) == 0) {
                        val fragmentActivity: FragmentActivity? = fragment.activity
                        if (fragmentActivity != null) {
                            AppUtils.openVideoPlayer(fragmentActivity, file)
                        }
                    } else if (DownloadedFilesAdapter.getMediaType(file) == 1) {
                        // The playlist holds only the adapter's mp3 entries, in list order, and
                        // currentIndex is the tapped file's place in it. For example, tapping
                        // c.mp3 in [a.mp3, b.mp4, c.mp3] gives 1. File equality compares paths, so
                        // a tapped file not in this list yields -1.
                        val list = ArrayList<File>()
                        val list2: MutableList<DownloadedFile> = adapter.downloads
                        for (downloadedFile in list2) {
                            if (FileUtils.getExtension(File(downloadedFile.filePath)) == "mp3") {
                                list.add(File(downloadedFile.filePath))
                            }
                        }
                        // Filled in place before startActivity, because these static fields are
                        // the only data handed to the player; the Intent carries no extras.
                        val playlist = MusicPlayerActivity.playlist
                        playlist.clear()
                        playlist.addAll(list)
                        MusicPlayerActivity.currentIndex = list.indexOf(file)
                        context.startActivity(Intent(context, MusicPlayerActivity::class.java))
                    } else if (DownloadedFilesAdapter.getMediaType(file) == 2) {
                        // Same as the audio branch, but it collects the mp4 entries for the pro
                        // video player's static list.
                        val list = ArrayList<File>()
                        val downloadedFileList: MutableList<DownloadedFile> = adapter.downloads
                        for (downloadedFile in downloadedFileList) {
                            if (FileUtils.getExtension(File(downloadedFile.filePath)) == "mp4") {
                                list.add(File(downloadedFile.filePath))
                            }
                        }
                        val proVideoList = ProVideoPlayerActivity.videoList
                        proVideoList.clear()
                        proVideoList.addAll(list)
                        ProVideoPlayerActivity.currentIndex = list.indexOf(file)
                        context.startActivity(Intent(context, ProVideoPlayerActivity::class.java))
                    } else {
                        val intent = Intent()
                        intent.action = "android.intent.action.VIEW"
                        val uriForFile = FileProvider.getUriForFile(
                            context,
                            "com.mediastudio.allvideodownloader.downloadvideoshd.bestdownloader.fileprovider",
                            File(file.absolutePath)
                        )
                        val type = if (FileUtils.getExtension(file).endsWith("apk", ignoreCase = true)) {
                            "*/*"
                        } else {
                            AppUtils.getMimeType(context, file)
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
                // A missing file is reported and then removed from the list at the position
                // captured when this action was built.
                Toast.makeText(
                    adapter.context,
                    adapter.context.getString(R.string.fileisnotfound),
                    0
                ).show()

                if (adapter.downloads.size > 0) {
                    val adapter2 = adapter
                    // The range check skips removal when that position no longer fits the current
                    // list.
                    if (position >= 0 && position < adapter2.downloads.size) {
                        adapter2.downloads.removeAt(position)
                        adapter2.notifyItemRemoved(position)
                    }
                }

                if (adapter.downloads.isEmpty()) {
                    // An emptied list switches the fragment to its empty state.
                    fragment.showEmptyState()
                }

                // The database row is deleted off the main thread, matched by file path, even when
                // the list removal was skipped.
                CoroutineScope(Dispatchers.IO).launch {
                    DeleteDownloadCoroutine(adapter, download).run()
                }
            }
        }
    }
}
