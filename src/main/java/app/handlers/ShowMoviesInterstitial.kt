package app.handlers

import app.compare.AppUtils
import app.ads.EmptyUnitCallback
import download.prompts.PremiumStartLambda
import video.downloader.fastdownloader.download.activities.MoviesActivity
import video.downloader.fastdownloader.download.R

suspend fun showMoviesInterstitial(activity: MoviesActivity)
{
    // Runs on the main dispatcher when reached through showMoviesInterstitialLater, since it shows UI.
    AppUtils.showInterstitialAd(activity, activity.resources.getString(R.string.Inner_Interstitial), "inner", PremiumStartLambda(activity, 3), EmptyUnitCallback, true)
}
