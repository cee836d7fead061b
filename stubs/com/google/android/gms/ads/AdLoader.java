// Stand-in for Google Mobile Ads' AdLoader (native ads). A load reports "no fill" to the AdListener given.
package com.google.android.gms.ads;

import android.content.Context;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public class AdLoader {
    private final AdListener adListener;
    private boolean loading;

    AdLoader(Builder builder) {
        this.adListener = builder.adListener;
    }

    public boolean isLoading() { return loading; }

    /**
     * Unlike the SDK, no request is sent; every load ends in onAdFailedToLoad with no fill.
     */
    public void loadAd(AdRequest request) {
        loading = true;
        NoFill.post(() -> {
            loading = false;
            if (adListener != null) adListener.onAdFailedToLoad(NoFill.error());
        });
    }

    public static class Builder {
        AdListener adListener;

        public Builder(Context context, String adUnitId) {}

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) { return this; }
        public Builder withAdListener(AdListener listener) { adListener = listener; return this; }
        public Builder withNativeAdOptions(NativeAdOptions options) { return this; }
        public AdLoader build() { return new AdLoader(this); }
    }
}
