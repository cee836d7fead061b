/*
 * Handles the "download more videos" button of the after-download bottom sheet. A click logs an
 * analytics event, dismisses the shared sheet through DownloadDialogHelper and then moves the user
 * on. Inside MainActivity this means switching to the shots tab. In any other activity it finishes
 * that activity and certain related screens, then starts an IO coroutine that runs a delayed
 * helper. Action 0 calls delayed400Action, and every other action value calls delayed400ActionL.
 */
package app.config2;

import app.coroutine.CoroutineLauncher;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

import com.google.android.material.bottomsheet.BottomSheetDialog;


import android.app.Activity;
import android.content.Context;
import android.view.View;

import video.downloader.fastdownloader.download.activities.DailymotionPlayer;
import video.downloader.fastdownloader.download.activities.HotVideoPlayer;
import video.downloader.fastdownloader.download.activities.DrariVoDetailActivity;
import video.downloader.fastdownloader.download.activities.MainActivity;
import video.downloader.fastdownloader.download.activities.MoviesActivity;
import video.downloader.fastdownloader.download.activities.TiktokHelpActivity;
import video.downloader.fastdownloader.download.activities.TrendingActivity;
import video.downloader.fastdownloader.download.activities.WatchLaterActivity;
import video.downloader.fastdownloader.download.activities.exploreVideos.ExploreCategoryActivity;

public final class MoreVideosDialogClickListener implements View.OnClickListener {

    // Action code to determine which logic to execute
    public final int action;

    // The context and activity passed to the constructor
    public final Context context;
    /**
     * May be null. Then a click only logs the event and dismisses the sheet, with no navigation.
     */
    public final Activity activity;

    // Constructor
    public MoreVideosDialogClickListener(Context context, Activity activity, int action) {
        this.action = action;
        this.context = context;
        // context is used only for analytics logging, and activity is used only for navigation, so
        // the two can be different objects.
        this.activity = activity;
    }

    // Click event handler
    @Override
    public final void onClick(View view) {
        Activity act = this.activity;
        Context ctx = this.context;

        // Both branches log the same event name and follow the same steps. The only difference is
        // which delayed helper the launched coroutine calls.
        switch (this.action) {
            case 0:
                // Log the analytics event
                BottomSheetDialog dialog = DownloadDialogHelper.dialog;
                // The event is logged before the sheet is dismissed, so it is recorded even if
                // dismissal changes DownloadDialogHelper's shared dialog state.
                DownloadDialogHelper.logAnalyticsEvent(ctx, "new_aftr_down_dialog_download_more_videos");

                // Dismiss the dialog
                DownloadDialogHelper.dismissDialog();

                // Check the activity and finish if necessary
                if (act != null) {
                    // MainActivity is the host screen, so it is kept open and only switched to
                    // another tab. Every other activity is finished.
                    if (act instanceof MainActivity) {
                        boolean isInit = MainActivity.isInitialized;
                        // getInstance() is dereferenced without a null check, so a MainActivity
                        // instance must already be registered.
                        MainActivity.getInstance().selectShotsTab();
                    } else {
                        // finish() only schedules the activity to close, so the rest of this
                        // handler still runs, including the coroutine launch.
                        act.finish();

                        // Close related activities that are still open
                        if ((act instanceof HotVideoPlayer) && DrariVoDetailActivity.Companion.getInstance() != null) {
                            DrariVoDetailActivity.Companion.getInstance().finish();
                        }

                        // This check is separate from the HotVideoPlayer one. For a
                        // DailymotionPlayer, each listing screen is finished only if its stored
                        // instance is non-null, so screens that are not open are skipped.
                        if (act instanceof DailymotionPlayer) {
                            // Finish the corresponding activities that are still open
                            if (MoviesActivity.instance != null) {
                                MoviesActivity.instance.finish();
                            }

                            if (TrendingActivity.instance != null) {
                                TrendingActivity.instance.finish();
                            }

                            if (WatchLaterActivity.Companion.getInstance() != null) {
                                WatchLaterActivity.Companion.getInstance().finish();
                            }

                            if (TiktokHelpActivity.Companion.getInstance() != null) {
                                TiktokHelpActivity.Companion.getInstance().finish();
                            }

                            // ExploreCategoryActivity is tracked through a static currentInstance
                            // field rather than a Companion getter, but it gets the same null
                            // guard.
                            if (ExploreCategoryActivity.currentInstance != null) {
                                ExploreCategoryActivity.currentInstance.finish();
                            }
                        }

                        // Launch coroutine for further operations
                        CoroutineLauncher.launch(CoroutineLauncher.scope(Dispatchers.getIO()), null, null, (Function2<CoroutineScope, Continuation<? super Unit>, Object>) (scope, cont) -> Delayed400ActionKt.delayed400Action(cont), 3);
                    }
                }
                // The coroutine is launched only in the non-MainActivity path, on Dispatchers.IO,
                // after the finish requests have been issued.
                break;

            // Any action value other than 0 lands here.
            default:
                // Default case: log the analytics event and finish activity if necessary
                BottomSheetDialog defaultDialog = DownloadDialogHelper.dialog;
                DownloadDialogHelper.logAnalyticsEvent(ctx, "new_aftr_down_dialog_download_more_videos");

                // Dismiss the dialog
                DownloadDialogHelper.dismissDialog();

                // As in case 0, a null activity skips all finishing and the coroutine launch.
                if (act != null) {
                    if (act instanceof MainActivity) {
                        boolean isInit = MainActivity.isInitialized;
                        MainActivity.getInstance().selectShotsTab();
                    } else {
                        act.finish();

                        if ((act instanceof HotVideoPlayer) && DrariVoDetailActivity.Companion.getInstance() != null) {
                            DrariVoDetailActivity.Companion.getInstance().finish();
                        }

                        // The same set of listing screens is closed as in case 0, each guarded
                        // against a null instance.
                        if (act instanceof DailymotionPlayer) {
                            if (MoviesActivity.instance != null) {
                                MoviesActivity.instance.finish();
                            }

                            if (TrendingActivity.instance != null) {
                                TrendingActivity.instance.finish();
                            }

                            if (WatchLaterActivity.Companion.getInstance() != null) {
                                WatchLaterActivity.Companion.getInstance().finish();
                            }

                            if (TiktokHelpActivity.Companion.getInstance() != null) {
                                TiktokHelpActivity.Companion.getInstance().finish();
                            }

                            if (ExploreCategoryActivity.currentInstance != null) {
                                ExploreCategoryActivity.currentInstance.finish();
                            }
                        }

                        // Launch coroutine for further operations
                        CoroutineLauncher.launch(CoroutineLauncher.scope(Dispatchers.getIO()), null, null, (Function2<CoroutineScope, Continuation<? super Unit>, Object>) (scope, cont) -> Delayed400ActionLKt.delayed400ActionL(cont), 3);
                    }
                }
                // Reached after either tab selection, the coroutine launch, or a null activity. In
                // every case the sheet has already been dismissed.
                break;
        }
    }
}
