/*
 * Calls the controller's updateDownloadButton with false and returns Unit, in a coroutine body
 * that never suspends. ShowProgressJob is its counterpart and passes true.
 */
package app.home;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class HideProgressJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BrowserFragment controller;

    public HideProgressJob(BrowserFragment browserFragment, Continuation continuation) {
        super(2, continuation);
        controller = browserFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        // Makes a fresh instance bound to the given completion, with the same controller. The
        // first argument is ignored.
        return new HideProgressJob(controller, completion);
    }

    @Override
    public final Object invoke(Object cloudflareCdnScope, Object continuation) {
        // Runs the new instance at once, with Unit as the resumed value.
        return ((HideProgressJob) create((CoroutineScope) cloudflareCdnScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object countresultFetchProfileZero = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure result, so the button is left untouched in that case.
        ResultKt.throwOnFailure(result);
        controller.updateDownloadButton(false);
        return Unit.INSTANCE;
    }
}
