/*
 * Coroutine body that defers work on a TrendingActivity by posting a TrendingRunnable to the
 * movies RecyclerView. create binds the captured activity to a new continuation, and invoke runs
 * that copy. invokeSuspend returns Unit as soon as the runnable is queued; the runnable's own work
 * runs later on the UI thread.
 */
package app.handlers;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import video.downloader.fastdownloader.download.activities.TrendingActivity;

public final class TrendingActivityPostTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final TrendingActivity this$0;

    public TrendingActivityPostTask(TrendingActivity trendingActivity, Continuation continuation2) {
        super(2, continuation2);
        this.this$0 = trendingActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        return new TrendingActivityPostTask(this.this$0, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((TrendingActivityPostTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown here, and nothing is posted.
        ResultKt.throwOnFailure(obj);
        // View.post queues the runnable on the UI thread's message queue, and a view that is not
        // attached holds it until attachment. The activity and the value 1 are handed to
        // TrendingRunnable as they are.
        this.this$0.getBinding().getMoviesRecyclerView().post(new TrendingRunnable(this.this$0, 1));
        return Unit.INSTANCE;
    }
}
