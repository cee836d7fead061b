/*
 * Formats the media item's duration on the calling dispatcher, then writes it to the row's info
 * view on the main thread through SizeTextUpdater.
 */
package app.download.list

import app.compare.AppUtils
import app.media4.MediaFile
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FileSizeLoader(
    private val data: MediaFile,
    private val owner: ItemViewHolder
) {
    suspend fun load() {
       
            // If formatting throws, HideProgressView runs on the main thread with the holder, and
            // no text is written.
            try {
                val ref = Ref.ObjectRef<String>()
                ref.element = AppUtils.formatDuration(data.duration.toLong())
                withContext(Dispatchers.Main) {
                    SizeTextUpdater(owner, ref).run()
                }
            } catch (e: Exception) {
                // Handle parsing errors
                withContext(Dispatchers.Main) { HideProgressView(owner, null).invokeSuspend(Unit) }
            }
    }
}
