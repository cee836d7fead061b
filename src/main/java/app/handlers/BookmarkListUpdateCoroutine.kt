/*
 * Shows the loaded bookmark list and decides whether a native ad appears above it. A list of two
 * or more items shows the ad container and starts an ad load. With zero or one item the container
 * is hidden, so a single bookmark shows no ad. The list then replaces the adapter's items, and the
 * loading view is swapped for the list and the clear button.
 */
package app.handlers

import app.ads.EmptyUnitCallback
import ads.NativeAdManager
import app.ads.PairIgnoreCallback
import video.downloader.fastdownloader.download.activities.BookmarkActivity
import video.downloader.fastdownloader.download.R
import android.view.View

@Suppress("UNCHECKED_CAST")
suspend fun bookmarkListUpdateCoroutine(result: ArrayList<*>, activity: BookmarkActivity) {
    var shouldProcess = false
    if (result.size >= 2) {
        shouldProcess = true
    }

    if (shouldProcess) {
        activity.binding.adContainer.visibility = View.VISIBLE
        val container = activity.binding.adContainer
        val nativeContainer = activity.binding.admobNativeContainer
        val adKey = activity.resources.getString(R.string.native_ad_history)
        NativeAdManager(activity).loadNativeAd(container, nativeContainer, adKey, "YOUR_APPLOVIN_AD_UNIT_ID", "bookmark", 360, EmptyUnitCallback.INSTANCE, PairIgnoreCallback.INSTANCE)
    } else {
        activity.binding.adContainer.visibility = View.GONE
    }

    // The unchecked cast hands the same list object to the adapter rather than a copy.
    activity.adapter.items = result as MutableList<Any>
    activity.adapter.notifyDataSetChanged()
    activity.binding.recyclerView.visibility = View.VISIBLE
    activity.binding.loadingLayout.visibility = View.GONE
    activity.binding.clearButton.visibility = View.VISIBLE
}
