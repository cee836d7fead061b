/*
 * Parses the captured string to a long and writes it into a TextView with
 * CommonUtils.setFormattedSum, passing 1000 as well, in one non-suspending coroutine step. The
 * TextView is the fourth slot of the captured holder, and a null string leaves it unchanged.
 * create copies the string and holder into an instance bound to the completion, and invoke casts
 * its arguments and runs that copy.
 */
package app.download.ui;

import android.widget.TextView;

import app.config2.AppConfig;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import app.handlers.CommonUtils;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.model.BindingHolder;
import app.compare.AppUtils;

public final class TimerTextUpdateD extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Must parse with Long.parseLong; empty or non-digit text throws NumberFormatException.
     */
    public final String $durationText;
    /**
     * Its fourth slot is cast to TextView, so a different type throws ClassCastException.
     */
    public final BindingHolder $viewHolder;

    public TimerTextUpdateD(String durationText, BindingHolder viewHolder, Continuation continuation) {
        super(2, continuation);
        this.$durationText = durationText;
        this.$viewHolder = viewHolder;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new TimerTextUpdateD(this.$durationText, this.$viewHolder, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((TimerTextUpdateD) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed result, so no parsing or update happens.
        ResultKt.throwOnFailure(result);
        String str = this.$durationText;
        // Null skips everything. For example, "0" gives 0L, which is passed with 1000; "12abc"
        // throws during parsing.
        if (str != null) {
            TextView textView = (TextView) this.$viewHolder.fourth;
            AppUtils appUtils = AppConfig.utils;
            CommonUtils.setFormattedSum(textView, Long.parseLong(str), 1000);
        }
        return Unit.INSTANCE;
    }
}
