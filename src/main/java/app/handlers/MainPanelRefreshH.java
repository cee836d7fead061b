/*
 * Coroutine body with the same single step as MainPanelRefreshF: it calls setupList on the
 * featureFragment of the captured MainActivity. Each run uses a copy produced by create.
 */
package app.handlers;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import video.downloader.fastdownloader.download.activities.MainActivity;

public final class MainPanelRefreshH extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity activity;

    public MainPanelRefreshH(MainActivity mainActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }

    @Override 
    public final Continuation create(Object obj, Continuation continuation) {
        return new MainPanelRefreshH(this.activity, continuation);
    }

    @Override 
    public final Object invoke(Object obj, Object obj2) {
        return ((MainPanelRefreshH) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override 
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // The fragment field is read at run time, and a null value throws NullPointerException
        // here. Any list work inside setupList runs in this coroutine's context.
        this.activity.featureFragment.setupList();
        return Unit.INSTANCE;
    }
}
