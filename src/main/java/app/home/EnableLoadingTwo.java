/*
 * Coroutine body that calls updateDownloadButton(true) on its BrowserFragment. Each invoke call
 * clones the lambda through create and completes the body within the same call, with no suspension
 * point.
 */
package app.home;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class EnableLoadingTwo extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BrowserFragment fragment;

    public EnableLoadingTwo(BrowserFragment fragment, Continuation continuation2) {
        // The arity of 2 covers the scope argument and the continuation argument.
        super(2, continuation2);
        this.fragment = fragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        return new EnableLoadingTwo(this.fragment, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Any first argument that is not a CoroutineScope makes this cast throw. The body's return
        // value is discarded in favour of Unit.
        EnableLoadingTwo enableLoadingTwo = (EnableLoadingTwo) create((kotlinx.coroutines.CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        enableLoadingTwo.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Stops with the stored exception if the resume value is a failed Result.
        ResultKt.throwOnFailure(obj);
        this.fragment.updateDownloadButton(true);
        return Unit.INSTANCE;
    }
}
