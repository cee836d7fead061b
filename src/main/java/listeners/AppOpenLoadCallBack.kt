package listeners

import android.util.Log
import app.config2.AppConfig
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import java.util.Calendar
import java.util.Date
import video.downloader.fastdownloader.download.adsHelper.applovin.ApplovinAppOpen

/**
 * Listener of the AppLovin app-open ad (kind 6): a load stamps loadTime, a shown ad marks isShowingAd
 * and the last ad time, and once it is closed or fails to show the next one is fetched.
 */
class AppOpenLoadCallBack(private val openAd: ApplovinAppOpen, val kind: Int) : MaxAdListener {
    override fun onAdLoaded(ad: MaxAd) {
        openAd.loadTime = Date().time
        Log.i("applovin_app_open_ad_log", "onAdLoaded: AppOpen Ad")
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        Log.i("applovin_app_open_ad_log", "onAdLoadFailed: app open ad ${error.message}")
    }

    override fun onAdDisplayed(ad: MaxAd) {
        ApplovinAppOpen.isShowingAd = true
        AppConfig.lastAdTime = Calendar.getInstance().timeInMillis
    }

    override fun onAdHidden(ad: MaxAd) {
        openAd.appOpenAd = null
        ApplovinAppOpen.isShowingAd = false
        openAd.fetchAd()
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        ApplovinAppOpen.isShowingAd = false
        openAd.appOpenAd = null
        openAd.fetchAd()
    }

    override fun onAdClicked(ad: MaxAd) {}
}
