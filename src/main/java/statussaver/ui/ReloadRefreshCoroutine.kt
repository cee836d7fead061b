/*
 * Reloads statuses for a VideoStatusFragment, then on Main stops the refresh spinner, hides the
 * shimmer, fills the adapter and shows or hides the ad area. Unlike ReloadListCoroutine, it leaves
 * refreshLayout visibility alone.
 */
package statussaver.ui

import android.view.View
import app.config2.appUtils
import app.network.NetworkUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ReloadRefreshCoroutine(
    private val fragment: VideoStatusFragment
) {

    suspend operator fun invoke() {

        // loadStatuses runs on the caller's dispatcher; only the view updates below are moved to
        // Main.
        fragment.loadStatuses()

        withContext(Dispatchers.Main) {

            fragment.binding.refreshLayout.isRefreshing = false
            fragment.binding.shimmerContainer.visibility = View.GONE

            fragment.adapter?.setItems(fragment.getStatuses())

            fragment.checkWhatsAppInstalled()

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
}
