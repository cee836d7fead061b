package app.handlers;

import android.widget.Toast;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import video.downloader.fastdownloader.download.activities.MainActivity;

/**
 * Suspend block that shows a short toast with a string resource on the main activity.
 */
public final class MainToastTask extends ma.i_2 implements Function2 {
    public final MainActivity activity;

    public MainToastTask(MainActivity mainActivity, ka.c_2 continuation) {
        this.activity = mainActivity;
        super(2, continuation);
    }

    @Override 
    public final ka.c_2 create(Object obj, ka.c_2 continuation) {
        return new MainToastTask(this.activity, continuation);
    }

    @Override 
    public final Object invoke(Object obj, Object obj2) {
        return ((MainToastTask) create((Ca.I_2) obj, (ka.c_2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override 
    public final Object invokeSuspend(Object result) {
        la.a_2 suspended = la.a_2.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        i.i_2 baseActivity = this.activity;
        // Duration 0 is Toast.LENGTH_SHORT. The message comes from the activity's resources, not
        // from any argument.
        Toast.makeText(baseActivity, baseActivity.getResources().getString(2132017789), 0).show();
        return Unit.INSTANCE;
    }
}
