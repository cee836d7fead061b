/*
 * Timer task that, on each run, posts work to the main thread's Looper to build and run an
 * UpdateTrendsLambda from the stored fragment, model and activity. run itself executes on the
 * Timer's thread.
 */
package app.home;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import java.util.TimerTask;

import video.downloader.fastdownloader.download.api.trends.model.GetTrendsModel;

public final class TrendsLoadTimerTask extends TimerTask {
    /**
     * Stored as Activity but cast back to FragmentActivity in run. The cast always succeeds
     * because the constructor accepts only a FragmentActivity.
     */
    public final Activity activity;
    public final BrowserFragment fragment;
    public final GetTrendsModel model;

    public TrendsLoadTimerTask(BrowserFragment fragment, GetTrendsModel model, FragmentActivity fragmentActivity) {
        this.fragment = fragment;
        this.model = model;
        this.activity = fragmentActivity;
    }

    @Override
    public final void run() {
        // The Handler hop is needed because run executes on the Timer's background thread, so the
        // lambda must be posted to the main Looper before it runs.
        BrowserFragment fragment = this.fragment;
        // Launches the trends update in the fragment's lifecycle scope on the main dispatcher
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> new UpdateTrendsLambda(fragment, this.model, (FragmentActivity) this.activity).run());
    }
}
