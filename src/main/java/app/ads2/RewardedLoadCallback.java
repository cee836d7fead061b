/*
 * Counterpart for plain rewarded ads. A loaded RewardedAd goes into the wrapper's b field and the
 * callback returned by onSuccess into d. A failure clears b and passes the error to onFailure.
 */
package app.ads2;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.Objects;

import net.premiumads.sdk.admob.PremiumRewardedAd;

public final class RewardedLoadCallback extends RewardedAdLoadCallback {
    public final MediationAdLoadCallback callback;
    public final PremiumRewardedAd ad;

    public RewardedLoadCallback(PremiumRewardedAd ad, MediationAdLoadCallback callback) {
        super();
        this.ad = ad;
        this.callback = callback;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError adError) {
        Objects.toString(adError);
        this.ad.b = null;
        callback.onFailure(adError);
    }

    @Override
    public final void onAdLoaded(RewardedAd rewardedAd) {
        PremiumRewardedAd ad = this.ad;
        // b is filled before onSuccess runs, so the wrapper handed to it already holds the ad.
        ad.b = rewardedAd;
        ad.d = (MediationRewardedAdCallback) this.callback.onSuccess(ad);
    }

}
