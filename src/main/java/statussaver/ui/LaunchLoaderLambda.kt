/*
 * Runs one of three status-loading flows for an AudioStatusFragment, chosen by kind, and can be
 * passed wherever a () -> Unit is expected. Each flow calls loadStatuses on the IO dispatcher,
 * then switches to Main before touching views, because views must be changed on the main thread.
 * The coroutines run in the fragment's lifecycleScope, so they end with the fragment's lifecycle.
 */
package statussaver.ui

import android.view.View
import app.config2.appUtils
import app.network.NetworkUtils
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LaunchLoaderLambda(
    private val owner: AudioStatusFragment,
    private val kind: Int
) : () -> Unit {

    override fun invoke() {

        when (kind) {

            // Kind 0 loads and then leaves all view updates to finishRefreshContinuation.
            0 -> owner.lifecycleScope.launch(Dispatchers.IO) {
                owner.loadStatuses()
                withContext(Dispatchers.Main) {
                    finishRefreshContinuation(owner)
                }
            }

            1 -> owner.lifecycleScope.launch(Dispatchers.IO) {
                owner.loadStatuses()
                withContext(Dispatchers.Main) {

                    owner.binding.shimmerContainer.visibility = View.GONE
                    owner.binding.refreshLayout.visibility = View.VISIBLE

                    owner.statusAdapter?.setItems(owner.statuses)

                    owner.showInstallPrompt()

                    // The content layout and native ad appear only when the adapter has more than
                    // two items, appUtils.isWhatsAppInstalled is true and NetworkUtils reports no
                    // network; otherwise the layout is hidden.
                    if (
                        owner.statusAdapter?.items!!.size > 2 &&
                        appUtils.isWhatsAppInstalled(owner.requireContext()) &&
                        !NetworkUtils.isNetworkAvailable(owner.requireContext())
                    ) {
                        owner.loadNativeAd()
                        owner.binding.contentLayout.visibility = View.VISIBLE
                    } else {
                        owner.binding.contentLayout.visibility = View.GONE
                    }
                }
            }

            else -> owner.lifecycleScope.launch(Dispatchers.IO) {
                // Any kind other than 0 or 1 hides the shimmer but leaves refreshLayout visibility
                // and the ad area unchanged.
                owner.loadStatuses()
                withContext(Dispatchers.Main) {

                    owner.binding.shimmerContainer.visibility = View.GONE

                    owner.statusAdapter?.setItems(owner.statuses)

                    owner.showInstallPrompt()
                }
            }
        }
    }
}
