/*
 * Triggers a list reload on the ProgressFragment held as the adapter's listener, in a coroutine
 * body that completes without suspending.
 */
package app.download.list;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.download.ui2.ProgressFragment;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class RefreshListSuspend extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    /**
     * Adapter whose listener is read at run time, not at construction.
     */
    public final DownloadListAdapter presenter;

    public RefreshListSuspend(DownloadListAdapter presenter, Continuation continuation) {
        super(2, continuation);
        this.presenter = presenter;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new RefreshListSuspend(this.presenter, continuation);
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        // Builds a bound copy and runs its body once with Unit.
        return ((RefreshListSuspend)create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // Casting fails with ClassCastException for a listener of another type; a null listener
        // passes the cast and then fails on loadList with NullPointerException.
        ProgressFragment presenter = (ProgressFragment)this.presenter.listener;
        presenter.loadList();
        return Unit.INSTANCE;
    }
}
