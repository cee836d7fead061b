/*
 * Writes a millisecond count, held as text, into the holder's fourth view by calling
 * CommonUtils.setFormattedSum with 1000 as the third argument. The coroutine body never suspends.
 * A null text leaves the view unchanged.
 */
package app.home;

import android.widget.TextView;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.compare.AppUtils;
import app.config2.AppConfig;
import app.handlers.CommonUtils;
import app.model.BindingHolder;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class UpdateTimerTextAltJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String timeMillisText;
    public final BindingHolder holder;

    public UpdateTimerTextAltJob(String str, BindingHolder fragmentHomeBinding, Continuation continuation) {
        super(2, continuation);
        timeMillisText = str;
        holder = fragmentHomeBinding;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        // Makes a fresh instance for the completion, keeping the same text and holder.
        return new UpdateTimerTextAltJob(timeMillisText, holder, completion);
    }

    @Override
    public final Object invoke(Object cloudflareCdnScope, Object continuation) {
        // Creates and immediately runs a new instance, with Unit as the resumed value.
        return ((UpdateTimerTextAltJob) create((CoroutineScope) cloudflareCdnScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object countresultFetchProfileZero = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure result before the view is touched.
        ResultKt.throwOnFailure(result);
        String str = timeMillisText;
        if (str != null) {
            // holder.fourth must be a TextView, or this cast throws ClassCastException.
            TextView textView = (TextView) holder.fourth;
            AppUtils appUtils = AppConfig.appUtils;
            // The text must be a plain decimal long: "1500" parses to 1500, while "1.5" or "abc"
            // throw NumberFormatException.
            CommonUtils.setFormattedSum(textView, Long.parseLong(str), 1000);
        }
        return Unit.INSTANCE;
    }
}
