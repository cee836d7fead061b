/*
 * Reloads the fragment's statuses on a background coroutine and then refreshes the UI in one of
 * three ways, chosen by option. Option 0 hands the UI work to refreshStatusListUiCopy. Option 1
 * hides the shimmer placeholder, shows the refresh layout, fills the adapter and decides whether
 * to show the native ad block. Any other value hides the shimmer and fills the adapter only. The
 * jobs run in the fragment's lifecycleScope, so they are cancelled when that lifecycle is
 * destroyed.
 */
package statussaver.ui

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.config2.AppConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.network.NetworkUtils

class LoadActionLambda(
    private val controller: ImageStatusFragment,
    private val option: Int
): () -> Unit {
    // Each option loads the statuses on the IO dispatcher and then updates the UI on the main thread
    override fun invoke() {
        when (option) {
            0 -> controller.lifecycleScope.launch(Dispatchers.IO) {
                controller.loadStatuses()
                withContext(Dispatchers.Main) {
                    refreshStatusListUiCopy(controller)
                }
            }

            1 -> controller.lifecycleScope.launch(Dispatchers.IO) {
                controller.loadStatuses()
                withContext(Dispatchers.Main) {
                    controller.binding.shimmerContainer.visibility = View.GONE
                    controller.binding.refreshLayout.visibility = View.VISIBLE
                    controller.statusAdapter?.setItems(controller.statusItems)
                    controller.showAppNotInstalled()
                    // The ad block appears only when there are more than two items and the network
                    // is online and unrestricted. For example, three items online loads the ad,
                    // while two items, being offline or a restricted network hides it. The !!
                    // throws if statusAdapter is null.
                    if (controller.statusAdapter?.items?.size!!>2) {
                        if (!AppConfig.isOnline(controller.requireContext()) || NetworkUtils.isNetworkRestricted(
                                controller.requireContext()
                            )
                        ) {
                            controller.binding.contentLayout.visibility = View.GONE
                        } else {
                            controller.loadNativeAd()
                            controller.binding.contentLayout.visibility = View.VISIBLE
                        }
                    } else {
                        controller.binding.contentLayout.visibility = View.GONE
                    }
                }
            }

            else -> controller.lifecycleScope.launch(Dispatchers.IO) {
                controller.loadStatuses()
                withContext(Dispatchers.Main) {
                    controller.binding.shimmerContainer.visibility = View.GONE
                    controller.statusAdapter?.setItems(controller.statusItems)
                    controller.showAppNotInstalled()
                }
            }
        }
    }
}
