/*
 * Coroutine body whose only effect is updateDownloadButton(false) on the held BrowserFragment;
 * searchText, isLoading and videoData keep their values. invoke makes a copy bound to the given
 * continuation through create and runs invokeSuspend once, which has no suspension point.
 */
package app.home;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class HideLoadingAfterErrorCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BrowserFragment viewModel;

    public HideLoadingAfterErrorCoroutine(BrowserFragment browserFragment, Continuation continuation) {
        super(2, continuation);
        viewModel = browserFragment;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result is rethrown here, so the button is not updated in that case.
        ResultKt.throwOnFailure(result);
        viewModel.updateDownloadButton(false);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // The scope argument is ignored; only the fragment and the continuation carry over.
        return new HideLoadingAfterErrorCoroutine(viewModel, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((HideLoadingAfterErrorCoroutine) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }
}
