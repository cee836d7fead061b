/*
 * Coroutine body that only calls updateDownloadButton(false) on the stored BrowserFragment. Unlike
 * the reset coroutines, it does not clear searchText, isLoading or videoData. invoke builds a new
 * instance with create and runs invokeSuspend, which finishes without suspending.
 */
package app.home;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class HideLoadingCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BrowserFragment viewModel;

    public HideLoadingCoroutine(BrowserFragment browserFragment, Continuation continuation) {
        super(2, continuation);
        viewModel = browserFragment;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Throws the wrapped exception if resumed with a failure.
        ResultKt.throwOnFailure(result);
        viewModel.updateDownloadButton(false);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Each launch gets its own instance bound to its own continuation.
        return new HideLoadingCoroutine(viewModel, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((HideLoadingCoroutine) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }
}
