/*
 * Starts a Vungle rewarded ad load. The RewardedAd is stored on the manager, which also receives
 * its ad events. Errors are logged and passed to the manager's callback.
 */
package ads.vungle

import android.content.Context
import android.text.TextUtils
import android.util.Log
import app.download.DownloadClickListener
import app.timer.AsyncItemList
import com.google.ads.mediation.vungle.VungleMediationAdapter
import com.google.android.gms.ads.AdError
import com.vungle.ads.AdConfig
import com.vungle.ads.RewardedAd

class RewardedAdLoader(val manager: AsyncItemList,
                       val context: Context,
                       val placementId: String,
                       val adConfig: AdConfig,
                       val userId: String,
                       val adMarkup: String) : DownloadClickListener {

    override fun onError(adError: AdError) {
        Log.w(VungleMediationAdapter.TAG, adError.toString())
        manager.callback.onFailure(adError)
    }

    override fun onLoad() {
        manager.rewardedAd = RewardedAd(context, placementId, adConfig)
        manager.rewardedAd.setAdListener(manager)
        // A null or empty user id leaves the ad's user id unset.
        if (!TextUtils.isEmpty(userId)) {
            manager.rewardedAd.setUserId(userId)
        }
        // Runs last, so the listener and user id are in place before any load result.
        manager.rewardedAd.load(adMarkup)
    }
}
