package app.handlers;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import video.downloader.fastdownloader.download.activities.MainActivity;

/**
 * Suspend block that calls the main activity's onResume() directly.
 */
public final class MainResumeTask extends ma.i_2 implements Function2 {
    public final MainActivity activity;

    public MainResumeTask(MainActivity mainActivity, ka.c_2 continuation) {
        this.activity = mainActivity;
        super(2, continuation);
    }

    @Override 
    public final ka.c_2 create(Object obj, ka.c_2 continuation) {
        return new MainResumeTask(this.activity, continuation);
    }

    @Override 
    public final Object invoke(Object obj, Object obj2) {
        return ((MainResumeTask) create((Ca.I_2) obj, (ka.c_2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override 
    public final Object invokeSuspend(Object result) {
        la.a_2 suspended = la.a_2.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // This is a plain method call. It runs onResume's body only and does not move the activity
        // through the lifecycle.
        this.activity.onResume();
        return Unit.INSTANCE;
    }
}
