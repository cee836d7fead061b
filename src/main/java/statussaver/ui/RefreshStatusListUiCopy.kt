/*
 * Runs the same refresh steps as refreshStatusListUi using property syntax and nested checks, and
 * ends with the same contentLayout visibility in every case.
 */
package statussaver.ui

import android.view.View
import app.config2.AppConfig
import app.network.NetworkUtils

suspend fun refreshStatusListUiCopy(imageStatusFragment: ImageStatusFragment) {
    imageStatusFragment.binding.shimmerContainer.visibility = View.GONE
    imageStatusFragment.statusAdapter?.setItems(imageStatusFragment.statusItems)
    imageStatusFragment.showAppNotInstalled()
    imageStatusFragment.binding.refreshLayout.isRefreshing = false
    // Throws on a null adapter or item list; two or fewer items, ads disabled or a live connection
    // each leave contentLayout gone.
    if (imageStatusFragment.statusAdapter?.items?.size!! > 2) {
        if (AppConfig.isAdsEnabled(imageStatusFragment.requireContext())) {
            if (!NetworkUtils.isNetworkConnected(imageStatusFragment.requireContext())) {
                imageStatusFragment.loadNativeAd()
                imageStatusFragment.binding.contentLayout.visibility = View.VISIBLE
                return
            }
        }
        imageStatusFragment.binding.contentLayout.visibility = View.GONE
    } else {
        imageStatusFragment.binding.contentLayout.visibility = View.GONE
    }
}
