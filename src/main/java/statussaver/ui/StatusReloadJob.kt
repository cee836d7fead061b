/*
 * Calls ImageStatusFragment.loadStatuses on the caller's dispatcher, then switches to Main to swap
 * the shimmer for the refresh list and hand statusItems to the adapter. contentLayout becomes
 * visible only on the path that loads a native ad, which requires more than two adapter items;
 * every other path hides it.
 */
package statussaver.ui

import android.view.View
import app.config2.AppConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.network.NetworkUtils

suspend fun statusReloadJob(fragment: ImageStatusFragment) {
    // Loading runs before the switch to Main, so any file work stays on whatever dispatcher
    // launched this job.
    ImageStatusFragment.loadStatuses(fragment)
    val dispatcher = Dispatchers.Default
    val mainDispatcher = Dispatchers.Main
    // All view and adapter updates are grouped here because views must be touched on the main
    // thread.
    withContext(mainDispatcher) {
        fragment.binding.shimmerContainer.visibility = View.GONE
        fragment.binding.refreshLayout.visibility = View.VISIBLE
        fragment.statusAdapter?.setItems(fragment.statusItems)
        ImageStatusFragment.showAppNotInstalled(fragment)
        val statusAdapter = fragment.statusAdapter
        val count = statusAdapter?.items?.size!!
        // With two or fewer items no ad is requested. For example, a count of 2 goes straight to
        // the else branch and contentLayout stays GONE.
        if (count > 2) {
            val appUtils = AppConfig.appUtils
            val context = fragment.requireContext()
            if (AppConfig.isNetworkAvailable(context)) {
                val context1 = fragment.requireContext()
                if (!NetworkUtils.isOnline(context1)) {
                    ImageStatusFragment.loadNativeAd(fragment)
                    fragment.binding.contentLayout.visibility = View.VISIBLE
                    // Returns early so the GONE assignment after the network checks does not undo
                    // the VISIBLE just set.
                    return@withContext
                }
            }
            fragment.binding.contentLayout.visibility = View.GONE
        } else {
            fragment.binding.contentLayout.visibility = View.GONE
        }
    }
}
