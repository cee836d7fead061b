/*
 * Finds the root2 layout in the tab fragment's view and runs ThumbnailLoader on it on the main
 * thread; when the fragment has no view or the layout is absent, it returns without touching the
 * row.
 */
package app.download.list

import androidx.constraintlayout.widget.ConstraintLayout
import app.model.TabsFile
import app.tabs.TabItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import video.downloader.fastdownloader.download.R

class ThumbnailTask(val fragment: TabItem,val adapter: MediaListAdapter,val item: TabsFile,val holder: TabItemHolder)  {

    suspend fun run() {
        fragment.fragment.view?.let {
            it.findViewById<ConstraintLayout>(R.id.root2)?.let{
                // the snapshot is drawn and loaded on the main thread
                withContext(Dispatchers.Main) {
                    ThumbnailLoader(adapter,it,item,holder).run()
                }
            }
        }
    }
}
