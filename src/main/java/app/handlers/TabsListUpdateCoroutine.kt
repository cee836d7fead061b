/*
 * Replaces the tab list shown in TabsActivity with the list held in itemToDeleteStore, then shows
 * the list, and the native ad container too when there are two or more tabs. It changes views and
 * the adapter, so it must run on the main thread.
 */
package app.handlers

import kotlin.jvm.internal.Ref
import video.downloader.fastdownloader.download.activities.TabsActivity
import android.view.View

suspend fun tabsListUpdateCoroutine(
    tabsActivity: TabsActivity,
    itemToDeleteStore: Ref.ObjectRef<Any?>
) {
    val adapter = tabsActivity.adapter
    // element must already hold a List; anything else makes this cast throw before the adapter
    // changes.
    val list = itemToDeleteStore.element as List<*>
    @Suppress("UNCHECKED_CAST")
    val items = adapter.items as ArrayList<Any?>
    items.clear()
    items.addAll(list)
    adapter.notifyDataSetChanged()
    tabsActivity.binding.recyclerView.setVisibility(View.VISIBLE)
    // the ad is only shown once there are at least two tabs
    if ((itemToDeleteStore.element as List<*>).size >= 2) {
        tabsActivity.binding.nativeContainerTab.setVisibility(View.VISIBLE)
        tabsActivity.loadTabsNativeAd()
    } else {
        tabsActivity.binding.nativeContainerTab.setVisibility(View.GONE)
    }
}
