/*
 * Fills WatchLaterActivity with loaded rows. It reveals the ad container and starts a native ad
 * load into it, replaces the adapter items, and then shows the bottomEdge list while hiding
 * topEdge and rightEdge. It is called on the main thread by loadWatchLaterRows.
 */
package app.handlers

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ads.EmptyUnitCallback
import ads.NativeAdManager
import app.ads.PairIgnoreCallback
import app.model.WatchLaterFile
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.activities.WatchLaterActivity

fun showWatchLaterRows(
    self1: WatchLaterActivity,
    watchLaterList: List<WatchLaterFile>
) {
    (self1.binding.topLeftTreatment as ConstraintLayout).visibility = View.VISIBLE
    // A new NativeAdManager is built on every call, so each time rows are shown a fresh native ad
    // load starts.
    val nativeAdManager = NativeAdManager(self1)
    // The binding fields are cast to the listed widget types, and a view of any other type throws
    // ClassCastException here.
    nativeAdManager.loadNativeAd(
        self1.binding.topLeftTreatment as ConstraintLayout,
        self1.binding.bottomLeftTreatment as FrameLayout,
        self1.resources.getString(R.string.native_add),
        "YOUR_AD_UNIT_ID",
        "watch_later",
        360,
        EmptyUnitCallback.instance,
        PairIgnoreCallback.instance
    )
    // Items are replaced wholesale with no diff, so notifyDataSetChanged rebinds every row.
    self1.adapter.items = watchLaterList
    self1.adapter.notifyDataSetChanged()

    (self1.binding.topEdge as LinearLayout).visibility = View.GONE
    (self1.binding.bottomEdge as RecyclerView).visibility = View.VISIBLE
    (self1.binding.rightEdge as ProgressBar).visibility = View.GONE

}
