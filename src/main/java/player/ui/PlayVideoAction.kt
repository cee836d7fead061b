/*
 * Handles the outcome of preparing a video file at path. When isReady is true, it dismisses the
 * passed dialog, triggers a scan of the file, shows a new bottom sheet bound to a HistoryDao
 * layout, and starts two independent IO coroutines. One coroutine copies the stored download row
 * found for the constructor's file into a new row that points at path. The other reads the video
 * duration and hands it, with path, to DownloadFragment on the main thread. Otherwise it shows a
 * toast and dismisses the dialog.
 */
package player.ui

import android.media.MediaMetadataRetriever
import android.net.Uri
import android.view.LayoutInflater
import android.widget.Toast
import app.click.DialogDismissListener
import app.country.ui.ClickDispatcher
import app.download.list.RelativeDialogShowListener
import app.model.DownloadedFile
import app.model.HistoryDao
import app.util.FileScanHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import textio.FileUtils
import java.io.File
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.Database.DownloadDatebase
import video.downloader.fastdownloader.download.videoplayer.ProVideoPlayerActivity

/**
 * On success scans the file, shows the result dialog and updates the stored download entry
 * and its metadata; otherwise shows an error message.
 */
class PlayVideoAction(
    private val isReady: Boolean,
    private val dialog: T4.j,
    private val activity: ProVideoPlayerActivity,
    private val path: String,
    private val file: File
) {

    fun play() {
        if (isReady) {
            dialog.dismiss()
            // This local file, built from path, shadows the constructor's file; the database
            // lookup below names the constructor's one explicitly.
            val file = File(path)
            val filePath = file.absolutePath
            FileScanHelper.scanFile(activity, filePath)
            val binding = HistoryDao.inflate(LayoutInflater.from(activity))
            // A new sheet dialog, separate from the one dismissed above.
            val dialog = T4.j(activity, R.style.SheetDialogTheme)
            dialog.setContentView(binding.root)
            binding.cache.setOnClickListener(DialogDismissListener(dialog, 13))
            binding.context.setOnClickListener(ClickDispatcher(dialog, file, activity, 15))
            dialog.setOnShowListener(RelativeDialogShowListener(binding, dialog, 1))
            dialog.show()
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    // The shared database instance is built here only if nothing has set it yet.
                    if (DownloadDatebase.instance == null) {
                        val builder = nb.b_2.L(
                            activity.applicationContext,
                            DownloadDatebase::class.java,
                            "VideoDownlaoderDatebase"
                        )
                        builder.c()
                        builder.j = true
                        DownloadDatebase.instance = builder.b()
                    }
                    val value = DownloadDatebase.instance
                    val db = value?.fileDao()
                    // The row is found by the constructor file's path, but the new row stores path
                    // as baseUrl and that file's name as filePath, copying the other fields.
                    // Nothing is inserted when the dao or the row is missing.
                    val videoInfoNew = db?.findByFilePath(this@PlayVideoAction.file.absolutePath)
                    if (db != null && videoInfoNew != null) {
                        db.insert(
                            DownloadedFile(
                                id = 0,
                                platform = videoInfoNew.platform,
                                title = videoInfoNew.title,
                                url = videoInfoNew.url,
                                mediaUrl = videoInfoNew.mediaUrl,
                                shortUrl = videoInfoNew.shortUrl,
                                filePath = FileUtils.getFileName(File(path)).toString(),
                                fileSize = videoInfoNew.fileSize,
                                baseUrl = path,
                                isVideo = true,
                            )
                        )
                    }
                } catch (e: Throwable) {
                    // Any failure while building the database, looking up or inserting is only
                    // logged, so the sheet stays shown.
                    e.printStackTrace()
                }
            }
            CoroutineScope(Dispatchers.IO).launch {
                val metaRet = MediaMetadataRetriever()
                try {
                    metaRet.setDataSource(activity, Uri.fromFile(File(path)))
                } catch (e: Exception) {
                }

                // The duration comes back as a millisecond string, or null when unavailable. A
                // failed setDataSource above is ignored, so this call still runs.
                val duration =
                    metaRet.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                try {
                    metaRet.release()
                } catch (e: Exception) {
                }
                try {
                    withContext(Dispatchers.Main) {
                        DownloadFragment(path, duration)
                    }
                } catch (e: Exception) {
                }
            }
        } else {
            Toast.makeText(
                activity, activity.getString(R.string.txt_un_last_file), Toast.LENGTH_SHORT
            ).show()
            dialog.dismiss()
        }
    }
}
