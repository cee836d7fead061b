// Stand-in for Google Mobile Ads' mediation native listener (adapter events back to the SDK).
package com.google.android.gms.ads.mediation;

import com.google.ads.mediation.AbstractAdViewAdapter;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.internal.ads.zzbgr;

public interface MediationNativeListener {
    void onAdClicked(AbstractAdViewAdapter adapter);
    void onAdClosed(AbstractAdViewAdapter adapter);
    void onAdFailedToLoad(AbstractAdViewAdapter adapter, LoadAdError error);
    void onAdImpression(AbstractAdViewAdapter adapter);
    void onAdOpened(AbstractAdViewAdapter adapter);
    void onAdLoaded(AbstractAdViewAdapter adapter, UnifiedNativeAdMapper mapper);
    void zzd(AbstractAdViewAdapter adapter, zzbgr customTemplateAd);
    void zze(AbstractAdViewAdapter adapter, zzbgr customTemplateAd, String assetName);
}
