package app.handlers;

import android.widget.TextView;

import app.config2.AppConfig;
import app.compare.AppUtils;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.model.BindingHolder;

/**
 * Suspend block that writes a numeric counter into the holder's fourth view, which it casts to
 * TextView.
 */
public final class CounterTextTask extends ma.i_2 implements Function2 {
    public final BindingHolder holder;
    public final String text;

    public CounterTextTask(String str, BindingHolder bindingHolder, ka.c_2 continuation) {
        this.text = str;
        this.holder = bindingHolder;
        super(2, continuation);
    }

    @Override 
    public final ka.c_2 create(Object obj, ka.c_2 continuation) {
        return new CounterTextTask(this.text, this.holder, continuation);
    }

    @Override 
    public final Object invoke(Object obj, Object obj2) {
        return ((CounterTextTask) create((Ca.I_2) obj, (ka.c_2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override 
    public final Object invokeSuspend(Object result) {
        la.a_2 suspended = la.a_2.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        String str = this.text;
        // Null text leaves the view untouched.
        if (str != null) {
            TextView textView = (TextView) this.holder.fourth;
            AppUtils appUtils = AppConfig.instance;
            // text must be a plain decimal long, such as "2500". Anything else makes parseLong
            // throw NumberFormatException out of this block.
            CommonUtils.setFormattedSum(textView, Long.parseLong(str), 1000);
        }
        return Unit.INSTANCE;
    }
}
