package app.download.ui2;

import android.widget.TextView;

import Ca.I_2;
import app.config2.AppConfig;
import app.handlers.CommonUtils;
import ka.c_2;
import app.coroutine3.a_2;
import ma.i_2;
import app.model.BindingHolder;
import app.compare.AppUtils;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ElapsedTimeUpdater extends i_2 implements Function2 {
    public final String $text;
    public final BindingHolder $itemBinding;

    public ElapsedTimeUpdater(String text, BindingHolder bindingHolder, c_2 continuation) {
        super(2, continuation);
        this.$text = text;
        this.$itemBinding = bindingHolder;
    }

    @Override
    public final c_2 create(Object value, c_2 continuation) {
        return new ElapsedTimeUpdater(this.$text, this.$itemBinding, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ElapsedTimeUpdater) create((I_2) scope, (c_2) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        a_2 coroutineSuspended = a_2.COROUTINE_SUSPENDED;
        ResultKt.a(result);
        String str = this.$text;
        // Null text leaves the view as it was. Text that is not a valid long makes Long.parseLong
        // throw NumberFormatException.
        if (str != null) {
            // The binding's fourth view must be a TextView, or this cast fails.
            TextView textView = (TextView) this.$itemBinding.fourth;
            AppConfig appConfig = AppUtils.config;
            CommonUtils.setFormattedSum(textView, Long.parseLong(str), 1000);
        }
        return Unit.INSTANCE;
    }
}
