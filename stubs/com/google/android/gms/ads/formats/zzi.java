// Stand-in for Google Mobile Ads' internal "unified native ad loaded" callback.
package com.google.android.gms.ads.formats;

public interface zzi {
    void zza(UnifiedNativeAd ad);
}
