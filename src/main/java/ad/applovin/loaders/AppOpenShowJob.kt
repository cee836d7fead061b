/*
 * Shows the held app-open ad after a 100 ms suspend, attaching a type 1 revenue callback first;
 * does nothing when no ad is held.
 */
package ad.applovin.loaders

import kotlinx.coroutines.delay
import video.downloader.fastdownloader.download.adsHelper.applovin.ApplovinAppOpen

suspend fun showAppOpenAd(task: ApplovinAppOpen) {
    delay(100)
    val appOpenAd = task.appOpenAd
    if (appOpenAd != null) {
        appOpenAd.setRevenueListener(
            AdInitCallback(task.application.applicationContext, 1)
        );
        appOpenAd.showAd();
    }    }
