/*
 * Counts down until an interstitial ad can be shown, and reports to a callback if time runs out
 * first. On each one-second tick, once the difference from AppConfig.endTime reaches 1000 ms and
 * InterstitialManager.ad is loaded and not showing, it dismisses CursorQueryHelper.dialog and
 * shows the ad. It shows InterstitialManager.splashAd if set, otherwise InterstitialManager.ad,
 * and then cancels InterstitialManager.lastConfig. onFinish dismisses the same dialog while the
 * activity is alive and invokes the callback with false.
 */
package ads;

import android.app.Activity;
import android.app.Dialog;
import android.os.CountDownTimer;
import android.util.Log;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import kotlin.jvm.functions.Function1;

import app.config2.AppConfig;
import app.data.CursorQueryHelper;

public final class InterstitialTimer extends CountDownTimer {
    public final Function1 callback;
    public final Activity activity;

    /**
     * Worked case: with AppConfig.endTime at 5000 and a tick reporting 3999 ms left, 5000 - 3999 =
     * 1001 passes the check; a tick at 4500 left gives 500 and does nothing.
     */
    @Override
    public void onTick(long l) {
        // Once at least a second has passed and an ad is loaded, show it and stop the timer.
        if (AppConfig.endTime - l >= 1000) {
            // The splash branch also requires InterstitialManager.ad to be non-null; a splashAd on
            // its own never triggers a show.
            if (InterstitialManager.ad != null) {
                if (!InterstitialManager.isShowing) {
                    try {
                        // Failures while dismissing the dialog are ignored so the show still
                        // proceeds.
                        Dialog dialog = CursorQueryHelper.dialog;
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    } catch (Exception ignored) {
                    }
                    // splashAd takes precedence over ad when both are set.
                    InterstitialAd interstitialAd = InterstitialManager.splashAd;
                    if (interstitialAd != null) {
                        Log.i("interstitial_manager_ad_log", "loadAndShowInterstitial: splash ad shown at inter onFinish");
                        InterstitialAd interstitialAd2 = InterstitialManager.splashAd;
                        if (interstitialAd2 != null) {
                            interstitialAd2.show(this.activity);
                        }
                        InterstitialAd interstitialAd3 = InterstitialManager.splashAd;
                        if (interstitialAd3 != null) {
                            // Only the splash path gets a content callback here, wrapping the
                            // caller's callback in InterstitialCallback with variant 0.
                            interstitialAd3.setFullScreenContentCallback(new InterstitialCallback(0, this.callback));
                        }
                    } else {
                        InterstitialAd interstitialAd4 = InterstitialManager.ad;
                        if (interstitialAd4 != null) {
                            interstitialAd4.show(this.activity);
                        }
                    }
                    // Stops the timer held in InterstitialManager.lastConfig once an ad has been
                    // shown.
                    CountDownTimer countDownTimer = InterstitialManager.lastConfig;
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                } else {
                    // An ad is already on screen, so only the dialog is dismissed and the timer
                    // keeps running.
                    try {
                        Dialog dialog2 = CursorQueryHelper.dialog;
                        if (dialog2 != null) {
                            dialog2.dismiss();
                        }
                    } catch (Exception ignored) {
                    }
                }
            }
        }
        Log.i("interstitial_manager_ad_log", "onTick: ");
    }

    /**
     * j is the total countdown in milliseconds; ticks are requested every 1000 ms.
     */
    public InterstitialTimer(Activity activity, Function1 function1, long j) {
        super(j, 1000);
        this.activity = activity;
        this.callback = function1;
    }

    @Override
    public final void onFinish() {
        // Dialog dismissal is skipped for a finishing or destroyed activity, but the callback is
        // invoked regardless.
        if (!(this.activity.isFinishing() || this.activity.isDestroyed())) {
            try {
                Dialog dialog = CursorQueryHelper.dialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
            } catch (Exception ignored) {
            }
        }
        Log.i("interstitial_manager_ad_log", "loadAndShowInterstitial: timer onFinish");
        this.callback.invoke(Boolean.FALSE);
    }
}
