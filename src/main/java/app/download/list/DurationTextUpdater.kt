/*
 * Writes a preformatted duration string into the holder's top edge view; callers run it on the
 * main thread.
 */
package app.download.list

import android.widget.TextView
import kotlin.jvm.internal.Ref

class DurationTextUpdater(
    private val owner: DownloadViewHolder,
    private val durationRef: Ref.ObjectRef<String>
) {
    fun run() {
        (owner.binding.topEdge as TextView).setText(durationRef.element.toString())
    }
}
