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
    // The native ad appears only with two or more entries; with fewer, the container is removed
    // from layout so no empty space remains.
    if (files.size >= 2) {
        activity.binding.nativeContainerHistory.visibility = View.VISIBLE

        val adManager = NativeAdManager(activity)
        adManager.loadNativeAd(
            activity.binding.nativeContainerHistory,
            activity.binding.admobNativeContainerHistory,
            activity.resources.getString(R.string.native_ad_history),
            "YOUR_AD_UNIT_ID",
            "history",
            360,
            EmptyUnitCallback,
            PairIgnoreCallback
        )
    } else {
        activity.binding.nativeContainerHistory.visibility = View.GONE
    }

    val listAdapter = activity.listAdapter()
    // The whole item list is replaced, so every row is redrawn.
    listAdapter.items = files
    listAdapter.notifyDataSetChanged()

    activity.binding.historyRecycler.visibility = View.VISIBLE
    activity.binding.emptyText.visibility = View.GONE
    activity.binding.progressBar.visibility = View.VISIBLE
}
