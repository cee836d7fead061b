package app.handlers;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import video.downloader.fastdownloader.download.activities.App;

/**
 * Suspend block that starts the Mobile Ads SDK with the application context of the held App.
 */
public final class AdsInitTask extends ma.i_2 implements Function2 {
    public final App activity;

    public AdsInitTask(App app, ka.c_2 continuation) {
        this.activity = app;
        super(2, continuation);
    }

    @Override 
    public final ka.c_2 create(Object obj, ka.c_2 continuation) {
        return new AdsInitTask(this.activity, continuation);
    }

    @Override 
    public final Object invoke(Object obj, Object obj2) {
        return ((AdsInitTask) create((Ca.I_2) obj, (ka.c_2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override 
    public final Object invokeSuspend(Object result) {
        la.a_2 suspended = la.a_2.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        Context context = this.activity;
        Result.Companion companion = Result.Companion;
        // Any Throwable from initialize is caught here. This block therefore still completes
        // normally with Unit, and the failure is never thrown to its caller.
        try {
            MobileAds.initialize(context.getApplicationContext(), new AdsInitListener());
            Result.constructor_impl(Unit.INSTANCE);
        } catch (Throwable th) {
            Result.Companion companion2 = Result.Companion;
            Result.constructor_impl(ResultKt.createFailure(th));
        }
        return Unit.INSTANCE;
    }
}
