/*
 * Coroutine body that shows the progress indicator owned by the given downloads fragment. create
 * copies the captured fragment into a fresh instance for each continuation, invoke builds that
 * instance and runs invokeSuspend once with Unit, and invokeSuspend finishes its work without
 * suspending.
 */
package app.download.ui2;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DialogShower extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final DownloadingVideosFragment fragment;

    public DialogShower(DownloadingVideosFragment downloadsFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = downloadsFragment;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new DialogShower(this.fragment, continuation);
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
        return ((DialogShower) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure, so show is skipped in that case.
        ResultKt.throwOnFailure(result);
        this.fragment.getProgress().show();
        return Unit.INSTANCE;
    }
}
