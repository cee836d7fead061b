// Stand-in for AppLovin MAX's MaxInterstitialAd: loadAd() reports "no fill" to the listener; it is never ready.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.content.Context;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.NoFillError;

public class MaxInterstitialAd {
    private final String adUnitId;
    private MaxAdListener listener;

    public MaxInterstitialAd(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() { return adUnitId; }
    public void setListener(MaxAdListener listener) { this.listener = listener; }
    /**
     * The listener is dropped here, so no paid impression is ever reported, unlike MAX.
     */
    public void setRevenueListener(MaxAdRevenueListener listener) {}
    public boolean isReady() { return false; }

    public void loadAd() {
        NoFillError.post(() -> {
            if (listener != null) listener.onAdLoadFailed(adUnitId, new NoFillError());
        });
    }

    public void showAd(Activity activity) {}
    public void destroy() { listener = null; }
}
