/*
 * Suspend function object that prepares the How-to-use ad row for a WebsiteViewHolder. It resets
 * the row's progress bar and replaces the adapter's shared pending action on homeLoader with a new
 * DeferredAction for this row. It then asks the AppLovin loader to show the full ad in the row's
 * container, with its shimmer placeholder, and wires the skip text last. The binding's first to
 * fourth views must be a ContentLoadingProgressBar, FrameLayout, ShimmerFrameLayout and TextView,
 * in that order.
 */
package app.download.list

import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.widget.ContentLoadingProgressBar
import ad.applovin.loaders.NativeAdManager as AppLovinLoader
import app.callbacks.DeferredAction
import com.facebook.shimmer.ShimmerFrameLayout
import kotlinx.coroutines.CoroutineScope
import video.downloader.fastdownloader.download.activities.HowToUseActivity

internal class HowToUseAdCoroutine(
    val owner: PlayerListAdapter,
    val holder: WebsiteViewHolder
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // setup loading progress and handler
        val binding = holder.binding

        try {
            (binding.first as ContentLoadingProgressBar).max = 390
            (binding.first as ContentLoadingProgressBar).progress = 0

            // The old action is removed before the field is overwritten, so it does not stay
            // queued next to the new one. Any exception in this block is swallowed, so the ad
            // steps below still run.
            owner.homeLoader.removeCallbacks(owner.adapterOperationListener)
            owner.adapterOperationListener = DeferredAction(owner, binding, owner.homeLoader, 14)
            owner.homeLoader.postDelayed(owner.adapterOperationListener, 15)
        } catch (exception: Exception) {
            // progress setup failures are ignored
        }

        // decide whether to show the ad using AppLovinLoader state
        val maxAd = AppLovinLoader.howToDownloadFullAd
        val hostActivity = owner.activity as HowToUseActivity
        // The ad is shown when a loaded ad object exists or while the loader's loading flag is
        // set; when neither holds, no show call is made.
        if (maxAd != null) {
            // if there's a MaxAd instance, show with ad views
            val containerBinding = binding.second as FrameLayout
            val loadingAd = binding.third as ShimmerFrameLayout
            AppLovinLoader.showHowToDownloadAd(hostActivity, containerBinding, loadingAd)
        } else if (AppLovinLoader.howToDownloadFullLoading) {
            // check readiness flag and show if ready
            val containerBinding = binding.second as FrameLayout
            val loadingAd = binding.third as ShimmerFrameLayout
            AppLovinLoader.showHowToDownloadAd(hostActivity, containerBinding, loadingAd)
        }

        // attach skip button click
        (binding.fourth as TextView).setOnClickListener(HowToUseClickListener(owner, 1))
    }
}
