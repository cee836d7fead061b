/*
 * Shows either an interstitial or an app-open ad whenever the whole app comes back to the
 * foreground, and keeps app-open ads loaded. The class listens to every activity's lifecycle to
 * remember the current non-ad activity and whether that screen should block ads. It also observes
 * the process lifecycle so that onStart runs on each return to the foreground. Ads are loaded and
 * shown only when ads are enabled and no subscription or in-app purchase is recorded. Static flags
 * shared with MainActivity and InterstitialAdHelper stop two full-screen ads from overlapping.
 */
package video.downloader.fastdownloader.download.ads_helper;

import adhelpers.AppOpenLoadCallback;
import adhelpers.InterstitialAdHelper;
import adhelpers.ShowAppOpenAdBlock;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import billing.PurchaseStore;

import callbacks.AdFullScreenCallback;

import com.google.android.gms.ads.AdActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import prefs.PurchasePreferences;

import purchase.PurchaseCache;

import settings.AdSettings;

import tasks.InterstitialShowTask;

import v7.C_2;
import v7.K_2;

import video.downloader.fastdownloader.download.activities.App;
import video.downloader.fastdownloader.download.activities.DailymotionPlayer;
import video.downloader.fastdownloader.download.activities.MainActivity;
import video.downloader.fastdownloader.download.activities.SplashActivity;
import video.downloader.fastdownloader.download.activities.VideoPlayerActivity;

