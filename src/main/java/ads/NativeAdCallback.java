/*
 * Callbacks for native ad load and show results; both failure methods default to doing nothing.
 */
package ads;

import com.google.android.gms.ads.nativead.NativeAd;

public interface NativeAdCallback {

    void onNativeAdLoaded(NativeAd ad);

    default void onAdLoadFailed2(String message) {}

    void onNativeAdShown(NativeAd ad);

    default void onAdShowFailed(String message) {}
}
