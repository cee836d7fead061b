package app.ads2

import android.app.Activity
import android.view.View
import app.drarivo.ShotsItemFragment
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

/**
 * AdMob listener of the Shots feed's full-screen native ad (the ad page between videos). A failed
 * load runs the show action, which turns the page into a normal video page; a loaded ad (kept in
 * the fragment's nativeAd) ends the page's loading shimmer.
 */
class FullNativeAdListener(
    val fragment: ShotsItemFragment,
    val showFullAd: () -> Any?,
    val activity: Activity
) : AdListener() {
    override fun onAdFailedToLoad(error: LoadAdError) {
        showFullAd()
    }

    override fun onAdLoaded() {
        fragment.binding.adLoadingView.stopShimmer()
        fragment.binding.adLoadingView.visibility = View.GONE
    }
}
