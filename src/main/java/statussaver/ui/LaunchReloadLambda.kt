/*
 * Starts one of two reload flows for a VideoStatusFragment, picked by kind, in the fragment's
 * lifecycleScope on the IO dispatcher. Kind 0 loads the statuses and then, on Main, ends the
 * refresh spinner, hides the shimmer, fills the adapter and shows or hides the ad area. Every
 * other kind hands the work to StatusRefreshCoroutine.
 */
package statussaver.ui

import android.view.View
import app.config2.appUtils
import app.network.NetworkUtils
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LaunchReloadLambda(
    private val fragment: VideoStatusFragment,
    private val kind: Int
) : () -> Unit {

    override fun invoke() {
        when (kind) {

            0 -> fragment.lifecycleScope.launch(Dispatchers.IO) {
                fragment.loadStatuses()

                withContext(Dispatchers.Main) {

                    // Clearing isRefreshing stops the swipe indicator once loading has finished.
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

            else -> fragment.lifecycleScope.launch(Dispatchers.IO) {
                // StatusRefreshCoroutine(fragment) is built and invoked at once inside this IO
                // coroutine.
                StatusRefreshCoroutine(fragment)()
            }
        }
    }
}
