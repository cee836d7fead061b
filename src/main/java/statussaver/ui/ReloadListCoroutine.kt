/*
 * Reloads statuses for a VideoStatusFragment on the caller's dispatcher. Then, on Main, it hides
 * the shimmer, fills the adapter and makes refreshLayout visible. It shows the native ad area only
 * when the adapter has more than two items, appUtils.isWhatsAppInstalled is true and no network is
 * available.
 */
package statussaver.ui

import android.view.View
import app.config2.appUtils
import app.network.NetworkUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ReloadListCoroutine(
    private val fragment: VideoStatusFragment
) {

    suspend operator fun invoke() {

        fragment.loadStatuses()

        withContext(Dispatchers.Main) {

            fragment.binding.shimmerContainer.visibility = View.GONE
            fragment.adapter?.setItems(fragment.getStatuses())
            fragment.binding.refreshLayout.visibility = View.VISIBLE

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
