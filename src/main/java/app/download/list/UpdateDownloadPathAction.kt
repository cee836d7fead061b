/*
 * Replaces the adapter's item at the given position with a copy that points at the renamed file's
 * absolute path and has its completion flag set to false, then redraws that row.
 */
package app.download.list

import app.model.DownloadedFile
import java.io.File
import kotlin.jvm.internal.Ref

class UpdateDownloadPathAction(
	private val download: DownloadedFile,
	private val file: Ref.ObjectRef<File>,
	private val adapter: DownloadedFilesAdapter,
	private val position: Int
) {

	fun run() {
		try {
			val dtt1 = DownloadedFile(
				download.uid,
				download.platform,
				download.title,
				download.url,
				download.baseUrl,
				download.picUrl,
				download.fileName,
				download.quality,
				file.element!!.absolutePath,
				false
			)
			adapter.downloads[position] = dtt1
			adapter.notifyItemChanged(position)

		} catch (e: Exception) {
			// If any step above throws, the fragment refetches its list instead.
			adapter.fragment.fetchVimeoVideos()
		}
	}
}
