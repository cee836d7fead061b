/*
 * Handles banner ad lifecycle callbacks for the player screen. The mode picks the banner: 0 is the
 * one logged as the rect banner, and any other value is the bottom banner. Each callback first
 * calls the AdListener super method, then updates the activity's shared bannerLoaded flag,
 * analytics events or views. Both modes keep bannerLoaded in step on load and on failure. Only the
 * bottom mode also hides its container on failure and its loading view on success.
 */
package player.ui

import android.util.Log
import android.view.View
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import video.downloader.fastdownloader.download.videoplayer.ProVideoPlayerActivity

class PlayerBannerAdListener(private val activity: ProVideoPlayerActivity, private val mode: Int) : AdListener() {

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        when(mode){
            0 -> {
                super.onAdFailedToLoad(loadAdError)
                activity.bannerLoaded = false
                Log.i("playerRectBanner", "PlayerBannerAdFailedToLoad: "+ loadAdError.message)
            }
            else ->{  super.onAdFailedToLoad(loadAdError)
                activity.logEvent("player_banner_bottom_failed")
                activity.bannerLoaded = false
                activity.binding.parentBannerContainer.visibility=View.GONE
                Log.i("playerBanner", "onAdFailedToLoad: ${loadAdError.message}")
            }
        }

    }

    override fun onAdLoaded() {
        when(mode){
            0 -> {super.onAdLoaded()
                activity.bannerLoaded = true

                Log.i("playerRectBanner", "PlayerBannerAdLoaded")}
            else -> {super.onAdLoaded()
                activity.bannerLoaded = true
                Log.i("playerBanner", "onAdLoaded: ")
                // Only the bottom banner hides the loading placeholder; mode 0 leaves the views as
                // they are.
                activity.binding.loadingAd.visibility= View.GONE
            }

        }

    }

    override fun onAdImpression() {

        when(mode){

            0 -> {super.onAdImpression()
                activity.logEvent("player_rect_banner_impression")
                Log.i("playerRectBanner", "onAdImpression: ")}
            else -> {super.onAdImpression()
                activity.logEvent("player_banner_bottom_impression")
                Log.i("Expandable", "onAdImpression: ")}
        }

    }

    override fun onAdOpened() {
        when(mode){

            0 -> {super.onAdOpened()
                Log.i("playerRectBanner", "PlayerBannerAdOpened")}
            else ->{super.onAdOpened()
                Log.i("Expandable", "onAdOpened: ")}
        }

    }

    override fun onAdClicked() {
        when(mode){
            0 -> {super.onAdClicked()
                activity.logEvent("player_rect_banner_click")
                Log.i("playerRectBanner", "onAdClicked: ")}
            else -> { super.onAdClicked()
                activity.logEvent("player_banner_bottom_click")
                Log.i("playerBanner", "onAdClicked: ")}
        }

    }
}
