/*
 * Fills the history screen's list with the given rows and loads a native ad only when there are at
 * least two rows. It then hides the loading view and shows the list and the clear button.
 */
package app.handlers

import android.view.View
import app.ads.EmptyUnitCallback
import ads.NativeAdManager
import app.ads.PairIgnoreCallback
import app.model.HistoryFile
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.activities.HistoryActivity

// Dispatchers.Main

fun updateHistoryList(
    files: List<HistoryFile>,
    activity: HistoryActivity
) {
    // With one row or none, the ad container is hidden. Exactly two rows already make it visible
    // and start the ad load.
    if (files.size >= 2) {
        activity.binding.adContainer.visibility = View.VISIBLE

        val adManager = NativeAdManager(activity)
        adManager.loadNativeAd(
            activity.binding.adContainer,
            activity.binding.admobNativeContainer,
            activity.resources.getString(R.string.native_ad_history),
            "YOUR_AD_UNIT_ID",
            "history",
            360,
            EmptyUnitCallback,
            PairIgnoreCallback
        )
    } else {
        activity.binding.adContainer.visibility = View.GONE
    }

    val listAdapter = activity.adapter
    // Replaces the adapter's items with a new mutable copy of the rows and rebinds every item.
    listAdapter.items = files.toMutableList<Any>()
    listAdapter.notifyDataSetChanged()

    activity.binding.recyclerView.visibility = View.VISIBLE
    activity.binding.loadingLayout.visibility = View.GONE
    activity.binding.clearButton.visibility = View.VISIBLE
}
