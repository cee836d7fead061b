/*
 * Shows already-loaded statuses without reloading: it hides the shimmer, reveals refreshLayout,
 * fills the adapter and shows or hides the ad area. It does not suspend and touches views
 * directly, so it must be called on the main thread.
 */
package statussaver.ui

import android.view.View
import app.config2.appUtils
import app.network.NetworkUtils

class ShowFeedQuietCoroutine(
    private val fragment: VideoStatusFragment
) {

    operator fun invoke() {

        fragment.binding.shimmerContainer.visibility = View.GONE
        fragment.binding.refreshLayout.visibility = View.VISIBLE

        fragment.adapter?.setItems(fragment.getStatuses())

        fragment.checkWhatsAppInstalled()

        // For example, three items with the app installed and no network show the ad, while two
        // items never do.
        if (
            fragment.adapter?.items!!.size > 2 &&
            appUtils.isWhatsAppInstalled(fragment.requireContext()) &&
            !NetworkUtils.isNetworkAvailable(fragment.requireContext())
        ) {
            fragment.loadNativeAd()
            fragment.binding.contentLayout.visibility = View.VISIBLE
        } else {
            fragment.binding.contentLayout.visibility = View.GONE
        }
    }
}
