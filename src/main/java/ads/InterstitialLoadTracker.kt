package ads

import android.app.Activity
import android.os.Bundle
import android.util.Log
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationInterstitialAd
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback
import com.google.firebase.analytics.FirebaseAnalytics
import net.premiumads.sdk.admob.PremiumInterstitialAd

/**
 * One load callback shared by the intro, splash and exit slots and by the mediation adapter.
 * [kind] picks the branch, and [owner] and [name] hold different types depending on it.
 */
class InterstitialLoadTracker : InterstitialAdLoadCallback {

    val owner: Any
    val name: Any
    val kind: Int

    /**
     * Callers pass 0, 1 or 2. [kind] keeps the raw type, so only 0 reaches the exit branches
     * below, even though every other type is also named "exit".
     */
    constructor(screenName: Activity, type: Int) {
        kind = type
        when (type) {
            1    -> { owner = screenName; name = "intro" }
            2   -> { owner = screenName; name = "splash" }
            else -> { owner = screenName; name = "exit"  }
        }
    }

    /**
     * Mediation variant. Kind 3 sends both callbacks to the else branches, where [owner] and
     * [name] are cast back to these two types.
     */
    constructor(ad: PremiumInterstitialAd, callback: MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback>) {
        kind = 3
        owner = ad
        name = callback
    }

    override fun onAdFailedToLoad(adError: LoadAdError) {
        when (kind) {
            1 -> {
                Log.i("interstitial_manager_ad_log", "onAdFailedToLoad: admob $adError")
                InterstitialManager.introAd = null
                // Example: name "intro" gives the event "intro_admob_inter_fail".
                val eventName = "${name as String}_admob_inter_fail".lowercase()
                // Analytics exceptions are caught so the slot has already been cleared when
                // anything here fails.
                try {
                    FirebaseAnalytics.getInstance(owner as Activity)
                    Bundle().putString(eventName, eventName)
                } catch (e: Exception) { }
            }

            2 -> {
                Log.i("interstitial_manager_ad_log", "onAdFailedToLoad: admob $adError")
                InterstitialManager.splashAd = null
                // The flag stays true until a later splash load succeeds, which clears it in
                // onAdLoaded.
                InterstitialManager.splashFailed = true
                val eventName = "${name as String}_admob_inter_fail".lowercase()
                try {
                    FirebaseAnalytics.getInstance(owner as Activity)
                    Bundle().putString(eventName, eventName)
                } catch (e: Exception) { }
            }

            0  -> {
                Log.i("interstitial_manager_ad_log", "onAdFailedToLoad: admob $adError")
                InterstitialManager.exitAd = null
                val eventName = "${name as String}_admob_inter_fail".lowercase()
                try {
                    FirebaseAnalytics.getInstance(owner as Activity)
                    Bundle().putString(eventName, eventName)
                } catch (e: Exception) { }
            }

            else -> {
                // The premium ad's field is reset before the same error is passed on to the
                // mediation callback.
                adError.code
                (owner as PremiumInterstitialAd).b = null
                (name as MediationAdLoadCallback<*, *>).onFailure(adError)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onAdLoaded(ad: InterstitialAd) {
        when (kind) {
            1 -> {
                Log.i("interstitial_manager_ad_log", "onAdLoaded: admob ${name as String}")
                // The paid-event listener is attached before the ad is stored, so a show from this
                // slot already has it.
                ad.setOnPaidEventListener(DailymotionTimer(ad, 0))
                InterstitialManager.introAd = ad
                val eventName = "${name as String}_admob_inter_loaded".lowercase()
                try {
                    FirebaseAnalytics.getInstance(owner as Activity)
                    Bundle().putString(eventName, eventName)
                } catch (e: Exception) { }
            }

            2 -> {
                Log.i("interstitial_manager_ad_log", "onAdLoaded: admob ${name as String}")
                ad.setOnPaidEventListener(DailymotionTimer(ad, 0))
                InterstitialManager.splashAd = ad
                InterstitialManager.splashFailed = false
                val eventName = "${name as String}_admob_inter_loaded".lowercase()
                try {
                    FirebaseAnalytics.getInstance(owner as Activity)
                    Bundle().putString(eventName, eventName)
                } catch (e: Exception) { }
            }

            0 -> {
                Log.i("interstitial_manager_ad_log", "onAdLoaded: admob ${name as String}")
                ad.setOnPaidEventListener(DailymotionTimer(ad, 0))
                InterstitialManager.exitAd = ad
                val eventName = "${name as String}_admob_inter_loaded".lowercase()
                try {
                    FirebaseAnalytics.getInstance(owner as Activity)
                    Bundle().putString(eventName, eventName)
                } catch (e: Exception) { }
            }

            else -> {
                // onSuccess returns the MediationInterstitialAdCallback for this ad, and the
                // result is kept on the premium ad.
                val premiumAd = owner as PremiumInterstitialAd
                premiumAd.b = ad
                premiumAd.c = (name as MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback>)
                    .onSuccess(premiumAd)
            }
        }
    }
}
