package app.home;

import app.continuation.Continuation2;
import app.coroutine.CoroutineScope;
import app.coroutine3.CoroutineSingletons;

import app.lambda.SuspendLambda;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Turns the download button on for viewModel. create builds a fresh instance bound to the new
 * continuation, and the scope argument is not kept.
 */
public final class ShowLoadingCoroutine extends SuspendLambda implements Function2 {
    public final BrowserFragment viewModel;

    public ShowLoadingCoroutine(BrowserFragment browserFragment, Continuation2 continuation) {
        super(2, continuation);
        viewModel = browserFragment;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resumption result is rethrown before the UI is touched.
        ResultKt.throwOnFailure(result);
        viewModel.updateDownloadButton(true);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation2 create(Object value, Continuation2 continuation) {
        return new ShowLoadingCoroutine(viewModel, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((ShowLoadingCoroutine) create((CoroutineScope) p1, (Continuation2) p2)).invokeSuspend(Unit.INSTANCE);
    }
}
