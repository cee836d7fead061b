/*
 * Coroutine body for the two-star option in the settings rating dialog. It closes the dialog,
 * opens the store listing, and logs Rate_us_2_stars. Dialog and activity are captured at
 * construction and carried into each copy from create.
 */
package app.handlers;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import video.downloader.fastdownloader.download.activities.SettingActivity;

public final class SettingRateTwoTask extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<kotlinx.coroutines.CoroutineScope, kotlin.coroutines.Continuation<? super kotlin.Unit>, Object> {
    public final SettingActivity activity;
    public final androidx.appcompat.app.AlertDialog dialog;

    public SettingRateTwoTask(androidx.appcompat.app.AlertDialog alertDialog, SettingActivity settingActivity, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.dialog = alertDialog;
        this.activity = settingActivity;
    }

    @Override 
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new SettingRateTwoTask(this.dialog, this.activity, continuation);
    }

    @Override 
    public final Object invoke(kotlinx.coroutines.CoroutineScope obj, kotlin.coroutines.Continuation<? super kotlin.Unit> obj2) {
        return ((SettingRateTwoTask) create(obj, obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override 
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // Dismissing comes first, so the dialog is closing before the store listing is opened.
        this.dialog.dismiss();
        SettingActivity settingActivity = this.activity;
        SettingActivity.openPlayStoreListing(settingActivity);
        // Logging runs last; an exception from openPlayStoreListing would skip it.
        settingActivity.logEvent("Rate_us_2_stars");
        return Unit.INSTANCE;
    }
}
