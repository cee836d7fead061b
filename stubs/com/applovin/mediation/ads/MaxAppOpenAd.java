// Stand-in for AppLovin MAX's MaxAppOpenAd: loadAd() reports "no fill" to the listener; it is never ready.
package com.applovin.mediation.ads;

import android.content.Context;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.NoFillError;

public class MaxAppOpenAd {
    private final String adUnitId;
    private MaxAdListener listener;

    public MaxAppOpenAd(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) { this.listener = listener; }
    /**
     * The listener is dropped, so no revenue is ever reported, unlike MAX.
     */
    public void setRevenueListener(MaxAdRevenueListener listener) {}
    public boolean isReady() { return false; }

    public void loadAd() {
        NoFillError.post(() -> {
            if (listener != null) listener.onAdLoadFailed(adUnitId, new NoFillError());
        });
    }

    public void showAd() {}
    public void destroy() { listener = null; }
}
