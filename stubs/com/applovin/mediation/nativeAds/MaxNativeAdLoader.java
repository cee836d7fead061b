// Stand-in for AppLovin MAX's MaxNativeAdLoader: loadAd() reports "no fill" to the native ad listener.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.NoFillError;

public class MaxNativeAdLoader {
    private final String adUnitId;
    private MaxNativeAdListener listener;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() { return adUnitId; }
    public void setNativeAdListener(MaxNativeAdListener listener) { this.listener = listener; }
    public void setRevenueListener(MaxAdRevenueListener listener) {}

    public void loadAd() { loadAd(null); }

    public void loadAd(MaxNativeAdView view) {
        NoFillError.post(() -> {
            if (listener != null) listener.onNativeAdLoadFailed(adUnitId, new NoFillError());
        });
    }

    /**
     * This always gives false and fills no view, unlike MAX, which renders a loaded ad.
     */
    public boolean render(MaxNativeAdView view, MaxAd ad) { return false; }
    public void destroy(MaxAd ad) {}
    public void destroy() { listener = null; }
}
