/*
 * Coroutine body that dismisses one captured popup window. create copies the popup into a fresh
 * instance for each continuation, and invoke runs the body once with Unit without suspending.
 */
package app.download.ui2;

import android.widget.PopupWindow;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PopupDismisser extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final PopupWindow $popup;

    public PopupDismisser(PopupWindow popupWindow, Continuation continuation) {
        super(2, continuation);
        this.$popup = popupWindow;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new PopupDismisser(this.$popup, continuation);
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
        return ((PopupDismisser) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // Dismissing touches the view hierarchy, so this must run on the thread that owns the
        // popup, and a null popup throws NullPointerException here.
        this.$popup.dismiss();
        return Unit.INSTANCE;
    }
}
