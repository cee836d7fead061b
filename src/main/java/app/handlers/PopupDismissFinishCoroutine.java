/*
 * Coroutine body that dismisses a popup window and then finishes the tabs activity. invoke creates
 * a fresh instance through create and runs invokeSuspend with Unit. Both steps happen in that
 * single call without suspending, and the body returns Unit.
 */
package app.handlers;

import android.widget.PopupWindow;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import video.downloader.fastdownloader.download.activities.TabsActivity;

public final class PopupDismissFinishCoroutine extends SuspendLambda 
        implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    
    /**
     * Must already be created; dismiss is called on it without a null check.
     */
    public final PopupWindow popup;
    public final TabsActivity activity;

    public PopupDismissFinishCoroutine(PopupWindow popup, TabsActivity activity, 
                                     Continuation continuation2) {
        super(2, continuation2);
        this.popup = popup;
        this.activity = activity;
    }

    @NotNull
    @Override
    public final Continuation create(@Nullable Object obj, @NotNull Continuation<?> continuation2) {
        // Rebuilds the lambda with the same popup and activity for each continuation.
        return new PopupDismissFinishCoroutine(popup, activity, continuation2);
    }

    @Nullable
    @Override
    public final Object invoke(@NotNull CoroutineScope coroutineScope, @NotNull Continuation<? super Unit> continuation2) {
        return ((PopupDismissFinishCoroutine) create(coroutineScope, continuation2)).invokeSuspend(Unit.INSTANCE);
    }

    @Nullable
    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown, leaving both the popup and the activity untouched.
        ResultKt.throwOnFailure(obj);
        // The popup is dismissed first, so its window is closed while its host activity is still
        // running.
        popup.dismiss();
        activity.finish();
        return Unit.INSTANCE;
    }
}
