/*
 * Coroutine body that calls updateDownloadButton(false) on its BrowserFragment. create clones the
 * lambda with the same fragment and a new continuation, and invoke runs that clone's body inline.
 */
package app.home;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class DisableLoadingTwo extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BrowserFragment fragment;

    public DisableLoadingTwo(BrowserFragment fragment, Continuation continuation2) {
        // SuspendLambda is told the arity is 2, which covers the scope and the continuation
        // parameters.
        super(2, continuation2);
        this.fragment = fragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        return new DisableLoadingTwo(this.fragment, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Non-CoroutineScope first arguments fail the cast. The body never suspends, so Unit is
        // returned right after it completes.
        DisableLoadingTwo disableLoadingTwo = (DisableLoadingTwo) create((kotlinx.coroutines.CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        disableLoadingTwo.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the resume value is a failed Result, its exception propagates and the button is left
        // as it was.
        ResultKt.throwOnFailure(obj);
        this.fragment.updateDownloadButton(false);
        return Unit.INSTANCE;
    }
}
