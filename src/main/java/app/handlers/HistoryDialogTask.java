package app.handlers;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import video.downloader.fastdownloader.download.activities.HistoryActivity;

/**
 * Suspend block that shows the history activity's dialog. It never suspends.
 */
public final class HistoryDialogTask extends ma.i_2 implements Function2 {
    public final HistoryActivity activity;

    public HistoryDialogTask(HistoryActivity historyActivity, ka.c_2 continuation) {
        this.activity = historyActivity;
        super(2, continuation);
    }

    @Override 
    public final ka.c_2 create(Object obj, ka.c_2 continuation) {
        return new HistoryDialogTask(this.activity, continuation);
    }

    @Override 
    public final Object invoke(Object obj, Object obj2) {
        return ((HistoryDialogTask) create((Ca.I_2) obj, (ka.c_2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override 
    public final Object invokeSuspend(Object result) {
        la.a_2 suspended = la.a_2.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // getDialog() is called on each run, so the dialog shown is whichever one the activity
        // returns at that moment.
        this.activity.getDialog().show();
        return Unit.INSTANCE;
    }
}
