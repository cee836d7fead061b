package app.home;

import android.widget.TextView;
import Ca.I_2;
import app.coroutine3.a_2;
import app.compare.AppUtils;
import app.config2.AppConfig;
import app.handlers.CommonUtils;
import app.model.BindingHolder;
import ka.c_2;
import ma.i_2;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Suspend block that writes a millisecond count, given as text, into the TextView held in
 * holder.fourth.
 */
public final class UpdateTimerTextJob extends i_2 implements Function2 {
    public final String timeMillisText;
    public final BindingHolder holder;

    public UpdateTimerTextJob(String str, BindingHolder fragmentHomeBinding, c_2 continuation) {
        super(2, continuation);
        timeMillisText = str;
        holder = fragmentHomeBinding;
    }

    /**
     * The scope argument is ignored. The same text and holder are reused.
     */
    @Override
    public final c_2 create(Object obj, c_2 completion) {
        return new UpdateTimerTextJob(timeMillisText, holder, completion);
    }

    @Override
    public final Object invoke(Object cloudflareCdnScope, Object continuation) {
        return ((UpdateTimerTextJob) create((I_2) cloudflareCdnScope, (c_2) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object countresultFetchProfileZero = a_2.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        String str = timeMillisText;
        // A null text leaves the view unchanged. Non-numeric or empty text makes parseLong throw
        // NumberFormatException.
        if (str != null) {
            TextView textView = (TextView) holder.fourth;
            AppUtils appUtils = AppConfig.appUtils;
            // The text "1500" is parsed to 1500 before being passed on together with 1000.
            CommonUtils.setFormattedSum(textView, Long.parseLong(str), 1000);
        }
        return Unit.INSTANCE;
    }
}
