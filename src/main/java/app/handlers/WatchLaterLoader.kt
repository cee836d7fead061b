/*
 * Runs in the caller's coroutine context and switches to Dispatchers.Main for each UI step: the
 * progress dialog, a message after each deletion and the final refresh. selectedItems drives both
 * the deletions and the final filter, so it must stay unchanged until it is cleared at the end.
 */
package app.handlers

import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.room.Room
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import app.selection.SelectionState
import video.downloader.fastdownloader.download.Database.DownloadDatebase
import video.downloader.fastdownloader.download.activities.WatchLaterActivity

/**
 * Deletes the selected watch-later entries one at a time, then refreshes the list on the main thread.
 */
suspend fun loadWatchLater(activity: WatchLaterActivity) {
    // Builds the shared database on first use. fallbackToDestructiveMigration drops and recreates
    // tables when no migration fits a schema change, and allowMainThreadQueries permits DAO calls
    // on the main thread.
    if (DownloadDatebase.instance == null) {
        DownloadDatebase.instance = Room.databaseBuilder(
            activity.applicationContext,
            DownloadDatebase::class.java, "VideoDownlaoderDatebase"
        )
            .fallbackToDestructiveMigration()
            .allowMainThreadQueries()
            .build()
    }
    activity.database = DownloadDatebase.instance!!
    withContext(Dispatchers.Main) { activity.progress.show() }
    // WatchLaterMessageCoroutine receives this same counter object. With three selected items it
    // holds 1, 2 and 3 after the first, second and third deletions.
    val i = Ref.IntRef()
    for (p in activity.adapter.selectedItems) {
        i.element += 1
        activity.database.watchLaterDao()?.deleteByVideoId(p.videoId)
        // Each item waits 300 ms, so deleting 10 selected items takes at least 3 s.
        delay(300)
        withContext(Dispatchers.Main) { WatchLaterMessageCoroutine(activity, i).runMessage() }
    }
    withContext(Dispatchers.Main) {
        val list = activity.adapter.items.toMutableList()
        val it = list.iterator()
        // Filters a copy, not adapter.items, and relies on contains() equality against
        // selectedItems, which is cleared only afterwards.
        while (it.hasNext()) {
            val i = it.next()
            if (activity.adapter.selectedItems.contains(i))
                it.remove()
        }
        if (list.size <= 0) {
            (activity.binding.topEdge as LinearLayout).visibility = View.VISIBLE
            (activity.binding.bottomEdge as RecyclerView).visibility = View.GONE
            (activity.binding.topLeftTreatment as ConstraintLayout).visibility = View.GONE
            (activity.binding.topRightTreatment as ConstraintLayout).visibility = View.GONE
            (activity.binding.rightEdge as ProgressBar).visibility = View.GONE
        }
        activity.progress.dismiss()
        activity.adapter.items = list
        activity.adapter.notifyDataSetChanged()
        activity.adapter.selectedItems.clear()
        activity.adapter.selectionMode = false
        SelectionState.isSelectionMode = activity.adapter.selectionMode
        activity.adapter.activity.setSelectionBarVisible(false)
        activity.adapter.notifyDataSetChanged()
    }
}
