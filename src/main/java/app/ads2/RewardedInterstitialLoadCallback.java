/*
 * Handles the outcome of loading a rewarded interstitial. On success it stores the ad in the
 * wrapper's c field and keeps the callback returned by onSuccess in d. On failure it clears c and
 * hands the error to onFailure.
 */
package app.ads2;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

import java.util.Objects;

import net.premiumads.sdk.admob.PremiumRewardedAd;

public final class RewardedInterstitialLoadCallback extends RewardedInterstitialAdLoadCallback {
    public final MediationAdLoadCallback callback;
    public final PremiumRewardedAd ad;

    public RewardedInterstitialLoadCallback(PremiumRewardedAd ad, MediationAdLoadCallback callback) {
        super();
        this.ad = ad;
        this.callback = callback;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError adError) {
        Objects.toString(adError);
        // c is cleared before reporting, so no earlier ad survives a failed load.
        this.ad.c = null;
        callback.onFailure(adError);
    }

    @Override
    public final void onAdLoaded(RewardedInterstitialAd rewardedInterstitialAd) {
        PremiumRewardedAd ad = this.ad;
        ad.c = rewardedInterstitialAd;
        // The cast throws ClassCastException if onSuccess returns anything but a
        // MediationRewardedAdCallback.
        ad.d = (MediationRewardedAdCallback) this.callback.onSuccess(ad);
    }

}
