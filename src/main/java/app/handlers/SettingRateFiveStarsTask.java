/*
 * Coroutine body for a five-star choice in the rating dialog of SettingActivity. It dismisses the
 * dialog, opens the store listing through SettingActivity.openPlayStoreListing, and then logs
 * Rate_us_5_stars. Unlike RateFiveStarsTask, it has no shouldPromptRate check, so the listing is
 * opened unconditionally. invoke takes typed scope and continuation arguments, builds a fresh
 * instance through create and runs it to Unit.
 */
package app.handlers;

import androidx.appcompat.app.AlertDialog;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import video.downloader.fastdownloader.download.activities.SettingActivity;

public final class SettingRateFiveStarsTask extends SuspendLambda implements Function2<kotlinx.coroutines.CoroutineScope, kotlin.coroutines.Continuation<? super kotlin.Unit>, Object> {
    public final AlertDialog $dialog;
    public final SettingActivity $this_setupRatingDialog;

    public SettingRateFiveStarsTask(AlertDialog alertDialog2, SettingActivity settingActivity, Continuation continuation2) {
        super(2, continuation2);
        this.$dialog = alertDialog2;
        this.$this_setupRatingDialog = settingActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        return new SettingRateFiveStarsTask(this.$dialog, this.$this_setupRatingDialog, continuation2);
    }

    @Override
    public final Object invoke(kotlinx.coroutines.CoroutineScope obj, kotlin.coroutines.Continuation<? super kotlin.Unit> obj2) {
        // The typed parameters mean no casts are needed before create, unlike the Object-based
        // tasks in this package.
        return ((SettingRateFiveStarsTask) create(obj, obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown here, and none of the three steps below run.
        ResultKt.throwOnFailure(obj);
        // The event is logged only after openPlayStoreListing returns, so an exception thrown
        // there leaves the event unlogged.
        this.$dialog.dismiss();
        SettingActivity.openPlayStoreListing(this.$this_setupRatingDialog);
        this.$this_setupRatingDialog.logEvent("Rate_us_5_stars");
        return Unit.INSTANCE;
    }
}
