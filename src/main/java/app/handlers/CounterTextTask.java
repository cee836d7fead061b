/*
 * Coroutine body that parses a captured numeric string and writes it, through
 * CommonUtils.setFormattedSum, into the view stored in a BindingHolder. The text and holder are
 * fixed at construction and carried into each copy that create builds before a run.
 */
package app.handlers;

import android.widget.TextView;

import app.config2.AppConfig;
import app.compare.AppUtils;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import app.model.BindingHolder;

public final class CounterTextTask extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final BindingHolder holder;
    public final String text;

    public CounterTextTask(String str, BindingHolder bindingHolder, Continuation continuation) {
        super(2, continuation);
        this.text = str;
        this.holder = bindingHolder;
    }

    @Override 
    public final Continuation create(Object obj, Continuation continuation) {
        return new CounterTextTask(this.text, this.holder, continuation);
    }

    @Override 
    public final Object invoke(CoroutineScope obj, Continuation<? super Unit> obj2) {
        return ((CounterTextTask) create(obj, obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override 
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        String str = this.text;
        // A null text leaves the view untouched. Text that is not a plain decimal long, such as
        // "12k", makes Long.parseLong throw NumberFormatException, and that exception escapes
        // invokeSuspend.
        if (str != null) {
            // holder.fourth must hold a TextView, or this cast throws ClassCastException.
            TextView textView = (TextView) this.holder.fourth;
            AppUtils appUtils = AppConfig.instance;
            // For the text "2500", the long 2500 is passed together with the fixed 1000; how the
            // two combine is decided inside setFormattedSum.
            CommonUtils.setFormattedSum(textView, Long.parseLong(str), 1000);
        }
        return Unit.INSTANCE;
    }
}
