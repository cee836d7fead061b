// Part of the AppLovin MAX stand-in: the error every load ends with. There is no ad service here, so each load
// is answered "no fill" (MAX's code 204) on the main thread.
package com.applovin.mediation;

import android.os.Handler;
import android.os.Looper;

public final class NoFillError implements MaxError {
    public static final int NO_FILL = 204;

    @Override public int getCode() { return NO_FILL; }
    @Override public String getMessage() { return "No Fill"; }
    @Override public String toString() { return "MaxError{code=" + NO_FILL + ", message=No Fill}"; }

    public static void post(Runnable report) {
        new Handler(Looper.getMainLooper()).post(report);
    }
}
