package ads

import android.util.Log
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import app.config2.AppConfig
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import mediation.PremiumNativeHolder
import mediation.PremiumRewardHolder
import net.premiumads.sdk.admob.PremiumInterstitialAd
import premium.PremiumBannerHolder
import premium.PremiumInterstitialHolder
import video.downloader.fastdownloader.download.adsHelper.admob.AdmobAppOpen

/**
 * One callback serving several targets; type picks the cast: 0 AdmobAppOpen, 1
 * PremiumInterstitialHolder, 2 PremiumBannerHolder, 3 PremiumNativeHolder, 4 PremiumRewardHolder,
 * any other value PremiumInterstitialAd. A target of the wrong class throws ClassCastException.
 */
class FullScreenCallback(
    private val target: Any,
    private val type: Int
) : FullScreenContentCallback() {

    override fun onAdClicked() {
        when (type) {
            1 -> {
                super.onAdClicked()
                (target as PremiumInterstitialHolder).listener.onAdClicked()
            }
            2 -> {
                super.onAdClicked()
                (target as PremiumBannerHolder).listener.onAdClicked()
            }
            3 -> {
                super.onAdClicked()
                (target as PremiumNativeHolder).listener.onAdClicked()
            }
            4 -> {
                super.onAdClicked()
                (target as PremiumRewardHolder).listener.onAdClicked()
            }
            // Type 5 ignores clicks without calling super; type 0 falls to the else branch and
            // only calls super.
            5 -> {
            }
            else -> {
                super.onAdClicked()
            }
        }
    }

    override fun onAdDismissedFullScreenContent() {
        when (type) {
            0 -> {
                // A full screen ad shows once, so the reference and the showing flag are cleared
                // before fetchAd requests the next one.
                val ad = target as AdmobAppOpen
                ad.appOpenAd = null
                AdmobAppOpen.isShowingAd = false
                ad.fetchAd()
            }
            1 -> {
                super.onAdDismissedFullScreenContent()
                (target as PremiumInterstitialHolder).listener.onAdClosed()
            }
            2 -> {
                super.onAdDismissedFullScreenContent()
                (target as PremiumBannerHolder).listener.onAdClosed()
            }
            3 -> {
                super.onAdDismissedFullScreenContent()
                (target as PremiumNativeHolder).listener.onAdClosed()
            }
            4 -> {
                super.onAdDismissedFullScreenContent()
                (target as PremiumRewardHolder).listener.onAdClosed()
            }
            else -> {
                val ad = target as PremiumInterstitialAd
                ad.c?.onAdClosed()
                ad.b = null
            }
        }
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        when (type) {
            0 -> {
                Log.i("admob_app_open_ad_log", "onAdFailedToShowFullScreenContent: ${adError.message}")
                // The showing flag is reset first; the fallback then runs on the main thread and
                // opens the premium screen only when online.
                AdmobAppOpen.isShowingAd = false
                CoroutineScope(Dispatchers.Main).launch {
                    premiumFallbackJob(target as AdmobAppOpen)
                }
            }
            1 -> {
                super.onAdFailedToShowFullScreenContent(adError)
                (target as PremiumInterstitialHolder).listener.onAdFailedToShow(adError.code, adError.toString())
            }
            2 -> {
                super.onAdFailedToShowFullScreenContent(adError)
                (target as PremiumBannerHolder).listener.onAdFailedToShow(adError.code, adError.toString())
            }
            3 -> {
                super.onAdFailedToShowFullScreenContent(adError)
                (target as PremiumNativeHolder).listener.onAdFailedToShow(adError.code, adError.toString())
            }
            4 -> {
                super.onAdFailedToShowFullScreenContent(adError)
                (target as PremiumRewardHolder).listener.onAdFailedToShow(adError.code, adError.toString())
            }
            else -> {
                val ad = target as PremiumInterstitialAd
                ad.c?.onAdFailedToShow(adError)
                ad.b = null
            }
        }
    }

    override fun onAdImpression() {
        when (type) {
            0 -> {
                super.onAdImpression()
                // Only the app open impression refreshes lastAdTime here; premiumRedirectJob skips
                // redirects within ten seconds of it.
                AppConfig.lastAdTime = Calendar.getInstance().timeInMillis
            }
            1 -> {
                super.onAdImpression()
                (target as PremiumInterstitialHolder).listener.onAdImpression()
            }
            2 -> {
                super.onAdImpression()
                (target as PremiumBannerHolder).listener.onAdImpression()
            }
            3 -> {
                super.onAdImpression()
                (target as PremiumNativeHolder).listener.onAdImpression()
            }
            4 -> {
                super.onAdImpression()
                (target as PremiumRewardHolder).listener.onAdImpression()
            }
            else -> {
                val ad = target as PremiumInterstitialAd
                ad.c?.reportAdImpression()
            }
        }
    }

    override fun onAdShowedFullScreenContent() {
        when (type) {
            0 -> {
                // Type 0 skips super; the flag set here is cleared again on dismissal or show
                // failure.
                AdmobAppOpen.isShowingAd = true
            }
            1 -> {
                super.onAdShowedFullScreenContent()
                (target as PremiumInterstitialHolder).listener.onAdOpened()
            }
            2 -> {
                super.onAdShowedFullScreenContent()
                (target as PremiumBannerHolder).listener.onAdOpened()
            }
            3 -> {
                super.onAdShowedFullScreenContent()
                (target as PremiumNativeHolder).listener.onAdOpened()
            }
            4 -> {
                super.onAdShowedFullScreenContent()
                (target as PremiumRewardHolder).listener.onAdOpened()
            }
            else -> {
                val ad = target as PremiumInterstitialAd
                ad.c?.onAdOpened()
            }
        }
    }
}
