// The premiumads mediation adapter's roles of ads.FullScreenCallback (types 1-5 and the PremiumInterstitialAd default),
// which R8 merged into it: the adapter's holders build them; the app builds only type 0 (AdmobAppOpen), and the stand-in
// SDK loads no adapter. Kept out of the build (stayout-start.txt); the lines are the ones moved from FullScreenCallback.kt.
package ads

import mediation.PremiumNativeHolder
import mediation.PremiumRewardHolder
import net.premiumads.sdk.admob.PremiumInterstitialAd
import premium.PremiumBannerHolder
import premium.PremiumInterstitialHolder

// onAdClicked:
            1 -> {
                // Type 1 runs the base FullScreenContentCallback handling first, then casts target
                // to PremiumInterstitialHolder and forwards the click to its listener. The
                // branches for types 2 to 4 repeat this with their own holder class, so a target
                // of the wrong class throws ClassCastException.
                super.onAdClicked()
                (target as PremiumInterstitialHolder).listener.onAdClicked()
            }
// onAdClicked:
            2 -> {
                // Type 2 gives a PremiumBannerHolder's listener the same click event an
                // interstitial holder gets.
                super.onAdClicked()
                (target as PremiumBannerHolder).listener.onAdClicked()
            }
// onAdClicked:
            3 -> {
                super.onAdClicked()
                (target as PremiumNativeHolder).listener.onAdClicked()
            }
// onAdClicked:
            4 -> {
                // Type 4 reaches the reward holder. The type 5 branch below drops the click
                // entirely, calling neither super nor any listener.
                super.onAdClicked()
                (target as PremiumRewardHolder).listener.onAdClicked()
            }
// onAdClicked:
            5 -> {
            }
// onAdDismissedFullScreenContent:
            1 -> {
                // A dismissal reaches the holder's listener as onAdClosed, after the base
                // handling.
                super.onAdDismissedFullScreenContent()
                (target as PremiumInterstitialHolder).listener.onAdClosed()
            }
// onAdDismissedFullScreenContent:
            2 -> {
                super.onAdDismissedFullScreenContent()
                (target as PremiumBannerHolder).listener.onAdClosed()
            }
// onAdDismissedFullScreenContent:
            3 -> {
                super.onAdDismissedFullScreenContent()
                (target as PremiumNativeHolder).listener.onAdClosed()
            }
// onAdDismissedFullScreenContent:
            4 -> {
                super.onAdDismissedFullScreenContent()
                (target as PremiumRewardHolder).listener.onAdClosed()
            }
// onAdDismissedFullScreenContent:
            else -> {
                // The default branch serves a PremiumInterstitialAd target directly and skips
                // super.
                val ad = target as PremiumInterstitialAd
                // c is null-checked, so a close with nothing stored in c is reported to no one.
                ad.c?.onAdClosed()
                // b, which the load tracker sets to the loaded ad, is cleared here and after a
                // failed show. An open or an impression leaves it set.
                ad.b = null
            }
// onAdFailedToShowFullScreenContent:
            1 -> {
                // Holders receive the error split into its numeric code and its toString text
                // rather than the AdError object.
                super.onAdFailedToShowFullScreenContent(adError)
                (target as PremiumInterstitialHolder).listener.onAdFailedToShow(adError.code, adError.toString())
            }
// onAdFailedToShowFullScreenContent:
            2 -> {
                super.onAdFailedToShowFullScreenContent(adError)
                (target as PremiumBannerHolder).listener.onAdFailedToShow(adError.code, adError.toString())
            }
// onAdFailedToShowFullScreenContent:
            3 -> {
                super.onAdFailedToShowFullScreenContent(adError)
                (target as PremiumNativeHolder).listener.onAdFailedToShow(adError.code, adError.toString())
            }
// onAdFailedToShowFullScreenContent:
            4 -> {
                super.onAdFailedToShowFullScreenContent(adError)
                (target as PremiumRewardHolder).listener.onAdFailedToShow(adError.code, adError.toString())
            }
// onAdFailedToShowFullScreenContent:
            else -> {
                val ad = target as PremiumInterstitialAd
                // Unlike the holder branches, the default branch passes the whole AdError on.
                ad.c?.onAdFailedToShow(adError)
                ad.b = null
            }
// onAdImpression:
            1 -> {
                super.onAdImpression()
                (target as PremiumInterstitialHolder).listener.onAdImpression()
            }
// onAdImpression:
            2 -> {
                super.onAdImpression()
                (target as PremiumBannerHolder).listener.onAdImpression()
            }
// onAdImpression:
            3 -> {
                super.onAdImpression()
                (target as PremiumNativeHolder).listener.onAdImpression()
            }
// onAdImpression:
            4 -> {
                super.onAdImpression()
                (target as PremiumRewardHolder).listener.onAdImpression()
            }
// onAdImpression:
            else -> {
                val ad = target as PremiumInterstitialAd
                // On the default branch an impression is passed to c through reportAdImpression
                // and leaves b unchanged.
                ad.c?.reportAdImpression()
            }
// onAdShowedFullScreenContent:
            1 -> {
                super.onAdShowedFullScreenContent()
                (target as PremiumInterstitialHolder).listener.onAdOpened()
            }
// onAdShowedFullScreenContent:
            2 -> {
                super.onAdShowedFullScreenContent()
                (target as PremiumBannerHolder).listener.onAdOpened()
            }
// onAdShowedFullScreenContent:
            3 -> {
                super.onAdShowedFullScreenContent()
                (target as PremiumNativeHolder).listener.onAdOpened()
            }
// onAdShowedFullScreenContent:
            4 -> {
                super.onAdShowedFullScreenContent()
                (target as PremiumRewardHolder).listener.onAdOpened()
            }
// onAdShowedFullScreenContent:
            else -> {
                val ad = target as PremiumInterstitialAd
                // Opening is forwarded as onAdOpened, and b stays set until a dismissal or a
                // failed show clears it.
                ad.c?.onAdOpened()
            }
