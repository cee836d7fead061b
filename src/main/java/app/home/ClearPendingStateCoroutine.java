package app.home;

import app.continuation.Continuation2;
import app.coroutine.CoroutineScope;
import app.coroutine3.CoroutineSingletons;

import app.lambda.SuspendLambda;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Returns viewModel to the no-video state with empty searchText, no loading and no videoData, then
 * turns the button off. This matches ApplyVideoDataCoroutine's empty-list branch.
 */
public final class ClearPendingStateCoroutine extends SuspendLambda implements Function2 {
    public final BrowserFragment viewModel;

    public ClearPendingStateCoroutine(BrowserFragment viewModel, Continuation2 continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation2 create(Object value, Continuation2 continuation) {
        return new ClearPendingStateCoroutine(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((ClearPendingStateCoroutine) create((CoroutineScope) coroutineScope, (Continuation2) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;

        // A failed resumption result is rethrown before any field changes.
        ResultKt.throwOnFailure(result);

        BrowserFragment browserFragment = viewModel;
        browserFragment.searchText = "";
        browserFragment.isLoading = false;
        browserFragment.videoData = null;
        browserFragment.updateDownloadButton(false);
        return Unit.INSTANCE;
    }
}
