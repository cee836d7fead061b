/*
 * Coroutine body that writes a count held as text into the fourth view of a BindingHolder. invoke
 * makes a fresh copy through create and runs invokeSuspend once with Unit. invokeSuspend parses
 * the text as a long and passes it, with the factor 1000, to CommonUtils.setFormattedSum. A null
 * text leaves the view as it was, and the body never suspends.
 */
package app.handlers;

import android.widget.TextView;

import app.config2.AppConfig;


import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import app.model.BindingHolder;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CommentsTextCoroutine extends SuspendLambda 
        implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    
    /**
     * Decimal digits that Long.parseLong can read; null skips the update, while text such as "12k"
     * or "" throws NumberFormatException out of invokeSuspend.
     */
    public final String timeText;
    public final BindingHolder holder;

    public CommentsTextCoroutine(String timeText, BindingHolder bindingHolder, 
                               Continuation continuation2) {
        // The arity 2 given to SuspendLambda matches the (scope, continuation) parameters of
        // Function2.
        super(2, continuation2);
        this.timeText = timeText;
        this.holder = bindingHolder;
    }

    @NotNull
    @Override
    public final Continuation create(@Nullable Object obj, @NotNull Continuation<?> continuation2) {
        // Each call returns a new instance tied to the given continuation, so one launch never
        // shares state with another.
        return new CommentsTextCoroutine(timeText, holder, continuation2);
    }

    @Nullable
    @Override
    public final Object invoke(@NotNull CoroutineScope coroutineScope, @NotNull Continuation<? super Unit> continuation2) {
        return ((CommentsTextCoroutine) create(coroutineScope, continuation2)).invokeSuspend(Unit.INSTANCE);
    }

    @Nullable
    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the resume result holds a failure, it is rethrown here, before any view is touched.
        ResultKt.throwOnFailure(obj);
        if (timeText != null) {
            // The fourth slot must hold a TextView, or this cast throws ClassCastException.
            TextView view = (TextView) holder.fourth;
            AppConfig appConfig = AppConfig.INSTANCE;
            CommonUtils.setFormattedSum(view, Long.parseLong(this.timeText), 1000);
        }
        return Unit.INSTANCE;
    }
}
