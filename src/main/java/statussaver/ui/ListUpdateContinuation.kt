/*
 * Shows freshly loaded audio statuses. It hides the shimmer placeholder, makes the refresh layout
 * visible, fills the adapter and shows the install prompt. loadListContinuation calls it on the
 * main thread after loading.
 */
package statussaver.ui

import app.network.NetworkUtils

import android.view.View
import app.compare.AppUtils

suspend fun listUpdateContinuation(listFragment: AudioStatusFragment) {
                    listFragment.binding.shimmerContainer.visibility = View.GONE
                    listFragment.binding.refreshLayout.visibility = View.VISIBLE
                    listFragment.statusAdapter?.setItems(listFragment.statuses)
                    listFragment.showInstallPrompt()
                    // More than two items, for example three, plus the connectivity check passing,
                    // loads and shows the native ad. With two or fewer items, or if the check
                    // fails, the container is hidden. The !! throws if the adapter is null.
                    if (listFragment.statusAdapter?.items?.size!! > 2) {
                        if (AppUtils.isOnline(listFragment.requireContext()) && !NetworkUtils.isNetworkConnected(
                                listFragment.requireContext()
                            )
                        ) {
                            listFragment.loadNativeAd()
                            listFragment.binding.contentLayout.visibility = View.VISIBLE
                        } else {
                            listFragment.binding.contentLayout.visibility = View.GONE
                        }
                    } else {
                        listFragment.binding.contentLayout.visibility = View.GONE
                    }
                }
