/*
 * Coroutine body that resets the BrowserFragment's searchText, isLoading and videoData, then calls
 * updateDownloadButton(false). invoke creates a copy with the same fragment and runs the body
 * right away, without suspending.
 */
package app.home;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ResetTrendsStateOne extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BrowserFragment fragment;

    public ResetTrendsStateOne(BrowserFragment fragment, Continuation continuation2) {
        // SuspendLambda is given arity 2 for the scope and continuation parameters.
        super(2, continuation2);
        this.fragment = fragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        return new ResetTrendsStateOne(this.fragment, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a CoroutineScope. The body runs on the fresh copy, and Unit
        // is returned.
        ResetTrendsStateOne resetTrendsStateOne = (ResetTrendsStateOne) create((kotlinx.coroutines.CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        resetTrendsStateOne.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed Result before touching the fragment, so no partial reset happens on
        // failure.
        ResultKt.throwOnFailure(obj);
        BrowserFragment fragment = this.fragment;
        // searchText becomes empty, not null, and videoData becomes null. Code that reads these
        // fields must handle both.
        fragment.searchText = "";
        fragment.isLoading = false;
        fragment.videoData = null;
        // The download button is updated only after the three fields are cleared, so the update
        // works from the reset state.
        fragment.updateDownloadButton(false);
        return Unit.INSTANCE;
    }
}
