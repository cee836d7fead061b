/*
 * Reloads the fragment's status list and then, on the main thread, hides the shimmer placeholder,
 * hands the items to the adapter and stops the pull-to-refresh spinner. The ad area is then shown
 * or hidden based on the adapter's item count and two ad checks.
 */
package statussaver.ui

import android.view.View
import app.compare.AppUtils
import app.network.NetworkUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun StatusSaveFragment.refreshListItems() {
    // The list is cleared before refilling so entries from the previous load are not kept next to
    // the new ones.
    items.clear()
    items.addAll(loadStatusFiles())
    // View updates run inside Dispatchers.Main because the loading above may run on another
    // dispatcher.
    withContext(Dispatchers.Main) {
        (binding.shimmerContainer.setVisibility(View.GONE))
        (adapter?.replaceItems(items))
        (binding.refreshLayout.setRefreshing(false))
        val count: Int = (adapter?.items?.size)!!
        // The native ad is only shown once the list has more than two entries
        if ((count > 2)) {
            val context: android.content.Context = (requireContext())
            // Ads appear only when AppUtils.canShowAds passes and NetworkUtils.isAdFree fails; any
            // other combination hides contentLayout.
            if ((AppUtils.canShowAds(context))) {
                val context: android.content.Context = (requireContext())
                if (!((NetworkUtils.isAdFree(context)))) {
                    (loadNativeAd())
                    ((binding.contentLayout.setVisibility(View.VISIBLE)))
                } else {
                    ((binding.contentLayout.setVisibility(View.GONE)))
                }
            } else {
                ((binding.contentLayout.setVisibility(View.GONE)))
            }
        } else {
            ((binding.contentLayout.setVisibility(View.GONE)))
        }
    }
}
