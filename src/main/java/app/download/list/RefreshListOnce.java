/*
 * Asks the fragment registered as the adapter's listener to reload its list, as a coroutine body
 * that finishes without suspending.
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

public final class RefreshListOnce extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    /**
     * Adapter whose listener field is read only when the body runs.
     */
    public final DownloadListAdapter presenter;

    public RefreshListOnce(DownloadListAdapter presenter, Continuation continuation) {
        super(2, continuation);
        this.presenter = presenter;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new RefreshListOnce(this.presenter, continuation);
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        // Creates a bound copy and runs its body once with Unit.
        return ((RefreshListOnce)create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // The listener is cast to ProgressFragment; any other listener type throws
        // ClassCastException, and a null listener makes loadList throw NullPointerException.
        ProgressFragment presenter = (ProgressFragment)this.presenter.listener;
        presenter.loadList();
        return Unit.INSTANCE;
    }
}
