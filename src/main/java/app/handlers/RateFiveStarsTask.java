/*
 * Coroutine body run when five stars are chosen in the rating dialog of a BaseActivity. It closes
 * the dialog and logs the Rate_us_5_stars event. It then requests an in-app review, but only when
 * AppUtils.shouldPromptRate allows it for that activity. Apart from the event name it matches
 * RateFourStarsTask. create copies the captured dialog and activity into each new instance, and
 * invoke runs it to Unit without suspending.
 */
package app.handlers;

import app.config2.AppConfig;
import androidx.appcompat.app.AlertDialog;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import app.compare.AppUtils;

public final class RateFiveStarsTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AlertDialog $dialog;
    public final BaseActivity $this_setupRatingDialog;

    public RateFiveStarsTask(AlertDialog alertDialog2, BaseActivity baseActivity, Continuation continuation2) {
        super(2, continuation2);
        this.$dialog = alertDialog2;
        this.$this_setupRatingDialog = baseActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        return new RateFiveStarsTask(this.$dialog, this.$this_setupRatingDialog, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((RateFiveStarsTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown here, before the dialog is dismissed.
        ResultKt.throwOnFailure(obj);
        // The dismissal and the event log happen whatever shouldPromptRate later returns.
        this.$dialog.dismiss();
        this.$this_setupRatingDialog.logEvent("Rate_us_5_stars");
        AppUtils appUtils = AppConfig.appUtils;
        // The gate is checked only after logging, so the event is recorded even when no review is
        // requested.
        if (AppUtils.shouldPromptRate(this.$this_setupRatingDialog)) {
            // The same activity is passed as both arguments of requestInAppReview.
            BaseActivity.requestInAppReview(this.$this_setupRatingDialog, this.$this_setupRatingDialog);
        }
        return Unit.INSTANCE;
    }
}
