/*
 * Coroutine body that puts a numeric value, passed as text, into the fourth view of an item
 * binding. create makes a new instance holding the same text and binding for every continuation,
 * and invoke runs it once with Unit and never suspends.
 */
package app.download.ui2;

import android.widget.TextView;

import kotlinx.coroutines.CoroutineScope;
import app.config2.AppConfig;
import app.handlers.CommonUtils;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.model.BindingHolder;
import app.compare.AppUtils;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ElapsedTimeUpdater extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final String $text;
    public final BindingHolder $itemBinding;

    public ElapsedTimeUpdater(String text, BindingHolder bindingHolder, Continuation continuation) {
        super(2, continuation);
        this.$text = text;
        this.$itemBinding = bindingHolder;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ElapsedTimeUpdater(this.$text, this.$itemBinding, continuation);
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
        return ((ElapsedTimeUpdater) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        String str = this.$text;
        // A null string skips the update entirely, and a string that is not a whole number, such
        // as "abc" or "12.5", makes Long.parseLong throw NumberFormatException.
        if (str != null) {
            TextView textView = (TextView) this.$itemBinding.fourth;
            AppConfig appConfig = AppUtils.config;
            // setFormattedSum receives the parsed value and 1000, and the cast above throws
            // ClassCastException if the fourth view is not a TextView.
            CommonUtils.setFormattedSum(textView, Long.parseLong(str), 1000);
        }
        return Unit.INSTANCE;
    }
}
