/*
 * Coroutine body that refreshes a MainActivity by calling its onResume method directly, outside
 * the normal lifecycle callback. create copies the captured activity into a new instance for each
 * continuation. invoke runs that instance straight through to Unit without suspending.
 */
package app.handlers;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import video.downloader.fastdownloader.download.activities.MainActivity;

public final class MainActivityRefreshTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity $this_forceRefreshHomeUi;

    public MainActivityRefreshTask(MainActivity mainActivity, Continuation continuation2) {
        super(2, continuation2);
        this.$this_forceRefreshHomeUi = mainActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        return new MainActivityRefreshTask(this.$this_forceRefreshHomeUi, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((MainActivityRefreshTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure delivered as the resume result is rethrown here, and the refresh is skipped.
        ResultKt.throwOnFailure(obj);
        // Re-runs whatever onResume does. That code therefore runs both here and on every real
        // lifecycle resume, and it must tolerate repeated calls.
        this.$this_forceRefreshHomeUi.onResume();
        return Unit.INSTANCE;
    }
}
