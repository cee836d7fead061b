/*
 * Runs one countdown in one of two modes, fixed by the constructor: a 20-second platform fetch
 * timeout, or a splash screen timer with a length given by the caller, both ticking every second.
 * The mode field picks the branch, and context holds the platform name in mode 0 or the
 * SplashActivity in mode 1 and is cast back to match. In mode 0 only onFinish acts, through
 * SnapFetchState. In mode 1, onTick may leave the splash early and onFinish always leaves it.
 */
package facebook

import android.os.CountDownTimer
import android.util.Log
import app.config2.AppConfig
import app.dialog.ProgressDialogHolder
import video.downloader.fastdownloader.download.activities.SplashActivity
import ads.InterstitialManager
import ad.applovin.loaders.InterstitialAds

class FetchTimeoutTimer : CountDownTimer {

    private val mode: Int
    private val context: Any

        /**
         * Constructor for **Platform Fetch** (Instagram, TikTok, Twitter, Facebook)
         * @param platform The platform name
         */
        constructor(platform: String) : super(20000L, 1000L) {
            mode = 0
            context = platform
        }

    /**
     * Constructor for **Splash Screen Timeout**
     * @param activity The splash activity
     * @param duration The duration in milliseconds
     */
    constructor(activity: SplashActivity, duration: Long) : super(duration, 1000L) {
        mode = 1
        context = activity
    }

    override fun onTick(millisUntilFinished: Long) {
        if (mode != 1) return // Platform mode - no tick action

        val activity = context as SplashActivity
        Log.i("gfhvbjkndfcdc", "onTick: " + millisUntilFinished / 1000)

        // In Admob mode the splash proceeds once a splash ad has loaded or has failed; in AppLovin
        // mode it proceeds when the preloaded ad exists and is ready, or when an ad is already
        // showing.
        val shouldProceed = if (AppConfig.useAdmob) {
            InterstitialManager.splashAd != null ||
                InterstitialManager.splashFailed
        } else {
            // AppLovin mode
            val ad = InterstitialAds.preloadedAd
            !((ad == null || !ad.isReady || InterstitialAds.preloadedAd == null) &&
                !InterstitialAds.showing)
        }

        if (shouldProceed) {
            SplashActivity.continueFromSplash(activity)
        }
    }

    override fun onFinish() {
        if (mode == 0) {
            // Platform fetch finished
            SnapFetchState.isDone = true

            // isDone is set first in every case, but a fetch still marked active skips both the
            // dialog dismissal and the error callback.
            if (SnapFetchState.fetchActive) return

            try {
                // Only startInstagramFetch clears this flag, so an Instagram timeout leaves the
                // progress dialog open.
                if (SnapFetchState.dismissDialogOnFinish) {
                    try {
                        ProgressDialogHolder.isShowing = false
                        ProgressDialogHolder.dialog?.dismiss()
                    } catch (_: IllegalArgumentException) { }
                }
            } catch (_: Exception) { }

            // Notify the listener of the platform this timer was started for
            val platform = context as String
            // Names match case-insensitively; an unmatched name notifies no one, and a matching
            // listener that was never assigned throws UninitializedPropertyAccessException.
            when {
                platform.equals("instagram", ignoreCase = true) -> SnapFetchState.foundListenerInstagram.onInstagramSnapError()
                platform.equals("tiktok", ignoreCase = true) -> SnapFetchState.foundListenerTiktok.onTiktokSnapError()
                platform.equals("twitter", ignoreCase = true) -> SnapFetchState.foundListenerTwitter.onTwitterSnapError()
                platform.equals("facebook", ignoreCase = true) -> SnapFetchState.foundListenerFacebook.onFacebookSnapError()
            }
        } else {
            // Splash timeout finished
            val activity = context as SplashActivity
            // Clears the activity's timer reference before leaving the splash.
            activity.splashTimer?.cancel()
            activity.splashTimer = null
            SplashActivity.continueFromSplash(activity)
        }
    }
}
