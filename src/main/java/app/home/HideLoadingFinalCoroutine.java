/*
 * Runs updateDownloadButton(false) on the held BrowserFragment and nothing else, so the fragment's
 * other fields stay as they are; the body matches HideLoadingCoroutine's. Calling invoke creates a
 * fresh instance via create and executes invokeSuspend once without suspending.
 */
package app.home;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class HideLoadingFinalCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BrowserFragment viewModel;

    public HideLoadingFinalCoroutine(BrowserFragment viewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // The value argument is ignored; the copy keeps only the fragment and the new
        // continuation.
        return new HideLoadingFinalCoroutine(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((HideLoadingFinalCoroutine) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;

        // A failure result is rethrown before the button is touched.
        ResultKt.throwOnFailure(result);

        viewModel.updateDownloadButton(false);
        return Unit.INSTANCE;
    }
}
