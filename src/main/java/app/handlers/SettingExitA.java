package app.handlers;

import holder.ActivityHolder;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import video.downloader.fastdownloader.download.activities.MainActivity;
import video.downloader.fastdownloader.download.activities.SettingActivity;

/**
 * Suspend block that closes the settings screen and then asks the shared ActivityHolder instance
 * to refresh.
 */
public final class SettingExitA extends ma.i_2 implements Function2 {
    public final SettingActivity activity;

    public SettingExitA(SettingActivity settingActivity, ka.c_2 continuation) {
        this.activity = settingActivity;
        super(2, continuation);
    }

    @Override 
    public final ka.c_2 create(Object obj, ka.c_2 continuation) {
        return new SettingExitA(this.activity, continuation);
    }

    @Override 
    public final Object invoke(Object obj, Object obj2) {
        return ((SettingExitA) create((Ca.I_2) obj, (ka.c_2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override 
    public final Object invokeSuspend(Object result) {
        la.a_2 suspended = la.a_2.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // finish() only requests closing the screen. The refresh below still runs within this same
        // call, after the request.
        this.activity.finish();
        boolean isInitialized = MainActivity.isInitialized;
        ActivityHolder.getInstance().refresh();
        return Unit.INSTANCE;
    }
}
