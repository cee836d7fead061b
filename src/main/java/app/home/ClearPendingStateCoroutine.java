/*
 * Coroutine body that returns a BrowserFragment to its no-video state: searchText becomes "",
 * isLoading false and videoData null, then updateDownloadButton(false) runs. invoke builds a new
 * instance with create and runs invokeSuspend at once. The body has no suspension point and
 * finishes with Unit.
 */
package app.home;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ClearPendingStateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BrowserFragment viewModel;

    public ClearPendingStateCoroutine(BrowserFragment viewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ClearPendingStateCoroutine(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((ClearPendingStateCoroutine) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;

        // Rethrows a failed result and leaves the fragment unchanged.
        ResultKt.throwOnFailure(result);

        BrowserFragment browserFragment = viewModel;
        browserFragment.searchText = "";
        browserFragment.isLoading = false;
        browserFragment.videoData = null;
        // The fields are set before the button call, in the same order ApplyVideoDataCoroutine
        // uses.
        browserFragment.updateDownloadButton(false);
        return Unit.INSTANCE;
    }
}
