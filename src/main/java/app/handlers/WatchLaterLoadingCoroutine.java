/*
 * Coroutine body that changes the visibility of four views in the watch-later screen's binding. It
 * hides topLeftTreatment, bottomEdge and rightEdge and shows topEdge, all in one invokeSuspend
 * call that does not suspend. invoke builds a fresh instance through create and runs it with Unit.
 * Each binding field is cast to a concrete view type before setVisibility is called, so if the
 * layout holds a different view type there, the cast throws ClassCastException.
 */
package app.handlers;

import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import video.downloader.fastdownloader.download.activities.WatchLaterActivity;
import android.view.View;

public final class WatchLaterLoadingCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    /**
     * Activity whose binding holds the four views; it is read when the body runs, not at
     * construction.
     */
    public final WatchLaterActivity activity;

    public WatchLaterLoadingCoroutine(WatchLaterActivity watchLaterActivity, Continuation continuation2) {
        super(2, continuation2);
        this.activity = watchLaterActivity;
    }

    @NotNull
    @Override
    public final Continuation create(@Nullable Object obj, @NotNull Continuation<?> continuation2) {
        // Returns a new instance per continuation, holding the same activity.
        return new WatchLaterLoadingCoroutine(this.activity, continuation2);
    }

    @Nullable
    @Override
    public final Object invoke(@NotNull CoroutineScope coroutineScope, @NotNull Continuation<? super Unit> continuation2) {
        return ((WatchLaterLoadingCoroutine) create(coroutineScope, continuation2)).invokeSuspend(Unit.INSTANCE);
    }

    @Nullable
    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown, leaving all four views as they were.
        ResultKt.throwOnFailure(obj);
        // Local alias for the activity; all four visibility changes go through its binding.
        WatchLaterActivity watchLaterActivity = this.activity;
        ((ConstraintLayout) watchLaterActivity.getBinding().topLeftTreatment).setVisibility(View.GONE);
        ((LinearLayout) watchLaterActivity.getBinding().topEdge).setVisibility(View.VISIBLE);
        ((RecyclerView) watchLaterActivity.getBinding().bottomEdge).setVisibility(View.GONE);
        ((ProgressBar) watchLaterActivity.getBinding().rightEdge).setVisibility(View.GONE);
        // Unit is returned right after the four visibility changes, with nothing waited on.
        return Unit.INSTANCE;
    }
}
