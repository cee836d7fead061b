package app.handlers;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import video.downloader.fastdownloader.download.activities.MainActivity;

/**
 * Suspend block that switches the main activity to its home view and loads url there.
 */
public final class MainRecordTask extends ma.i_2 implements Function2 {
    public final MainActivity activity;
    public final String url;

    public MainRecordTask(MainActivity mainActivity, String str, ka.c_2 continuation) {
        this.activity = mainActivity;
        this.url = str;
        super(2, continuation);
    }

    @Override 
    public final ka.c_2 create(Object obj, ka.c_2 continuation) {
        return new MainRecordTask(this.activity, this.url, continuation);
    }

    @Override 
    public final Object invoke(Object obj, Object obj2) {
        return ((MainRecordTask) create((Ca.I_2) obj, (ka.c_2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override 
    public final Object invokeSuspend(Object result) {
        la.a_2 suspended = la.a_2.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // Order matters here. The home view is shown first, then url is passed unchanged to
        // homeFragment.loadUrl.
        this.activity.showHome();
        this.activity.homeFragment.loadUrl(this.url);
        return Unit.INSTANCE;
    }
}
