/*
 * Coroutine body that closes the captured SettingActivity and then opens a new tab in the
 * MainActivity returned by the static getInstance. create copies the activity into a new instance,
 * and invoke runs it once with Unit.
 */
package app.handlers;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import video.downloader.fastdownloader.download.activities.MainActivity;
import video.downloader.fastdownloader.download.activities.SettingActivity;

public final class SettingExitA extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<kotlinx.coroutines.CoroutineScope, kotlin.coroutines.Continuation<? super kotlin.Unit>, Object> {
    public final SettingActivity activity;

    public SettingExitA(SettingActivity settingActivity, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.activity = settingActivity;
    }

    @Override 
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new SettingExitA(this.activity, continuation);
    }

    @Override 
    public final Object invoke(kotlinx.coroutines.CoroutineScope obj, kotlin.coroutines.Continuation<? super kotlin.Unit> obj2) {
        return ((SettingExitA) create(obj, obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override 
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // finish only schedules the settings screen to close, so the following call still runs in
        // this same pass.
        this.activity.finish();
        boolean isInitialized = MainActivity.isInitialized;
        // getInstance must return a live MainActivity here; a null result throws
        // NullPointerException at openNewTab.
        MainActivity.getInstance().openNewTab();
        return Unit.INSTANCE;
    }
}
