package app.handlers;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import video.downloader.fastdownloader.download.activities.MainActivity;

/**
 * Suspend block that refreshes the main activity's feature fragment. It never suspends and returns
 * Unit once the refresh returns.
 */
public final class MainPanelRefreshF extends ma.i_2 implements Function2 {
    public final MainActivity activity;

    public MainPanelRefreshF(MainActivity mainActivity, ka.c_2 continuation) {
        this.activity = mainActivity;
        super(2, continuation);
    }

    @Override 
    public final ka.c_2 create(Object obj, ka.c_2 continuation) {
        return new MainPanelRefreshF(this.activity, continuation);
    }

    @Override 
    public final Object invoke(Object obj, Object obj2) {
        return ((MainPanelRefreshF) create((Ca.I_2) obj, (ka.c_2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override 
    public final Object invokeSuspend(Object result) {
        la.a_2 suspended = la.a_2.COROUTINE_SUSPENDED;
        // A failure passed in as the result is rethrown, so refresh() runs only on success.
        ResultKt.throwOnFailure(result);
        this.activity.featureFragment.refresh();
        return Unit.INSTANCE;
    }
}
