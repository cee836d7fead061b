/*
 * Coroutine body that calls the captured MainActivity's onResume directly. create rebuilds it
 * around the same activity, and invoke runs that copy once with Unit.
 */
package app.handlers;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import video.downloader.fastdownloader.download.activities.MainActivity;

public final class MainResumeTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity activity;

    public MainResumeTask(MainActivity mainActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }

    @Override 
    public final Continuation create(Object obj, Continuation continuation) {
        return new MainResumeTask(this.activity, continuation);
    }

    @Override 
    public final Object invoke(Object obj, Object obj2) {
        return ((MainResumeTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override 
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // Calling onResume by hand reruns its body without the system moving the activity through
        // any lifecycle state. The call must happen on the main thread.
        this.activity.onResume();
        return Unit.INSTANCE;
    }
}
