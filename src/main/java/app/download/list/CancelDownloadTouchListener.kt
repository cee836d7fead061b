/*
 * Handles taps that remove an in-progress download, by one of two paths picked by constructor
 * argument order: (holder, item) cancels through the Aria engine, while (item, holder) pauses a
 * FileDownloader task and, if its task data is cleared, deletes the temporary and target files.
 * Both paths delete the record through the download DAO on an IO coroutine. Both then ask the
 * holder's listener, cast to ProgressFragment, to reload its list.
 */
package app.download.list

import android.content.Context
import android.view.MotionEvent
import android.view.View
import database.DatabaseHolder
import app.download.ui2.ProgressFragment
import com.liulishuo.filedownloader.FileDownloadServiceProxy
import com.liulishuo.filedownloader.FileDownloader
import com.liulishuo.filedownloader.util.FileDownloadUtils
import app.model.DownloadingFile
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import video.downloader.fastdownloader.download.DownloadUtils.aria.AriaHelper

class CancelDownloadTouchListener private constructor(
	private val mode: Int,
	private val holder: DownloadListAdapter,
	private val item: DownloadingFile
) : View.OnTouchListener {

	// Cancels an Aria download
	constructor(holder: DownloadListAdapter, item: DownloadingFile) : this(0, holder, item)

	// Stops the download and removes its temporary and target files
	constructor(item: DownloadingFile, holder: DownloadListAdapter) : this(1, holder, item)

	override fun onTouch(v: View?, event: MotionEvent?): Boolean {
		// Non-UP events are still reported as consumed, so no other handler on the view receives
		// any part of the gesture.
		if (event?.action != MotionEvent.ACTION_UP) return true
		when (mode) {
			0 -> {
				CoroutineScope(Dispatchers.IO).launch {
					DatabaseHolder.getDatabase(holder.host as Context)?.downloadDao()?.delete(item)
				}
				(holder.engine as AriaHelper).cancelDownload(item.downloadId!!.toInt())
				try {
					(holder.listener as ProgressFragment).loadList()
				} catch (e: Exception) {

				}
				// Returning true consumes the event; the action itself runs only once per tap,
				// on ACTION_UP.
				return true
			}
			else -> {
				CoroutineScope(Dispatchers.IO).launch {
					DatabaseHolder.getDatabase(holder.host as Context)?.downloadDao()?.delete(item)
				}
				val downloader = FileDownloader.getImpl()
				// downloadId must be non-null here, and it is narrowed to Int for the
				// FileDownloader calls.
				val downloadId = item.downloadId!!.toInt()
				downloader.pause(downloadId)
				// The temp and target files are deleted only when the service reports that the
				// task data was cleared; otherwise both stay on disk.
				if (FileDownloadServiceProxy.getImpl().clearTaskData(downloadId)) {
					val path = item.filePath
					// The temp path is derived from the target path, so both files come from
					// item.filePath.
					val tempFile = File(FileDownloadUtils.getTempPath(path))
					if (tempFile.exists()) {
						tempFile.delete()
					}
					val targetFile = File(path!!)
					if (targetFile.exists()) {
						targetFile.delete()
					}
				}
				try {
					(holder.listener as ProgressFragment).loadList()
				} catch (e: Exception) {

				}
				return true
			}
		}
	}
}
