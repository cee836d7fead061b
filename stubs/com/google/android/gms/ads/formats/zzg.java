// Stand-in for Google Mobile Ads' internal custom-template-ad click callback.
package com.google.android.gms.ads.formats;

import com.google.android.gms.internal.ads.zzbgr;

public interface zzg {
    void zzb(zzbgr customTemplateAd, String assetName);
}
