/*
 * Receives the result of an app open ad load. On success it stores the ad and its load timestamp
 * on the given AdmobAppOpen and attaches a paid-event listener. On failure it logs the error
 * together with two global flags, then starts premiumRedirectJob.
 */
package ads

import android.util.Log
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import video.downloader.fastdownloader.download.activities.MainActivity
import video.downloader.fastdownloader.download.adsHelper.admob.AdmobAppOpen

/**
 * Load callback for the App Open Ad.
 */
class AppOpenLoadCallback(private val openAd: AdmobAppOpen) : AppOpenAd.AppOpenAdLoadCallback() {

    override fun onAdLoaded(ad: AppOpenAd) {
        openAd.appOpenAd = ad
        openAd.loadTime = Date().time
        Log.i("admob_app_open_ad_log", "onAdLoaded: AppOpen Ad")
        ad.setOnPaidEventListener(AdPaidEventListener(ad, 1))
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        Log.i(
            "admob_app_open_ad_log",
            "onAdFailedToLoad: app open ad " + loadAdError.message + " --- " + AdmobAppOpen.dontShowAd + " --- " + MainActivity.isInitialized
        )
        // Runs on the main dispatcher because the job ends by starting an activity.
        CoroutineScope(Dispatchers.Main).launch {
            premiumRedirectJob(openAd)
        }
    }
}
