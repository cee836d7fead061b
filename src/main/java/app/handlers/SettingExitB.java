/*
 * Coroutine body with the same steps as SettingExitA: it finishes the captured SettingActivity and
 * calls openNewTab on the static MainActivity instance. Each run uses a copy made by create.
 */
package app.handlers;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import video.downloader.fastdownloader.download.activities.MainActivity;
import video.downloader.fastdownloader.download.activities.SettingActivity;

public final class SettingExitB extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final SettingActivity activity;

    public SettingExitB(SettingActivity settingActivity, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.activity = settingActivity;
    }

    @Override 
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new SettingExitB(this.activity, continuation);
    }

    @Override 
    public final Object invoke(Object obj, Object obj2) {
        return ((SettingExitB) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override 
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // finish does not stop this method. The code after it still executes before the activity
        // closes.
        this.activity.finish();
        boolean isInitialized = MainActivity.isInitialized;
        // This relies on getInstance returning a non-null MainActivity at the moment the task
        // runs.
        MainActivity.getInstance().openNewTab();
        return Unit.INSTANCE;
    }
}
