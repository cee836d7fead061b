/*
 * Coroutine body that clears three fields on the held fragment (searchText to empty, isLoading to
 * false, videoData to null) and then calls updateDownloadButton(false). create clones the lambda,
 * and invoke runs the clone's body inline.
 */
package app.home;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ResetTrendsStateThree extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BrowserFragment fragment;

    public ResetTrendsStateThree(BrowserFragment fragment, Continuation continuation2) {
        // The arity of 2 corresponds to invoke's two arguments.
        super(2, continuation2);
        this.fragment = fragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        return new ResetTrendsStateThree(this.fragment, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Casting a non-CoroutineScope first argument throws ClassCastException. The result is
        // always Unit.
        ResetTrendsStateThree resetTrendsStateThree = (ResetTrendsStateThree) create((kotlinx.coroutines.CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        resetTrendsStateThree.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Only a failed Result throws here, and it does so before any field is reset.
        ResultKt.throwOnFailure(obj);
        BrowserFragment fragment = this.fragment;
        // The fields are written directly, one after another. If a write and updateDownloadButton
        // happen on different threads, a reader may see them change in between.
        fragment.searchText = "";
        fragment.isLoading = false;
        fragment.videoData = null;
        // Runs after every reset, so updateDownloadButton observes the cleared state.
        fragment.updateDownloadButton(false);
        return Unit.INSTANCE;
    }
}
