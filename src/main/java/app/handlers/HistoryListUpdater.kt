/*
 * Refreshes the history screen after a deletion. It sets the visibility of the clear button,
 * loading layout, list and ad container from the item count, then dismisses the progress dialog.
 * It replaces the adapter's items, shows a toast and finally requests an interstitial ad.
 */
package app.handlers

import android.view.View
import android.widget.Toast
import app.ui.wrap.MultiCaseLambda
import app.ads.EmptyUnitCallback
import app.compare.AppUtils
import app.model.HistoryFile
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.activities.HistoryActivity

/**
 * Updates the history screen with the new list, then shows an interstitial ad.
 */
class HistoryListUpdater(
    private val items: List<HistoryFile>,
    private val activity: HistoryActivity
) {
    /**
     * Changes views, so it must run on the main thread.
     */
    suspend operator fun invoke() {
        // A size is never negative, so this is the empty-list case; the loading layout is shown in
        // place of the list and ad container.
        if (items.size <= 0) {
            activity.binding.clearButton.visibility = View.GONE
            activity.binding.loadingLayout.visibility = View.VISIBLE
            activity.binding.recyclerView.visibility = View.GONE
            activity.binding.adContainer.visibility = View.GONE
        } else {
            // The clear button needs at least two items: one item leaves it hidden.
            if (items.size >= 2) {
                activity.binding.clearButton.visibility = View.VISIBLE
            } else {
                activity.binding.clearButton.visibility = View.GONE
            }
        }
        activity.progress.dismiss()
        val adapter = activity.adapter
        // Passes a fresh copy, so the adapter does not share the caller's list.
        adapter.replaceItems(ArrayList(items))
        Toast.makeText(
            activity,
            activity.resources.getString(R.string.history_track_deleted),
            Toast.LENGTH_SHORT
        ).show()

        AppUtils.showInterstitialAd(
            activity,
            activity.resources.getString(R.string.interstital_ad_session_id),
            "inner",
            MultiCaseLambda(activity, 8),
            EmptyUnitCallback,
            false
        )
    }
}
