/*
 * Hides the loading shimmer, fills the adapter with the fragment's status items, stops the refresh
 * spinner and then decides whether contentLayout is shown.
 */
package statussaver.ui

import app.config2.AppConfig
import app.network.NetworkUtils
import android.view.View

suspend fun refreshStatusListUi(imageStatusFragment: ImageStatusFragment) {
    imageStatusFragment.binding.shimmerContainer.setVisibility(View.GONE)
    val statusAdapter = imageStatusFragment.statusAdapter
    statusAdapter?.setItems(imageStatusFragment.statusItems)
    imageStatusFragment.showAppNotInstalled()
    imageStatusFragment.binding.refreshLayout.setRefreshing(false)
    // The !! throws if statusAdapter or its items are null. A native ad is loaded and
    // contentLayout shown only with more than two items, ads enabled and no network, for example
    // three items while offline.
    if (imageStatusFragment.statusAdapter?.items?.size!! > 2) {
        if (AppConfig.isAdsEnabled(imageStatusFragment.requireContext()) && !NetworkUtils.isNetworkConnected(
                imageStatusFragment.requireContext()
            )
        ) {
            imageStatusFragment.loadNativeAd()
            imageStatusFragment.binding.contentLayout.setVisibility(View.VISIBLE)
            return
        }
        imageStatusFragment.binding.contentLayout.setVisibility(View.GONE)
        return
    }
    imageStatusFragment.binding.contentLayout.setVisibility(View.GONE)
}
