package app.handlers

import android.view.View
import app.ads.EmptyUnitCallback
import app.ads.NativeAdManager
import app.ads.PairIgnoreCallback
import app.model.WatchLaterFile
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.activities.WatchLaterActivity

/**
 * Must run on the main thread. WatchLaterLoadCoroutine calls it only when the list is non-empty.
 */
fun Coroutine(
    self1: WatchLaterActivity,
    watchLaterList: List<WatchLaterFile>
) {
    self1.binding.nativeContainerWatchlater.visibility = View.VISIBLE
    val nativeAdManager = NativeAdManager(self1)
    nativeAdManager.loadNativeAd(
        self1.binding.nativeContainerWatchlater,
        self1.binding.admobNativeContainerWatchlater,
        self1.resources.getString(R.string.native_add),
        "YOUR_AD_UNIT_ID",
        screenName = "watch_later",
        bottomMargin = 360,
        EmptyUnitCallback,
        PairIgnoreCallback
    )
    // The whole list is replaced, so a full notifyDataSetChanged is needed rather than per-item
    // notifications.
    self1.adapter.items = watchLaterList
    self1.adapter.notifyDataSetChanged()

    // Hide the empty and progress views only after the adapter holds items, so the screen never
    // shows an empty list.
    self1.binding.emptyLayout.visibility = View.GONE
    self1.binding.recyclerView.visibility = View.VISIBLE
    self1.binding.progressBar.visibility = View.GONE

}
