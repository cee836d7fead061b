package app.download.list;

import android.widget.TextView;

import app.continuation.Continuation2;
import app.coroutine.CoroutineScope;
import app.coroutine3.CoroutineSingletons;
import app.lambda.SuspendLambda;
import app.model.DialogCardBinding;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Writes the given text into the binding's TextView. This touches a view, so launch it on the main
 * thread.
 */
public final class SetTextCoroutine extends SuspendLambda implements Function2 {
    public final DialogCardBinding holder;
    public final String text;

    public SetTextCoroutine(DialogCardBinding holder, String text, Continuation2 continuation) {
        super(2, continuation);
        this.holder = holder;
        this.text = text;
    }

    @Override
    public final Continuation2 create(Object value, Continuation2 continuation) {
        // create ignores its value argument. It copies the captured holder and text into a new
        // instance.
        return (Continuation2)new SetTextCoroutine(this.holder, this.text, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((SetTextCoroutine)create((CoroutineScope)scope, (Continuation2)continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // textView is cast to TextView on the next line, so the binding must hold one. A null text
        // shows an empty view.
        DialogCardBinding dialogCardBinding = this.holder;
        ((TextView) dialogCardBinding.textView).setText(this.text);
        return Unit.INSTANCE;
    }
}
