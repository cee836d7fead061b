/*
 * Coroutine body that blanks searchText, sets isLoading to false and nulls videoData on its
 * BrowserFragment, then calls updateDownloadButton(false). invoke clones the lambda through create
 * and finishes the body in the same call.
 */
package app.home;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ResetTrendsStateTwo extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BrowserFragment fragment;

    public ResetTrendsStateTwo(BrowserFragment fragment, Continuation continuation2) {
        // Arity 2 tells SuspendLambda that invoke expects a scope and a continuation.
        super(2, continuation2);
        this.fragment = fragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        return new ResetTrendsStateTwo(this.fragment, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a CoroutineScope or the cast fails. invoke returns Unit
        // regardless of the body.
        ResetTrendsStateTwo resetTrendsStateTwo = (ResetTrendsStateTwo) create((kotlinx.coroutines.CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        resetTrendsStateTwo.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed Result is rethrown, and the fragment is left unchanged in that case.
        ResultKt.throwOnFailure(obj);
        BrowserFragment fragment = this.fragment;
        // searchText is set to the empty string rather than null.
        fragment.searchText = "";
        fragment.isLoading = false;
        fragment.videoData = null;
        // Placed after the three resets so the button update sees the cleared search data.
        fragment.updateDownloadButton(false);
        return Unit.INSTANCE;
    }
}
