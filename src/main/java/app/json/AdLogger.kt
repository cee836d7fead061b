/*
 * Sends every logging helper through log, which writes a debug line under one fixed tag, each
 * helper putting its event name before the value; toColorInt alone parses colours instead.
 */
package app.json

import android.graphics.Color
import android.util.Log

/** Logcat lines of the billing client and the ad callbacks. */
object AdLogger {
    private const val TAG = "AdLogger"

    @JvmStatic
    fun log(message: String?) {
        // A null message becomes the text "null" through toString, so Log.d never gets a null
        // string.
        Log.d(TAG, message.toString())
    }

    @JvmStatic fun logInfo(message: String?) = log(message)
    @JvmStatic fun logMessage(message: String?) = log(message)
    @JvmStatic fun logError(error: String?) = log("onAdLoadFailed: $error")
    @JvmStatic fun logLoadError(error: String?) = log("onLoadError: $error")
    @JvmStatic fun logInitError(error: String?) = log("onInitError: $error")
    @JvmStatic fun logAdLoaded(ad: Any?) = log("onAdLoaded: $ad")
    @JvmStatic fun logAdHidden(ad: Any?) = log("onAdHidden: $ad")
    @JvmStatic fun logAdClicked(ad: Any?) = log("onAdClicked: $ad")
    @JvmStatic fun logAdDisplayFailed(error: Any?) = log("onAdDisplayFailed: $error")

    /** "#RRGGBB" or "#AARRGGBB" as a colour int. */
    @JvmStatic
    fun toColorInt(text: String): Int = Color.parseColor(text)
}
