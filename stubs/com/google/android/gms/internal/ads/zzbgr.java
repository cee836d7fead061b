// Stand-in for Google Mobile Ads' internal custom-template native ad.
package com.google.android.gms.internal.ads;

public interface zzbgr {
}
