// The premiumads mediation adapter's role of ads.InterstitialLoadTracker (kind 3), which R8 merged into it: the adapter
// builds it around a PremiumInterstitialAd and its MediationAdLoadCallback; the app builds only the intro, splash and exit
// kinds, and the stand-in SDK loads no adapter. Kept out of the build (stayout-start.txt); the lines are the ones moved
// from InterstitialLoadTracker.kt.
package ads

import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationInterstitialAd
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback
import net.premiumads.sdk.admob.PremiumInterstitialAd

    /**
     * Mediation variant. Kind 3 sends both callbacks to the else branches, where [owner] and
     * [name] are cast back to these two types.
     */
    constructor(ad: PremiumInterstitialAd, callback: MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback>) {
        kind = 3
        owner = ad
        name = callback
    }


// onAdFailedToLoad:
            else -> {
                // The premium ad's field is reset before the same error is passed on to the
                // mediation callback.
                adError.code
                (owner as PremiumInterstitialAd).b = null
                (name as MediationAdLoadCallback<*, *>).onFailure(adError)
            }
// onAdLoaded:
            else -> {
                // onSuccess returns the MediationInterstitialAdCallback for this ad, and the
                // result is kept on the premium ad.
                val premiumAd = owner as PremiumInterstitialAd
                premiumAd.b = ad
                premiumAd.c = (name as MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback>)
                    .onSuccess(premiumAd)
            }
