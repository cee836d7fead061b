package app.home;

import app.continuation.Continuation2;
import app.coroutine.CoroutineScope;
import app.coroutine3.CoroutineSingletons;

import app.lambda.SuspendLambda;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Turns the download button off for viewModel. searchText, isLoading and videoData are left
 * unchanged.
 */
public final class HideLoadingCoroutine extends SuspendLambda implements Function2 {
    public final BrowserFragment viewModel;

    public HideLoadingCoroutine(BrowserFragment browserFragment, Continuation2 continuation) {
        super(2, continuation);
        viewModel = browserFragment;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resumption result is rethrown before the UI is touched.
        ResultKt.throwOnFailure(result);
        viewModel.updateDownloadButton(false);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation2 create(Object value, Continuation2 continuation) {
        return new HideLoadingCoroutine(viewModel, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((HideLoadingCoroutine) create((CoroutineScope) p1, (Continuation2) p2)).invokeSuspend(Unit.INSTANCE);
    }
}
