// The Google Mobile Ads mediation adapter's role of ads.FullScreenAdCallback (kind 3), which R8 merged into it:
// the AdMob adapter builds it around its MediationInterstitialListener; the app never does, and the stand-in SDK loads
// no adapter. Kept out of the build (stayout-start.txt); the lines are the ones moved from FullScreenAdCallback.kt.
package ads

import com.google.ads.mediation.AbstractAdViewAdapter
import com.google.android.gms.ads.mediation.MediationInterstitialListener

    /** wrapper used by the mediation adapter */
    constructor (adapter: AbstractAdViewAdapter, listener: MediationInterstitialListener) {
        kind = 3
        source = adapter
        target = listener
    }

// onAdDismissedFullScreenContent:
            else -> {
                (tail as MediationInterstitialListener).onAdClosed(adapter as AbstractAdViewAdapter)
            }
// onAdShowedFullScreenContent:
            3 -> (listener as MediationInterstitialListener).onAdOpened(adapter as AbstractAdViewAdapter)
