/*
 * Copies the current TabStore.tabFragments into a new list, wraps it in a Ref.ObjectRef and passes
 * it to tabsListUpdateCoroutine on the main dispatcher, suspending until that call finishes.
 */
package app.handlers

import kotlin.jvm.internal.Ref
import app.tabs.TabStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import video.downloader.fastdownloader.download.activities.TabsActivity

class TabsLoadCoroutine(
    private val activity: TabsActivity,
) {

    suspend fun load() {
        var futures: MutableList<Any?> = ArrayList()
        futures.clear()
        futures.addAll(TabStore.tabFragments)
        withContext(Dispatchers.Main) {
            tabsListUpdateCoroutine(activity, Ref.ObjectRef<Any?>().also { it.element = futures })
        }

    }


}
