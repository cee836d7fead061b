/*
 * Coroutine body that calls setupList on its fragment and returns Unit, running to completion in
 * one invokeSuspend call with no suspension point.
 */
package app.media2;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ScanTrigger extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final MediaListFragment gallery;

    public ScanTrigger(MediaListFragment gallery, Continuation completion) {
        super(2, completion);
        this.gallery = gallery;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ScanTrigger(gallery, completion);
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        return ((ScanTrigger) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // throwOnFailure stops the body here if the incoming result holds an exception, so
        // setupList runs only on success.
        ResultKt.throwOnFailure(result);
        gallery.setupList();
        return Unit.INSTANCE;
    }
}
