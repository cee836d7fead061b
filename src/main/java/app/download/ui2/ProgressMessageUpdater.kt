/*
 * Rewrites the progress dialog message as a running count, only while the dialog is showing; for
 * example, 3 with a 10-item list gives "3 of 10 " followed by a string resource.
 */
package app.download.ui2

import kotlin.jvm.internal.Ref

class ProgressMessageUpdater(
    private val fragment: DownloadingVideosFragment,
    private val count: Ref.IntRef,
    private val list: Ref.ObjectRef<Any?>
) {
    suspend fun update() {
        if (fragment.progress.isShowing) {
            fragment.progress.setMessage(
                "${count.element} of ${(list.element as List<*>).size} ${fragment.resources.getString(2132018416)}"
            )
        }
    }
}
