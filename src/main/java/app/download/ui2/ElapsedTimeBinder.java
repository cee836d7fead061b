/*
 * Coroutine body that writes a number carried as text into the fourth view of a list item binding.
 * create copies the text and binding into a new instance for each continuation, and invoke runs
 * the update once with Unit without suspending.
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

public final class ElapsedTimeBinder extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final String $text;
    public final BindingHolder $itemBinding;

    public ElapsedTimeBinder(String text, BindingHolder bindingHolder, Continuation continuation) {
        super(2, continuation);
        this.$text = text;
        this.$itemBinding = bindingHolder;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ElapsedTimeBinder(this.$text, this.$itemBinding, continuation);
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
        return ((ElapsedTimeBinder) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        String str = this.$text;
        // Null text leaves the view untouched, while text that is not a valid long, such as "abc"
        // or "12.5", makes Long.parseLong throw NumberFormatException.
        if (str != null) {
            TextView textView = (TextView) this.$itemBinding.fourth;
            AppConfig appConfig = AppUtils.config;
            // The parsed value goes to setFormattedSum together with 1000, and the binding's
            // fourth view must be a TextView or the cast above throws ClassCastException.
            CommonUtils.setFormattedSum(textView, Long.parseLong(str), 1000);
        }
        return Unit.INSTANCE;
    }
}
