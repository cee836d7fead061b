/*
 * Coroutine body that switches a movies screen to its error state after a failed load and logs the
 * exception. In one pass it shows the error layout, hides the list, stops and hides the
 * swipe-refresh layout, and hides and stops the shimmer placeholder. Unlike the other bodies, its
 * result type is Integer: it returns the value of the Log.i call instead of Unit.
 */
package app.handlers;

import android.util.Log;
import android.view.View;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import video.downloader.fastdownloader.download.activities.MoviesActivity;

public final class MoviesLoadFailureCoroutine extends SuspendLambda 
        implements Function2<CoroutineScope, Continuation<? super Integer>, Object> {
    
    public final MoviesActivity activity;
    /**
     * Read only to build the log message by string concatenation; a null error prints as "null".
     */
    public final Exception error;

    public MoviesLoadFailureCoroutine(MoviesActivity activity, Exception error, 
                                    Continuation continuation2) {
        super(2, continuation2);
        this.activity = activity;
        this.error = error;
    }

    @NotNull
    @Override
    public final Continuation create(@Nullable Object obj, @NotNull Continuation<?> continuation2) {
        return new MoviesLoadFailureCoroutine(activity, error, continuation2);
    }

    @Nullable
    @Override
    public final Object invoke(@NotNull CoroutineScope coroutineScope, @NotNull Continuation<? super Integer> continuation2) {
        // Runs the body with Unit as the resume value even though the declared result is Integer.
        return ((MoviesLoadFailureCoroutine) create(coroutineScope, continuation2)).invokeSuspend(Unit.INSTANCE);
    }

    @Nullable
    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown before any view changes.
        ResultKt.throwOnFailure(obj);
        activity.getBinding().getErrorLayout().setVisibility(View.VISIBLE);
        activity.getBinding().getRecyclerView().setVisibility(View.GONE);
        // Refreshing is turned off as well as the layout being hidden, so the indicator's state is
        // reset and not just covered.
        activity.getBinding().getSwipeRefreshLayout().setRefreshing(false);
        activity.getBinding().getSwipeRefreshLayout().setVisibility(View.GONE);
        activity.getBinding().getShimmerLayout().setVisibility(View.GONE);
        activity.getBinding().getShimmerLayout().stopShimmer();
        // Log.i returns an int that is boxed into the result, so a caller awaiting this body
        // receives that number.
        int result = Log.i("datalist", "fail to load data " + error);
        return new Integer(result);
    }
}
