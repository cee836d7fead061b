/*
 * Reloads the status list like refreshListItems, then chooses between the empty state and the
 * list. On the main thread, an empty list goes to updatePermissionUi. A non-empty list hides
 * groupView and retryButton, shows refreshLayout, and applies the ad rule: more than two items,
 * ads allowed, and not ad-free. The refresh spinner is not touched here.
 */
package statussaver.ui

import android.view.View
import app.compare.AppUtils
import app.network.NetworkUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun StatusSaveFragment.reloadListItems() {
    items.clear()
    items.addAll(loadStatusFiles())
    withContext(Dispatchers.Main) {
        (binding.shimmerContainer.setVisibility(View.GONE))
        (adapter?.replaceItems(items))
        // The check uses items, the list just loaded, so the choice reflects this load and not
        // earlier adapter contents.
        if ((items.isEmpty())) {
            (updatePermissionUi())
        } else {
            ((binding.groupView.setVisibility(View.GONE)))
            ((binding.refreshLayout.setVisibility(View.VISIBLE)))
            ((binding.retryButton.setVisibility(View.GONE)))
            // For example, with three loaded items count is 3 and the ad checks run; with two,
            // contentLayout is hidden without any ad check.
            val count: Int = (adapter?.items?.size)!!
            // The native ad is only shown once the list has more than two entries
            if ((count > 2)) {
                val context: android.content.Context = (requireContext())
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
}
