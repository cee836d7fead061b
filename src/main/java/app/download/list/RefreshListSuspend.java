package app.download.list;

import app.continuation.Continuation2;
import app.coroutine.CoroutineScope;
import app.coroutine3.CoroutineSingletons;
import app.download.ui2.ProgressFragment;
import app.lambda.SuspendLambda;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Asks the list screen to reload its contents. The body is the same as RefreshListOnce.
 */
public final class RefreshListSuspend extends SuspendLambda implements Function2 {
    public final DownloadListAdapter presenter;

    public RefreshListSuspend(DownloadListAdapter presenter, Continuation2 continuation) {
        super(2, continuation);
        this.presenter = presenter;
    }

    @Override
    public final Continuation2 create(Object value, Continuation2 continuation) {
        return (Continuation2)new RefreshListSuspend(this.presenter, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((RefreshListSuspend)create((CoroutineScope)scope, (Continuation2)continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // The cast requires callbackOrFragment to hold a ProgressFragment. Any other type throws
        // ClassCastException here, and null fails on the next line.
        ProgressFragment presenter = (ProgressFragment)this.presenter.callbackOrFragment;
        presenter.loadList();
        return Unit.INSTANCE;
    }
}
