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
 * Reloads the list screen through its fragment. The body is identical to RefreshListSuspend, so a
 * change to one likely applies to both.
 */
public final class RefreshListOnce extends SuspendLambda implements Function2 {
    public final DownloadListAdapter presenter;

    public RefreshListOnce(DownloadListAdapter presenter, Continuation2 continuation) {
        super(2, continuation);
        this.presenter = presenter;
    }

    @Override
    public final Continuation2 create(Object value, Continuation2 continuation) {
        return (Continuation2)new RefreshListOnce(this.presenter, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((RefreshListOnce)create((CoroutineScope)scope, (Continuation2)continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // callbackOrFragment must be a ProgressFragment. Otherwise the cast throws
        // ClassCastException, and a null value throws NullPointerException at loadList.
        ProgressFragment presenter = (ProgressFragment)this.presenter.callbackOrFragment;
        presenter.loadList();
        return Unit.INSTANCE;
    }
}
