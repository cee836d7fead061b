/*
 * Reads all history rows on the calling dispatcher. Then, on the main thread, it fills the list
 * with them, or runs HistoryViewsTask when there are none.
 */
package app.handlers

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import video.downloader.fastdownloader.download.activities.HistoryActivity

suspend fun loadHistoryTask(activity: HistoryActivity) {
    val files = activity.database.historyDao().getAll()
    if (files.isNotEmpty()) {
        withContext(Dispatchers.Main) {
            updateHistoryList(files,activity)
        }
    } else {
        withContext(Dispatchers.Main) {
            HistoryViewsTask(activity, null).invokeSuspend(Unit)
        }
    }
}
