/*
 * Coroutine body for the two-star rating choice. It dismisses the dialog, logs Rate_us_2_stars on
 * the host, and then checks canRequestReview before asking for an in-app review. invoke runs a
 * copy from create once, without suspending.
 */
package app.handlers;

import app.config2.AppConfig;
import app.compare.AppUtils;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.appcompat.app.AlertDialog;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

public final class RateStarsTwoTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AlertDialog dialog;
    public final BaseActivity host;

    public RateStarsTwoTask(AlertDialog alertDialog, BaseActivity baseActivity, Continuation continuation) {
        super(2, continuation);
        this.dialog = alertDialog;
        this.host = baseActivity;
    }

    @Override 
    public final Continuation create(Object obj, Continuation continuation) {
        return new RateStarsTwoTask(this.dialog, this.host, continuation);
    }

    @Override 
    public final Object invoke(Object obj, Object obj2) {
        return ((RateStarsTwoTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override 
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // The dialog is dismissed before anything else runs, so it is closed even if the logging
        // or review steps throw.
        this.dialog.dismiss();
        BaseActivity baseActivity = this.host;
        baseActivity.logEvent("Rate_us_2_stars");
        AppUtils appUtils = AppConfig.instance;
        // The review request depends only on canRequestReview for this host. The logging above
        // does not depend on it.
        if (AppUtils.canRequestReview(baseActivity)) {
            BaseActivity.requestInAppReview(baseActivity, baseActivity);
        }
        return Unit.INSTANCE;
    }
}
