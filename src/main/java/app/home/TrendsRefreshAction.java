/*
 * Coroutine body that calls updateDownloadCount on the held BrowserFragment. invoke clones the
 * lambda through create and runs the body in the same call, without suspending.
 */
package app.home;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class TrendsRefreshAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BrowserFragment fragment;

    public TrendsRefreshAction(BrowserFragment fragment, Continuation continuation2) {
        // Arity 2 covers the scope and continuation that invoke receives.
        super(2, continuation2);
        this.fragment = fragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        return new TrendsRefreshAction(this.fragment, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Throws ClassCastException if the first argument is not a CoroutineScope. Unit is
        // returned regardless of the body.
        TrendsRefreshAction trendsRefreshAction = (TrendsRefreshAction) create((kotlinx.coroutines.CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        trendsRefreshAction.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed Result is rethrown, so the count is refreshed only on a normal resume.
        ResultKt.throwOnFailure(obj);
        // This is the only work the lambda does; any exception thrown by updateDownloadCount
        // propagates to the caller of invoke.
        this.fragment.updateDownloadCount();
        return Unit.INSTANCE;
    }
}
