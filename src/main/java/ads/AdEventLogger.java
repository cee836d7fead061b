/*
 * Sends a named event to Firebase Analytics, and keeps process-wide static fields for a native ad,
 * its loaded and shown flags, a pending ad and a callback.
 */
package ads;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.firebase.analytics.FirebaseAnalytics;

public final class AdEventLogger {
    public static NativeAd nativeAd;
    public static boolean adLoaded;
    public static boolean adShown;
    public static NativeAd pendingNativeAd;
    public static NativeAdCallback listener;

    public static final void logEvent(Context context, String eventName) {
        try {
            Bundle params = new Bundle();
            // The event name is both the key and the value of the bundle's only parameter.
            params.putString(eventName, eventName);

             // Any exception from getting the instance or logging is caught and dropped, so the
             // caller never sees a failure.
             FirebaseAnalytics
                     .getInstance(context)
                     .logEvent(eventName, params);
        } catch (Exception e) {

        }
    }
}
