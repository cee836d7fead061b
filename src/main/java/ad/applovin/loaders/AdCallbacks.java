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

    /** The home and language native loads report their failure here; a listener that waits for neither ignores it. */
    default void onHomeNativeLoadFailed(String reason) {}

    default void onLanguageNativeLoadFailed(String reason) {}
}
