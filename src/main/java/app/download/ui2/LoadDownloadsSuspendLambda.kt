/*
 * Reads all download rows on the calling dispatcher, then updates views on the main thread; a null
 * database gives the empty state.
 */
package app.download.ui2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadDownloads(owner: ProgressFragment) {
    val list = owner.database?.downloadDao()?.getAll()


    withContext(Dispatchers.Main) {
        updateList(owner, list)
    }

}
