/*
 * Coroutine body that invokes onResume on the main activity, as MainResumeCoroutine also does.
 * create rebuilds the lambda for the caller's continuation, and invoke runs invokeSuspend on it
 * with Unit. The call happens in one step without suspending, and the result is Unit.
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

public final class MainResumeThirdCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    /**
     * Activity whose onResume runs; the reference is kept until this object is released.
     */
    public final MainActivity activity;

    public MainResumeThirdCoroutine(MainActivity mainActivity, Continuation continuation2) {
        super(2, continuation2);
        this.activity = mainActivity;
    }

    @NotNull
    @Override
    public final Continuation create(@Nullable Object obj, @NotNull Continuation<?> continuation2) {
        // Returns a separate instance for each continuation, so launches do not share state.
        return new MainResumeThirdCoroutine(this.activity, continuation2);
    }

    @Nullable
    @Override
    public final Object invoke(@NotNull CoroutineScope coroutineScope, @NotNull Continuation<? super Unit> continuation2) {
        return ((MainResumeThirdCoroutine) create(coroutineScope, continuation2)).invokeSuspend(Unit.INSTANCE);
    }

    @Nullable
    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result is thrown again here instead of reaching onResume.
        ResultKt.throwOnFailure(obj);
        this.activity.onResume();
        return Unit.INSTANCE;
    }
}
