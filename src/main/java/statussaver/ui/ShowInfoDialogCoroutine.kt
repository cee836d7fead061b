/*
 * Reads the show_interstitial string and passes it to AppUtils.showInterstitialAd with the tag
 * "inner", a PremiumStartLambda built with 22, the default callback that ignores its boolean, and
 * true.
 */
package statussaver.ui

import androidx.fragment.app.FragmentActivity
import app.compare.AppUtils
import download.prompts.PremiumStartLambda
import video.downloader.fastdownloader.download.R

class ShowInfoDialogCoroutine(private val activity: FragmentActivity) {
    suspend fun invoke() {
        val sk = activity.resources.getString(R.string.show_interstitial)
        AppUtils.showInterstitialAd(
            activity,
            sk,
            "inner",
            PremiumStartLambda(activity, 22),
            BooleanCallbackLambda.defaultCallback,
            true
        )
    }
}
