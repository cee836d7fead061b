/*
 * Handles clicks on two kinds of rows: a MediaListAdapter tab row, whose click closes that tab,
 * and a WatchLaterAdapter row, whose click runs DatabaseInitCoroutine on an IO coroutine. Each
 * constructor fixes kind and stores its arguments as untyped fields, and onClick casts them back
 * to the types that constructor took, so kind and data always match.
 */
package app.download.list

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.model.WatchLateFile as WatchLaterFile
import app.tabs.TabStore
import app.tabs.TabItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import video.downloader.fastdownloader.download.activities.TabsActivity

// kind 0 closes a tab, kind 1 starts the background job for a watch-later file
class ItemActionListener : View.OnClickListener {
    val kind: Int
    val owner: RecyclerView.Adapter<*>
    val data: Any
    val position: Int

    constructor(position: Int, owner: MediaListAdapter, data: TabItem) {
        kind = 0;
        this.position = position
        this.owner = owner
        this.data = data
    }

    constructor(
        owner: WatchLaterAdapter,
        data: WatchLaterFile,
        position: Int
    ) {
        kind = 1
        this.owner=owner
        this.data=data
        this.position=position
    }

    override fun onClick(it: View) {
        when (kind) {
            0 -> {
                val adapter = owner as MediaListAdapter
                val item = data as TabItem
                val position = position
                // A stale position outside the list is ignored.
                if (position >= 0 && position < adapter.items.size) {
                    val items = adapter.items
                    // The last remaining tab is never closed: with one item the click does
                    // nothing.
                    if (items.size > 1) {
                        // Closing the current tab refreshes every row, while closing any other tab
                        // animates only the removed row; both branches remove the tab from
                        // TabStore before removing it from the local list.
                        if (TabStore.currentFragment == item) {
                            TabStore.removeTab(adapter.owner as Context, item)
                            items.removeAt(position)
                            adapter.notifyDataSetChanged()
                        } else {
                            TabStore.removeTab(adapter.owner as Context, item)
                            items.removeAt(position)
                            adapter.notifyItemRemoved(position)
                        }
                        // Ad visibility follows the remaining count: closing one of 4 tabs leaves
                        // 3 and shows it, and closing one of 3 leaves 2 and hides it.
                        if (items.size >= 3) {
                            (adapter.source as TabsActivity).setAdVisible(true);
                        } else {
                            (adapter.source as TabsActivity).setAdVisible(false);
                        }
                    }
                }
            }

            else -> {
                val adapter = owner as WatchLaterAdapter
                val file = data as WatchLaterFile
                val index = position
                // The adapter, file and index are copied into locals before the launch, and the
                // work runs off the main thread.
                CoroutineScope(Dispatchers.IO).launch {
                    DatabaseInitCoroutine(adapter, file, index).run()
                }
            }
        }
    }
}
