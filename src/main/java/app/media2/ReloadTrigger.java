/*
 * Coroutine body whose only work is calling setupList on the fragment it was built with. It never
 * suspends, so invokeSuspend finishes at once and returns Unit.
 */
package app.media2;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ReloadTrigger extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final MediaListFragment gallery;

    public ReloadTrigger(MediaListFragment gallery, Continuation completion) {
        super(2, completion);
        this.gallery = gallery;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ReloadTrigger(gallery, completion);
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        return ((ReloadTrigger) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed result before setupList is called.
        ResultKt.throwOnFailure(result);
        gallery.setupList();
        return Unit.INSTANCE;
    }
}
