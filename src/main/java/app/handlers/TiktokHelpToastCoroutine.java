/*
 * Coroutine body that shows a short toast with the premium_req string over a help activity. create
 * returns a fresh instance for each continuation, and invoke runs invokeSuspend on that copy with
 * Unit. The toast appears within that single call, with no suspension, and the body returns Unit.
 */
package app.handlers;

import android.widget.Toast;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import video.downloader.fastdownloader.download.R;
import video.downloader.fastdownloader.download.activities.TiktokHelpActivity;

public final class TiktokHelpToastCoroutine extends SuspendLambda 
        implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    
    /**
     * Provides both the context for Toast.makeText and the Resources for the string lookup.
     */
    public final TiktokHelpActivity activity;

    public TiktokHelpToastCoroutine(TiktokHelpActivity tiktokHelpActivity, 
                                  Continuation continuation2) {
        super(2, continuation2);
        this.activity = tiktokHelpActivity;
    }

    @NotNull
    @Override
    public final Continuation create(@Nullable Object obj, @NotNull Continuation<?> continuation2) {
        // Rebuilds the lambda around the same activity for the new continuation.
        return new TiktokHelpToastCoroutine(activity, continuation2);
    }

    @Nullable
    @Override
    public final Object invoke(@NotNull CoroutineScope coroutineScope, @NotNull Continuation<? super Unit> continuation2) {
        return ((TiktokHelpToastCoroutine) create(coroutineScope, continuation2)).invokeSuspend(Unit.INSTANCE);
    }

    @Nullable
    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown before the toast is created.
        ResultKt.throwOnFailure(obj);
        Toast.makeText(activity, activity.getResources().getString(R.string.premium_req), Toast.LENGTH_SHORT).show();
        return Unit.INSTANCE;
    }
}
