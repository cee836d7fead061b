/*
 * Deletes the downloads selected in the fragment's adapter, removing each file from storage and
 * its row from the database inside a coroutine. A dialog is shown on the main dispatcher first. A
 * progress message is updated after every file, and the list is refreshed once at the end.
 */
package app.download.ui2

import app.config2.AppConfig
import app.model.DownloadedFile
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal class ClearListSuspendTask(
    private val fragment: DownloadingVideosFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        app.coroutine.CoroutineLauncher.withContext(Dispatchers.Main, DialogShower(this.fragment, null))

        // The count and the list are kept in Ref holders so ProgressMessageUpdater can read the
        // running count against the total, for example 2 after the second of five files.
        val counter = Ref.IntRef()
        // The selection is copied into a new list before the loop, so the loop does not iterate
        // the adapter's own selection while files are removed.
        val files = Ref.ObjectRef<MutableList<DownloadedFile>>().apply {
            element = ArrayList<DownloadedFile>().apply {
                addAll(fragment.myAdapter.selectedItems)
            }
        }

        // Delete each file and its database entry, reporting progress on the main thread after each one
        for (file in files.element) {
            counter.element++
            AppConfig.deleteFile(fragment.requireContext(), File(file.filePath.toString()))
            fragment.database.fileDao().deleteByFilePath(file.filePath.toString())
            // The 300 ms pause per file makes five deletions take at least 1.5 s.
            delay(300L)
            withContext(Dispatchers.Main) { ProgressMessageUpdater(fragment, counter, files as Ref.ObjectRef<Any?>).update() }
        }

        withContext(Dispatchers.Main) { ListRefreshTask(fragment).refresh() }
    }
}
