/*
 * Coroutine body that puts the history screen into its loading state. The list, the clear button
 * and the ad container are hidden, and the loading layout is shown. All four changes go through
 * the activity's binding in a single pass with no suspension.
 */
package app.handlers;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import video.downloader.fastdownloader.download.activities.HistoryActivity;
import android.view.View;

public final class HistoryViewsTask extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final HistoryActivity activity;

    public HistoryViewsTask(HistoryActivity historyActivity, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.activity = historyActivity;
    }

    @Override 
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new HistoryViewsTask(this.activity, continuation);
    }

    @Override 
    public final Object invoke(Object obj, Object obj2) {
        return ((HistoryViewsTask) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override 
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        HistoryActivity historyActivity = this.activity;
        // GONE takes these views out of layout, not just out of sight as INVISIBLE would.
        historyActivity.getBinding().getRecyclerView().setVisibility(View.GONE);
        historyActivity.getBinding().getClearButton().setVisibility(View.GONE);
        // The loading layout is the only view made visible. Like any Android view update, these
        // calls must run on the main thread.
        historyActivity.getBinding().getLoadingLayout().setVisibility(View.VISIBLE);
        historyActivity.getBinding().getAdContainer().setVisibility(View.GONE);
        return Unit.INSTANCE;
    }
}