public final class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    /**
     * Static, so every instance and other classes see one value; onStart refuses to show any ad
     * while it is true.
     */
    public static boolean isShowingAd = false;
    /**
     * Wall-clock milliseconds of the last load; isAdAvailable measures the ad's age from it, so it
     * must be set whenever appOpenAd is.
     */
    public long adLoadTime = 0;
    public final App application;
    /**
     * Last non-ad activity seen by the lifecycle callbacks; used as the host for interstitials and
     * as the gate for showing the app-open ad.
     */
    public Activity currentActivity;
    public AppOpenAd appOpenAd = null;
    public AppOpenLoadCallback loadCallback;
    /**
     * Recomputed on every activity start or resume, so it reflects the screen that is currently in
     * front.
     */
    public static boolean dontShowAd = false;
    /**
     * Milliseconds of the last app-open show; onStart needs more than three whole seconds since
     * this before showing again.
     */
    public static long lastShownTime = 0;

    public AppOpenManager(App myApplication) {
        this.application = myApplication;
        // Registering both callback sets here means one instance receives every activity event and
        // every process foreground event for the app's lifetime.
        this.application.registerActivityLifecycleCallbacks(this);
        LifecycleOwner processLifecycleOwner = ProcessLifecycleOwner.get();
        processLifecycleOwner.getLifecycle().addObserver(this);
    }

    public final void loadAd() {
        App app = this.application;
        Context applicationContext = app.getApplicationContext();
        // Ads are loaded only when enabled and no purchases are stored
        if (AdSettings.adsEnabled
                && ((Collection<?>) PurchaseStore.getSubscriptions(applicationContext)).isEmpty()
                && ((Collection<?>) PurchaseStore.getInAppPurchases(applicationContext)).isEmpty()) {
            // A loaded ad that is still fresh is kept, so repeated calls do not issue duplicate
            // requests.
            if (isAdAvailable()) {
                return;
            }
            Log.i("app_open_ad_log", "fetchAd: Loading AppOpen Ad");
            // The callback is given this manager, which lets the load result reach this instance.
            this.loadCallback = new AppOpenLoadCallback(this);
            try {
                AdRequest build = new AdRequest.Builder().build();
                String string = app.getResources().getString(2132017277);
                AppOpenAd.load(app, string, build, 1, this.loadCallback);
            } catch (Exception e) {
                Log.i("exception", "fetchAd: " + e);
            }
        }
    }

    // A loaded ad is considered valid for four hours
    public final boolean isAdAvailable() {
        // For example, an ad loaded 3 hours ago gives 10800000 < 14400000 and counts as available,
        // while one loaded 5 hours ago does not.
        return this.appOpenAd != null && new Date().getTime() - this.adLoadTime < 14400000L;
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        // The ad's own activity is skipped, so currentActivity stays on the app screen beneath the
        // ad.
        if (activity instanceof AdActivity) {
            return;
        }
        this.currentActivity = activity;
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        // Cleared for any destroyed activity, including ad activities, so onStart skips showing
        // until another callback sets it again.
        this.currentActivity = null;
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        if (activity instanceof AdActivity) {
            return;
        }
        this.currentActivity = activity;
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        if (!(activity instanceof AdActivity)) {
            this.currentActivity = activity;
        }
        // Splash, video player and Dailymotion screens suppress app-open and start interstitials;
        // any other screen re-enables them.
        if ((activity instanceof SplashActivity) || (activity instanceof VideoPlayerActivity) || (activity instanceof DailymotionPlayer)) {
            dontShowAd = true;
        } else {
            dontShowAd = false;
        }
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        if (activity instanceof AdActivity) {
            return;
        }
        this.currentActivity = activity;
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        if (!(activity instanceof AdActivity)) {
            this.currentActivity = activity;
        }
        // Repeats the rule from onActivityResumed, so the flag is already correct when the process
        // ON_START runs onStart.
        if ((activity instanceof SplashActivity) || (activity instanceof VideoPlayerActivity) || (activity instanceof DailymotionPlayer)) {
            dontShowAd = true;
        } else {
            dontShowAd = false;
        }
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        if (activity instanceof AdActivity) {
            return;
        }
        this.currentActivity = activity;
    }

    /**
     * Runs when the first activity of the app becomes visible, that is, on every return from the
     * background.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public final void onStart() {
        Context applicationContext = this.application.getApplicationContext();
        boolean canShowAds = AdSettings.adsEnabled
                && ((Collection<?>) PurchaseStore.getSubscriptions(applicationContext)).isEmpty()
                && ((Collection<?>) PurchaseStore.getInAppPurchases(applicationContext)).isEmpty();
        if (canShowAds) {
            Log.d("app_open_ad_log", "showAdifAvaliableCalled");
            // The settings flag chooses one kind of start ad: an interstitial, or else the
            // app-open ad.
            if (AdSettings.showInterstitialOnStart) {
                // Nothing is loaded in this case, so no interstitial appears on this start.
                if (InterstitialAdHelper.interstitialAd == null) {
                    Log.d("app_open_ad_log", "showInterstitialAdIfAvailable: Interstitial ad is null");
                } else if (!MainActivity.interstitialShown && !isShowingAd && !dontShowAd) {
                    Activity activity = this.currentActivity;
                    if (activity != null) {
                        // Stays false unless ads are enabled and both cached purchase lists are
                        // empty, so any recorded purchase skips the interstitial.
                        boolean noPurchases = false;
                        if (AdSettings.adsEnabled) {
                            new PurchasePreferences(activity);
                            if (((Collection<?>) PurchaseCache.getSubscriptions()).isEmpty()) {
                                new PurchasePreferences(activity);
                                noPurchases = ((Collection<?>) PurchaseCache.getInAppPurchases()).isEmpty();
                            }
                        }
                        if (noPurchases) {
                            if (InterstitialAdHelper.interstitialAd != null) {
                                if (InterstitialAdHelper.canShowAd(activity)) {
                                    // While the helper is still loading, interstitialShown is
                                    // reset and nothing is shown.
                                    if (InterstitialAdHelper.isLoading) {
                                        MainActivity.interstitialShown = false;
                                        Log.i("app_open_ad_log", "loadAndShowInterstitial: function else part");
                                    } else {
                                        MainActivity.interstitialShown = true;
                                        // The loading dialog is created once, kept in the helper's
                                        // static field and reused; it cannot be cancelled by back
                                        // press.
                                        if (InterstitialAdHelper.loadingDialog == null) {
                                            Dialog dialog = new Dialog(activity, 2132083046);
                                            InterstitialAdHelper.loadingDialog = dialog;
                                            dialog.setContentView(2131558534);
                                            Dialog dialog2 = InterstitialAdHelper.loadingDialog;
                                            if (dialog2 != null) {
                                                dialog2.setCancelable(false);
                                            }
                                        }
                                        // Showing a dialog on a finishing or destroyed activity
                                        // would fail, so the dialog is skipped there but the show
                                        // task still starts.
                                        if (!activity.isFinishing() && !activity.isDestroyed()) {
                                            Dialog dialog3 = InterstitialAdHelper.loadingDialog;
                                            if (dialog3 != null) {
                                                dialog3.show();
                                            }
                                        }
                                        // interstitialShown is set to true before this call, which
                                        // keeps a later onStart from showing a second ad.
                                        new InterstitialShowTask(activity).start();
                                    }
                                } else {
                                    MainActivity.interstitialShown = false;
                                    Log.i("app_open_ad_log", "loadAndShowInterstitial: function else part");
                                }
                            } else {
                                // Starts a load only when none is in flight, so the ad can be
                                // ready on a later start.
                                if (!InterstitialAdHelper.isLoading) {
                                    InterstitialAdHelper.loadAd(activity);
                                }
                                MainActivity.interstitialShown = false;
                            }
                        } else {
                            MainActivity.interstitialShown = false;
                        }
                    }
                }
            } else {
                Log.d("app_open_ad_log", "show Ad Called before isShowingAd=" + isShowingAd + "  isAdAvailable=" + isAdAvailable() + " dontshow=" + dontShowAd + " intertitialShown=" + MainActivity.interstitialShown + " ");
                // Each failed condition in this branch falls through to loadAd, so every
                // foreground return either shows an ad or tries to keep one loaded.
                if (!isShowingAd && isAdAvailable() && !dontShowAd && !MainActivity.interstitialShown) {
                    long lastShown = lastShownTime;
                    long timeInMillis = Calendar.getInstance().getTimeInMillis() - lastShown;
                    // Whole seconds truncate: 3999 ms gives 3 and is refused, while 4000 ms gives
                    // 4 and passes.
                    if (((int) TimeUnit.MILLISECONDS.toSeconds(timeInMillis)) > 3) {
                        Log.d("app_open_ad_log", "show Ad Called");
                        // The same state is checked again right before showing, after the delay
                        // check.
                        if (!isShowingAd && isAdAvailable() && !MainActivity.interstitialShown) {
                            Log.d("app_open_ad_log", "Will show ad.");
                            // The callback is attached before showing so the ad's dismissal and
                            // failure events reach this manager.
                            AdFullScreenCallback fullScreenCallback = new AdFullScreenCallback(this, 1);
                            AppOpenAd appOpenAd = this.appOpenAd;
                            if (appOpenAd != null) {
                                appOpenAd.setFullScreenContentCallback(fullScreenCallback);
                            }
                            // Without a current activity there is no screen to host the ad, so the
                            // show is skipped silently.
                            if (this.currentActivity != null) {
                                C7.d_2 dispatcher = K_2.a;
                                // Shows the ad from a coroutine on the main dispatcher
                                C_2.n(C_2.b(A7.o_2.a), null, new ShowAppOpenAdBlock(this, null), 3);
                            }
                        } else {
                            Log.d("app_open_ad_log", "Can not show ad.");
                            loadAd();
                        }
                    } else {
                        Log.d("app_open_ad_log", "Can not show ad.");
                        loadAd();
                    }
                } else {
                    Log.d("app_open_ad_log", "Can not show ad.");
                    loadAd();
                }
            }
        }
        // Logged on every start, whether or not ads are allowed.
        Log.d("app_open_ad_log", "onStart");
    }
}
