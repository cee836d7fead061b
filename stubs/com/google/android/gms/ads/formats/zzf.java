// Stand-in for Google Mobile Ads' internal custom-template-ad loaded callback.
package com.google.android.gms.ads.formats;

import com.google.android.gms.internal.ads.zzbgr;

public interface zzf {
    void zzc(zzbgr customTemplateAd);
}
