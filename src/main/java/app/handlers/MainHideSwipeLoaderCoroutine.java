/*
 * Coroutine body that calls showSwipeLoader(false) on the main activity's home fragment. invoke
 * creates a fresh instance through create and runs invokeSuspend with Unit, which makes the call
 * and returns without suspending. MainShowSwipeLoaderCoroutine is the same except that it passes
 * true.
 */
package app.handlers;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import video.downloader.fastdownloader.download.activities.MainActivity;

public final class MainHideSwipeLoaderCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final MainActivity activity;

    public MainHideSwipeLoaderCoroutine(MainActivity mainActivity, Continuation continuation2) {
        super(2, continuation2);
        this.activity = mainActivity;
    }

    @NotNull
    @Override
    public final Continuation create(@Nullable Object obj, @NotNull Continuation<?> continuation2) {
        // Each launch gets its own instance bound to its continuation, reusing the same activity
        // reference.
        return new MainHideSwipeLoaderCoroutine(this.activity, continuation2);
    }

    @Nullable
    @Override
    public final Object invoke(@NotNull CoroutineScope coroutineScope, @NotNull Continuation<? super Unit> continuation2) {
        return ((MainHideSwipeLoaderCoroutine) create(coroutineScope, continuation2)).invokeSuspend(Unit.INSTANCE);
    }

    @Nullable
    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure in the resume result is rethrown before the fragment is touched.
        ResultKt.throwOnFailure(obj);
        // homeFragment is read when the body runs, not when it is built; a null there gives a
        // NullPointerException.
        this.activity.homeFragment.showSwipeLoader(false);
        return Unit.INSTANCE;
    }
}
