/*
 * Full-screen callback shared by the exit, intro and splash interstitial slots; each instance is
 * bound to one slot through kind and holds a caller lambda in target. On dismissal every slot
 * clears MainActivity.isInitialized, stamps both AppConfig cooldown clocks with the current time
 * and then runs the lambda. A failed show clears the slot's InterstitialManager field and runs the
 * lambda, while an impression only clears the field.
 */
package ads

import android.util.Log
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import app.config2.AppConfig
import java.util.Calendar
import video.downloader.fastdownloader.download.activities.MainActivity

class FullScreenAdCallback : FullScreenContentCallback {

    /**
     * Slot label, used only in the log lines.
     */
    val source: Any
    /**
     * Always the () -> Unit given to a constructor, which is why the callbacks can cast it
     * unchecked.
     */
    val target: Any   // listener or lambda, depending on variant
    /**
     * The constructors set this only to 0 (exit), 1 (intro) or 2 (splash).
     */
    val kind: Int

    /** bound to the exit interstitial slot */
    constructor (function0: () -> Unit) {
        kind = 0
        source = "exit"
        target = function0
    }

    /** bound to the intro interstitial slot */
    constructor (function0: () -> Unit, unused: Byte) {
        // The Byte argument is never read; only its type selects this overload and so the intro
        // slot.
        kind = 1
        source = "intro"
        target = function0
    }

    /** bound to the splash interstitial slot */
    constructor (function0: () -> Unit, unused: Char) {
        // Likewise, the Char argument only selects the splash overload.
        kind = 2
        source = "splash"
        target = function0
    }

    @Suppress("UNCHECKED_CAST")
    override fun onAdDismissedFullScreenContent() {
        val adapter = source
        val tail = target
        when (kind) {
            1 -> {
                super.onAdDismissedFullScreenContent()
                Log.i("interstitial_manager_ad_log", "onAdDismissedFullScreenContent: admob $adapter")
                MainActivity.isInitialized = false
                // Stamping both clocks with now means a later
                // InterstitialManager.showAndLoadInterstitial call with resetTimers true reports
                // false until the interval has passed, and always within 5 seconds by the
                // full-screen clock; for example, a call 3 seconds later fails on the 5 second
                // check.
                AppConfig.lastInterstitialTime = Calendar.getInstance().timeInMillis
                AppConfig.lastFullScreenTime = Calendar.getInstance().timeInMillis
                (tail as () -> Unit).invoke()
            }

            2 -> {
                super.onAdDismissedFullScreenContent()
                Log.i("interstitial_manager_ad_log", "onAdDismissedFullScreenContent: admob $adapter")
                MainActivity.isInitialized = false
                AppConfig.lastInterstitialTime = Calendar.getInstance().timeInMillis
                AppConfig.lastFullScreenTime = Calendar.getInstance().timeInMillis
                (tail as () -> Unit).invoke()
            }

            // Same steps as the intro and splash branches, for the exit slot.
            0 -> {
                super.onAdDismissedFullScreenContent()
                Log.i("interstitial_manager_ad_log", "onAdDismissedFullScreenContent: admob $adapter")
                MainActivity.isInitialized = false
                AppConfig.lastInterstitialTime = Calendar.getInstance().timeInMillis
                AppConfig.lastFullScreenTime = Calendar.getInstance().timeInMillis
                (tail as () -> Unit).invoke()
            }

            else -> {}
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        val handler = target
        val adapter = source
        when (kind) {
            1 -> {
                super.onAdFailedToShowFullScreenContent(adError)
                Log.i("interstitial_manager_ad_log", "onAdFailedToShowFullScreenContent: admob $adapter --- ${adError.message}")
                InterstitialManager.introAd = null
                MainActivity.isInitialized = false
                (handler as () -> Unit).invoke()
            }

            2 -> {
                super.onAdFailedToShowFullScreenContent(adError)
                Log.i("interstitial_manager_ad_log", "onAdFailedToShowFullScreenContent: admob $adapter --- ${adError.message}")
                // Here the handler runs before splashAd is cleared, so it still sees the unshown
                // ad in InterstitialManager.splashAd.
                MainActivity.isInitialized = false
                (handler as () -> Unit).invoke()
                InterstitialManager.splashAd = null
            }

            0 -> {
                super.onAdFailedToShowFullScreenContent(adError)
                Log.i("interstitial_manager_ad_log", "onAdFailedToShowFullScreenContent: admob $adapter --- ${adError.message}")
                InterstitialManager.exitAd = null
                MainActivity.isInitialized = false
                (handler as () -> Unit).invoke()
            }

            else -> super.onAdFailedToShowFullScreenContent(adError)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onAdImpression() {
        val adapter = source
        when (kind) {
            1 -> {
                super.onAdImpression()
                Log.i("interstitial_manager_ad_log", "onAdImpression: admob $adapter")
                // Clearing the slot once the impression is recorded leaves
                // InterstitialManager.introAd null for any code that reads it afterwards.
                InterstitialManager.introAd = null
            }

            2 -> {
                super.onAdImpression()
                Log.i("interstitial_manager_ad_log", "onAdImpression: admob $adapter")
                InterstitialManager.splashAd = null
            }

            0 -> {
                super.onAdImpression()
                Log.i("interstitial_manager_ad_log", "onAdImpression: admob $adapter")
                InterstitialManager.exitAd = null
            }

            else -> super.onAdImpression()
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onAdShowedFullScreenContent() {
        val adapter = source
        val listener = target
        // Every kind falls through to the base implementation, so nothing happens here when the ad
        // appears.
        when (kind) {
            else -> super.onAdShowedFullScreenContent()
        }
    }
}
