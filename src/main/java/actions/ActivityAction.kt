package actions

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import video.downloader.fastdownloader.download.activities.PremiumActivity

/**
 * The remove-ads offer that an interstitial carries (showInterstitialAd's onPremium) on a screen
 * that is no MainActivity: it opens the premium screen from [activity]. [kind] tells the caller.
 */
class ActivityAction(private val activity: FragmentActivity, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        activity.startActivity(Intent(activity, PremiumActivity::class.java))
        return Unit
    }
}
