/*
 * Coroutine body that writes a numeric time string into the holder's fourth view through
 * CommonUtils.setFormattedSum, with 1000 as the third argument. invoke builds a fresh copy through
 * create with the same text and holder, then runs invokeSuspend once. That body finishes without
 * suspending and returns Unit.
 */
package app.download.ui;

import android.widget.TextView;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.handlers.CommonUtils;
import app.model.BindingHolder;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class AnimateTimeText extends SuspendLambda implements Function2<Object, Object, Object> {
    public AnimateTimeText(String timeText, BindingHolder holder, Continuation completion) {
        super(2, completion);
        this.timeText = timeText;
        this.holder = holder;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new AnimateTimeText(this.timeText, this.holder, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((AnimateTimeText) this.create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        final CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure($result);
        String text = this.timeText;
        // A null timeText leaves the view untouched. Otherwise the text must parse as a long:
        // "1500" passes 1500, while "1.5" throws NumberFormatException.
        if (text != null) {
            long value = Long.parseLong(text);
            // holder.fourth must be a TextView, or the cast throws ClassCastException.
            CommonUtils.setFormattedSum((TextView) this.holder.fourth, value, 1000);
        }

        return Unit.INSTANCE;
    }

    public final String timeText;
    public final BindingHolder holder;
}
