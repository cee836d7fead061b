package app.handlers

import android.graphics.Bitmap
import app.tabs.TabStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import video.downloader.fastdownloader.download.activities.TabsActivity

class TabsLoadCoroutine(
    private val activity: TabsActivity,
) {

    suspend fun load() {
        var futures: MutableList<Bitmap?> = ArrayList()
        futures.clear()
        // This is a shallow copy, so later changes to TabStore.tabFragments leave the list passed
        // on unchanged.
        futures.addAll(TabStore.tabFragments)
        withContext(Dispatchers.Main) {
            TabsListUpdateCoroutine(activity, futures).update()
        }

    }


}
