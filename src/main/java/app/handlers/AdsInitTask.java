/*
 * Coroutine body that starts Mobile Ads SDK initialization for the captured App and passes a
 * listener that discards the result. invoke casts its arguments, builds a fresh copy through
 * create, and runs invokeSuspend once without suspending.
 */
package app.handlers;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

import video.downloader.fastdownloader.download.activities.App;

public final class AdsInitTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final App activity;

    public AdsInitTask(App app, Continuation continuation) {
        super(2, continuation);
        this.activity = app;
    }

    @Override 
    public final Continuation create(Object obj, Continuation continuation) {
        return new AdsInitTask(this.activity, continuation);
    }

    @Override 
    public final Object invoke(Object obj, Object obj2) {
        return ((AdsInitTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override 
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the incoming result holds a failure; invoke always passes Unit, so this does
        // not throw on that path.
        ResultKt.throwOnFailure(result);
        Context context = this.activity;
        try {
            // The application context is passed rather than the App itself. Any Throwable from
            // initialize is caught and dropped, so the coroutine still completes with Unit.
            MobileAds.initialize(context.getApplicationContext(), new AdsInitListener());
        } catch (Throwable th) {
        }
        return Unit.INSTANCE;
    }
}
