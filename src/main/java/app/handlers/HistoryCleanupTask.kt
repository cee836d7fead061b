/*
 * Opens the shared Room database if needed, shows a dialog on the main thread, then walks every
 * history row and deletes each one whose timestamp is later than cutoffTime, pausing between
 * deletions. It finishes by reading the table again and handing the remaining rows to
 * HistoryListUpdater on the main thread.
 */
package app.handlers

import android.util.Log
import androidx.room.Room
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import video.downloader.fastdownloader.download.Database.DownloadDatebase
import video.downloader.fastdownloader.download.activities.HistoryActivity

suspend fun historyCleanupTask(
    activity: HistoryActivity,
    cutoffTime: Long
) {

    // The singleton is created lazily. Destructive migration drops and rebuilds the tables on a
    // schema version mismatch, and main-thread queries are allowed.
    if (DownloadDatebase.instance == null) {
        DownloadDatebase.instance =
            Room.databaseBuilder(
                activity.applicationContext,
                DownloadDatebase::class.java,
                "VideoDownlaoderDatebase"
            ).fallbackToDestructiveMigration().allowMainThreadQueries().build()
    }

    activity.database = DownloadDatebase.instance!!
    val files = activity.database.historyDao().getAll()

    withContext(Dispatchers.Main) {
        HistoryDialogTask(activity, null).invoke(this, null)
    }

    var index = 0

    for (h in files) {

        index++


        if (h.timeStamp.toString().toLong() > cutoffTime) {

            val deleteTime = HistoryActivity.formatDate(cutoffTime)
            val creatTime = HistoryActivity.formatDate(h.timeStamp.toString().toLong())

            Log.i(
                "TAG",
                "file: delete time $deleteTime file time isis: $creatTime "
            )

            // Only rows strictly newer than cutoffTime are removed. With a cutoffTime of 1000, a
            // row stamped 1500 is deleted and a row stamped 1000 is kept.
            activity.database.historyDao().deleteById(h.historyId)

            // 300ms delay between deletions
            delay(300)

        } else {
            val deleteTime = HistoryActivity.formatDate(cutoffTime)
            val creatTime = HistoryActivity.formatDate(h.timeStamp.toString().toLong())

            Log.i(
                "TAG",
                "file else: delete time $deleteTime file time isis: $creatTime "
            )
        }
    }

    // Reading again means the list shows only the rows that remain.
    val filess = activity.database.historyDao().getAll()

    withContext(Dispatchers.Main) {
        HistoryListUpdater(filess, activity)()
    }
}
