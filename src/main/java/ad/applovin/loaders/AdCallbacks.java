package ad.applovin.loaders;

import com.applovin.mediation.MaxAd;

/**
 callbacks for applovin ad events
 */
public interface AdCallbacks {
    /**
     * all callbacks return nothing, and failures arrive only as a reason string.
     */
    void onInitError2(String reason);

    void onInitError(String reason);

    void onAdLoaded2(MaxAd maxAd);

    void onAdHidden2(MaxAd maxAd);

    void onAdDisplayFailed2(String reason);

    void onAdClicked2(MaxAd maxAd);
}
