/*
 * Updates the audio status screen after a reload. It hides the shimmer, fills the adapter from the
 * fragment's statuses and shows the install prompt. It stops the refresh spinner and then sets the
 * ad container's visibility.
 */
package statussaver.ui

import app.network.NetworkUtils

import android.view.View
import app.compare.AppUtils

suspend fun refreshAudioStatusListUi(listFragment: AudioStatusFragment) {
                listFragment.binding.shimmerContainer.visibility = View.GONE
                listFragment.statusAdapter?.setItems(listFragment.statuses)
                listFragment.showInstallPrompt()
                listFragment.binding.refreshLayout.isRefreshing = false
            // The ad loads only when the adapter holds at least three items, AppUtils.isOnline is
            // true and NetworkUtils.isNetworkConnected is false; otherwise it is hidden.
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
