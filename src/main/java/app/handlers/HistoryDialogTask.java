/*
 * Coroutine body that shows the progress dialog returned by the captured HistoryActivity. create
 * rebuilds the task around the same activity, and invoke runs it once with Unit, without
 * suspending.
 */
package app.handlers;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import video.downloader.fastdownloader.download.activities.HistoryActivity;

public final class HistoryDialogTask extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final HistoryActivity activity;

    public HistoryDialogTask(HistoryActivity historyActivity, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.activity = historyActivity;
    }

    @Override 
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new HistoryDialogTask(this.activity, continuation);
    }

    @Override 
    public final Object invoke(Object obj, Object obj2) {
        return ((HistoryDialogTask) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override 
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // getProgress must return a non-null dialog. Dialog.show has to be called on the main
        // thread, so this task needs to be launched with a main-thread dispatcher.
        this.activity.getProgress().show();
        return Unit.INSTANCE;
    }
}
