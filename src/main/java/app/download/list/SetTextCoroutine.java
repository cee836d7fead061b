/*
 * Writes a given string into the TextView returned by a DialogCardBinding's getSecond(), as a
 * coroutine body that finishes without suspending.
 */
package app.download.list;

import android.widget.TextView;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.model.DialogCardBinding;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SetTextCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final DialogCardBinding holder;
    /**
     * Text captured at construction and carried into each copy made by create.
     */
    public final String text;

    public SetTextCoroutine(DialogCardBinding holder, String text, Continuation continuation) {
        super(2, continuation);
        this.holder = holder;
        this.text = text;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new SetTextCoroutine(this.holder, this.text, continuation);
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        // Creates a bound copy and runs its body once with Unit.
        return ((SetTextCoroutine)create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed result first. getSecond() must return a TextView or the cast throws
        // ClassCastException, and the launching scope must run on the main thread because a view
        // is changed.
        ResultKt.throwOnFailure(result);
        ((TextView) this.holder.getSecond()).setText(this.text);
        return Unit.INSTANCE;
    }
}
