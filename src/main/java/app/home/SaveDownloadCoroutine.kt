package app.home

import app.model.TabsFile
import app.tabs.TabItem
import app.tabs.TabStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import video.downloader.fastdownloader.download.Database.DownloadDatebase

/**
 * Coroutine body that saves the tab entity, registers a new tab, then loads the fragment on the
 * main thread.
 */
class SaveDownloadCoroutine(private val downloadDao: DownloadDatebase?,
    private val downloadEntity: TabsFile, private val fragment: BrowserFragment) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (downloadDao != null) {
            // A null DAO or null tabDao skips persistence, but the tab is still registered.
            downloadDao.tabDao()?.update(downloadEntity)
        }

        // Throws if the fragment is no longer attached
        fragment.requireContext()

        // If the fragment is detached, the throw above has left TabStore unchanged. The database
        // update has already run.
        TabStore.downloadItems.add(downloadEntity)

        // Create fragment and add to TabStore
        val newTabFragment = BrowserFragment()
        // The tab id is fragmentId as text, linking the TabItem to its entity.
        val tabItem = TabItem(downloadEntity.fragmentId.toString(), newTabFragment)
        TabStore.tabFragments.add(tabItem)
        // Switch to the main thread for fragment operations
        withContext(Dispatchers.Main, LoadFragmentCoroutine(fragment))
    }
}
