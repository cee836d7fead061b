package app.handlers;

import app.config2.AppConfig;
import app.compare.AppUtils;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Suspend block for the one-star rating choice. It closes the dialog, logs the event, and then may
 * ask for an in-app review.
 */
public final class RateStarsOneTask extends ma.i_2 implements Function2 {
    public final i.g_2 dialog;
    public final BaseActivity host;

    public RateStarsOneTask(i.g_2 alertDialog, BaseActivity baseActivity, ka.c_2 continuation) {
        this.dialog = alertDialog;
        this.host = baseActivity;
        super(2, continuation);
    }

    @Override 
    public final ka.c_2 create(Object obj, ka.c_2 continuation) {
        return new RateStarsOneTask(this.dialog, this.host, continuation);
    }

    @Override 
    public final Object invoke(Object obj, Object obj2) {
        return ((RateStarsOneTask) create((Ca.I_2) obj, (ka.c_2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override 
    public final Object invokeSuspend(Object result) {
        la.a_2 suspended = la.a_2.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        this.dialog.dismiss();
        BaseActivity baseActivity = this.host;
        baseActivity.logEvent("Rate_us_1_stars");
        AppUtils appUtils = AppConfig.instance;
        // A review is requested only when canRequestReview allows it for this activity. Otherwise
        // the logged event is the only effect after dismissal.
        if (AppUtils.canRequestReview(baseActivity)) {
            BaseActivity.requestInAppReview(baseActivity, baseActivity);
        }
        return Unit.INSTANCE;
    }
}
