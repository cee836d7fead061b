/*
 * Coroutine body that moves a TrendingActivity into its error state after a failed data load. It
 * shows the error layout, hides the progress layout, stops and hides both the swipe-refresh layout
 * and the shimmer, and then logs the captured exception under the tag datalist. Unlike the other
 * tasks here, it returns a boxed int rather than Unit. create copies the activity and the
 * exception into each new instance.
 */
package app.handlers;

import android.util.Log;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import video.downloader.fastdownloader.download.activities.TrendingActivity;
import android.view.View;

public final class TrendingLoadFailedTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Exception $e;
    public final TrendingActivity this$0;

    public TrendingLoadFailedTask(TrendingActivity trendingActivity, Exception exc, Continuation continuation2) {
        super(2, continuation2);
        this.this$0 = trendingActivity;
        this.$e = exc;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        return new TrendingLoadFailedTask(this.this$0, this.$e, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((TrendingLoadFailedTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown here, so the error layout is not shown in that case.
        ResultKt.throwOnFailure(obj);
        this.this$0.getBinding().getErrorLayout().setVisibility(View.VISIBLE);
        this.this$0.getBinding().getProgressLayout().setVisibility(View.GONE);
        // Clearing the refreshing flag stops the swipe indicator; hiding the layout alone would
        // leave that flag set.
        this.this$0.getBinding().getSwipeRefreshLayout().setRefreshing(false);
        this.this$0.getBinding().getSwipeRefreshLayout().setVisibility(View.GONE);
        // The shimmer animation is stopped as well as hidden, so it does not keep running on a
        // GONE view.
        this.this$0.getBinding().getShimmerLayout().stopShimmer();
        this.this$0.getBinding().getShimmerLayout().setVisibility(View.GONE);
        // The exception is joined through string concatenation, so a null $e logs as "null". Log.i
        // returns the number of bytes written, and that count, boxed as an Integer, becomes the
        // coroutine's result.
        int i = Log.i("datalist", "fail to load data " + this.$e);
        return new Integer(i);
    }
}
