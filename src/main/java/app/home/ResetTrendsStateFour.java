/*
 * Coroutine body that clears the held BrowserFragment's search state and then sets its download
 * button to false. It blanks searchText, clears isLoading and nulls videoData, and only after that
 * calls updateDownloadButton. invoke clones the lambda through create and runs this body
 * synchronously.
 */
package app.home;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ResetTrendsStateFour extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BrowserFragment fragment;

    public ResetTrendsStateFour(BrowserFragment fragment, Continuation continuation2) {
        // Arity 2 matches invoke's scope and continuation.
        super(2, continuation2);
        this.fragment = fragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        return new ResetTrendsStateFour(this.fragment, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Throws ClassCastException if the first argument is not a CoroutineScope. Unit is always
        // returned.
        ResetTrendsStateFour resetTrendsStateFour = (ResetTrendsStateFour) create((kotlinx.coroutines.CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        resetTrendsStateFour.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed Result is rethrown before any field is changed, so a failure leaves the
        // fragment state intact.
        ResultKt.throwOnFailure(obj);
        BrowserFragment fragment = this.fragment;
        // All three fields are reset before updateDownloadButton runs, so anything that method
        // reads from them sees the cleared values.
        fragment.searchText = "";
        fragment.isLoading = false;
        fragment.videoData = null;
        // This call comes last; moving it above the resets would let it see the old search text,
        // loading flag and video data.
        fragment.updateDownloadButton(false);
        return Unit.INSTANCE;
    }
}
