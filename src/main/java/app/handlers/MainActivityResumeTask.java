/*
 * Coroutine body that re-runs MainActivity.onResume from a coroutine. Its effect is the same as
 * MainActivityRefreshTask; only the name of the captured field differs. create binds the captured
 * activity to a new continuation, and invoke runs that copy to completion in one pass.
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

public final class MainActivityResumeTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity $this_refreshHomeUi;

    public MainActivityResumeTask(MainActivity mainActivity, Continuation continuation2) {
        super(2, continuation2);
        this.$this_refreshHomeUi = mainActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        return new MainActivityResumeTask(this.$this_refreshHomeUi, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((MainActivityResumeTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown here, so onResume is not called in that case.
        ResultKt.throwOnFailure(obj);
        // Any state that onResume sets up is set up again by this direct call.
        this.$this_refreshHomeUi.onResume();
        return Unit.INSTANCE;
    }
}
