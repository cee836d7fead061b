/*
 * Relays full-screen events of a shown ad to the callback kept in the wrapper's d field, which the
 * load callbacks fill from onSuccess. Mode decides which loaded-ad field is cleared, c or b, once
 * the ad closes or fails to show. Opened and impression events are only forwarded. While d is
 * still null, every forward is skipped.
 */
package app.ads2;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import net.premiumads.sdk.admob.PremiumRewardedAd;

// Mode 0 tracks the rewarded interstitial ad, any other mode the rewarded ad.
public final class PremiumRewardedFullScreenCallback extends FullScreenContentCallback {
    public final int mode;
    public final PremiumRewardedAd ad;

    /**
     * Mode is fixed for the life of the instance, so each ad kind needs its own callback object.
     */
    public PremiumRewardedFullScreenCallback(PremiumRewardedAd ad, int mode) {
        super();
        this.mode = mode;
        this.ad = ad;
    }

    private final void resetInterstitialState() {
    }

    private final void resetRewardedState() {
    }

    @Override
    public final void onAdClicked() {
        // Clicks are not forwarded.
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        switch (this.mode) {
            case 0:
                // d stays null until a load callback's onAdLoaded has run, hence the guard.
                if (this.ad.d != null) {
                    this.ad.d.onAdClosed();
                }
                // Clearing c after dismissal drops the shown ad, so c stays null until a later
                // successful load stores a new one.
                this.ad.c = null;
                break;
            default:
                if (this.ad.d != null) {
                    this.ad.d.onAdClosed();
                }
                this.ad.b = null;
                break;
        }
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        switch (this.mode) {
            case 0:
                if (this.ad.d != null) {
                    this.ad.d.onAdFailedToShow(adError);
                }
                // A failed show discards the ad the same way a dismissal does.
                this.ad.c = null;
                break;
            default:
                if (this.ad.d != null) {
                    this.ad.d.onAdFailedToShow(adError);
                }
                this.ad.b = null;
                break;
        }
    }

    @Override
    public final void onAdImpression() {
        switch (this.mode) {
            case 0:
                if (this.ad.d != null) {
                    this.ad.d.reportAdImpression();
                }
                break;
            default:
                if (this.ad.d != null) {
                    this.ad.d.reportAdImpression();
                }
                break;
        }
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        switch (this.mode) {
            case 0:
                if (this.ad.d != null) {
                    this.ad.d.onAdOpened();
                }
                break;
            default:
                if (this.ad.d != null) {
                    this.ad.d.onAdOpened();
                }
                break;
        }
    }
}
