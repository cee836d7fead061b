package app.handlers;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import video.downloader.fastdownloader.download.activities.SettingActivity;

/**
 * Suspend block for a two-star choice in settings. It closes the dialog, opens the store listing,
 * and then logs the event.
 */
public final class SettingRateTwoTask extends ma.i_2 implements Function2 {
    public final SettingActivity activity;
    public final i.g_2 dialog;

    public SettingRateTwoTask(i.g_2 alertDialog, SettingActivity settingActivity, ka.c_2 continuation) {
        this.dialog = alertDialog;
        this.activity = settingActivity;
        super(2, continuation);
    }

    @Override 
    public final ka.c_2 create(Object obj, ka.c_2 continuation) {
        return new SettingRateTwoTask(this.dialog, this.activity, continuation);
    }

    @Override 
    public final Object invoke(Object obj, Object obj2) {
        return ((SettingRateTwoTask) create((Ca.I_2) obj, (ka.c_2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override 
    public final Object invokeSuspend(Object result) {
        la.a_2 suspended = la.a_2.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        this.dialog.dismiss();
        SettingActivity settingActivity = this.activity;
        // Unlike the review variant, the listing opens with no canRequestReview check, and it
        // opens before the event is logged.
        SettingActivity.openPlayStoreListing(settingActivity);
        settingActivity.logEvent("Rate_us_2_stars");
        return Unit.INSTANCE;
    }
}
