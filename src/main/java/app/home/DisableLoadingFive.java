/*
 * Coroutine body that calls updateDownloadButton(false) on the BrowserFragment it holds. invoke
 * builds a fresh copy through create, then runs invokeSuspend on it right away, and that body
 * finishes without suspending.
 */
package app.home;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class DisableLoadingFive extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BrowserFragment fragment;

    public DisableLoadingFive(BrowserFragment fragment, Continuation continuation2) {
        // The arity of 2 matches the two arguments invoke receives: a scope and a continuation.
        super(2, continuation2);
        this.fragment = fragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        return new DisableLoadingFive(this.fragment, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a CoroutineScope or the cast throws ClassCastException.
        // Whatever invokeSuspend returns is dropped, and Unit is returned in its place.
        DisableLoadingFive disableLoadingFive = (DisableLoadingFive) create((kotlinx.coroutines.CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        disableLoadingFive.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Throws if the resume value is a failed Result. The Unit passed in by invoke is not a
        // failure, so execution continues.
        ResultKt.throwOnFailure(obj);
        this.fragment.updateDownloadButton(false);
        return Unit.INSTANCE;
    }
}
