// Part of the Google Mobile Ads stand-in: how every load ends. There is no ad service here, so a load is
// answered "no fill" on the main thread, as the SDK answers a request that no network filled.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public final class NoFill {
    private NoFill() {}

    public static LoadAdError error() {
        return LoadAdError.noFill();
    }

    public static void post(Runnable report) {
        new Handler(Looper.getMainLooper()).post(report);
    }
}
