package app.handlers

import app.compare.AppUtils
import app.download.ui.BooleanIgnoringLambda
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.activities.TiktokHelpActivity

suspend fun showTiktokHelpInterstitial(activity: TiktokHelpActivity) {
    // Uses premium code 6, a do-nothing done callback and true, unlike the download path's code 5
    // and false.
    AppUtils.showInterstitialAd(
        activity,
        activity.resources.getString(R.string.download_interstitial_id),
        "inner",
        TiktokHelpPremiumOpener(activity,6),
        BooleanIgnoringLambda.variant0,
        true
    )

}
