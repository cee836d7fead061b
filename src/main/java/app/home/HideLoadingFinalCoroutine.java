package app.home;

import app.continuation.Continuation2;
import app.coroutine.CoroutineScope;
import app.coroutine3.CoroutineSingletons;

import app.lambda.SuspendLambda;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Only turns the download button off. searchText, isLoading and videoData are left as they were.
 */
public final class HideLoadingFinalCoroutine extends SuspendLambda implements Function2 {
    public final BrowserFragment viewModel;

    public HideLoadingFinalCoroutine(BrowserFragment viewModel, Continuation2 continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation2 create(Object value, Continuation2 continuation) {
        return new HideLoadingFinalCoroutine(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((HideLoadingFinalCoroutine) create((CoroutineScope) coroutineScope, (Continuation2) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;

        // A failed resumption result is rethrown before the UI is touched.
        ResultKt.throwOnFailure(result);

        viewModel.updateDownloadButton(false);
        return Unit.INSTANCE;
    }
}
