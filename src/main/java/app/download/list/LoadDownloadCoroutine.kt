/*
 * Formats a media file's duration and posts it to the row's count text on the Main dispatcher. If
 * conversion or formatting throws, it calls HideEmptyView on Main instead.
 */
package app.download.list

import app.compare.AppUtils
import app.media4.MediaFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadDownloadCoroutine(private val download: MediaFile, private val holder: ItemViewHolder) {

    suspend fun run() {
        try {
            // Any exception while converting or formatting the duration sends control to the
            // fallback below.
            val duration = download.duration.toLong()
            val counter = AppUtils.formatDuration(duration)
            withContext(Dispatchers.Main) {
                CountTextUpdater(holder, kotlin.jvm.internal.Ref.ObjectRef<Any?>().apply { element = counter }).update()
            }
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                HideEmptyView(holder, null).invokeSuspend(Unit)
            }
        }
    }
}
