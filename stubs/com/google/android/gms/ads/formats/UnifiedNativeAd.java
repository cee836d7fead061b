// Stand-in for Google Mobile Ads' legacy unified native ad (asset getters under the names the app calls).
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.nativead.NativeAd;
import java.util.List;

public abstract class UnifiedNativeAd {
    public abstract Object zza();
    public abstract NativeAd.Image zzb();
    public abstract Double zzc();
    public abstract Object zzd();
    public abstract String zze();
    public abstract String zzf();
    public abstract String zzg();
    public abstract String zzh();
    public abstract String zzi();
    public abstract String zzj();
    public abstract List<NativeAd.Image> zzk();
}
