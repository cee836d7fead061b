// The premiumads mediation adapter's roles of ads.InterstitialLoadCallback (type 1 PremiumInterstitialHolder and the
// PremiumNativeHolder default), which R8 merged into it: the adapter's holders build them; the app builds only type 0,
// and the stand-in SDK loads no adapter. Kept out of the build (stayout-start.txt); the lines are the ones moved from
// InterstitialLoadCallback.kt.
package ads

import mediation.PremiumNativeHolder
import premium.PremiumInterstitialHolder


// onAdLoaded:
            1 -> {
                super.onAdLoaded(interstitialAd)
                val holder = target as PremiumInterstitialHolder
                holder.listener.onAdLoaded()
                // The callback is attached before the ad is stored, so a show after storage
                // already reports to the holder.
                interstitialAd.fullScreenContentCallback = holder.fullScreenCallback
                holder.premiumAd.b = interstitialAd
                holder.adEventListener?.onAdLoaded()
            }
// onAdLoaded:
            else -> {
                super.onAdLoaded(interstitialAd)
                val holder = target as PremiumNativeHolder
                holder.listener.onAdLoaded()
                interstitialAd.fullScreenContentCallback = holder.fullScreenCallback
                holder.premiumAd.b = interstitialAd
                holder.adEventListener?.onAdLoaded()
            }
// onAdFailedToLoad:
            1 -> {
                super.onAdFailedToLoad(loadAdError)
                (target as PremiumInterstitialHolder).listener
                    .onAdFailedToLoad(loadAdError.code, loadAdError.toString())
            }
// onAdFailedToLoad:
            else -> {
                super.onAdFailedToLoad(loadAdError)
                (target as PremiumNativeHolder).listener
                    .onAdFailedToLoad(loadAdError.code, loadAdError.toString())
            }
