package app.download.ui2;

import android.widget.PopupWindow;

import Ca.I_2;
import ka.c_2;
import app.coroutine3.a_2;
import ma.i_2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PopupDismisser extends i_2 implements Function2 {
    public final PopupWindow $popup;

    public PopupDismisser(PopupWindow popupWindow, c_2 continuation) {
        super(2, continuation);
        this.$popup = popupWindow;
    }

    @Override
    public final c_2 create(Object value, c_2 continuation) {
        // Each run gets a new instance that holds the same popup reference.
        return new PopupDismisser(this.$popup, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((PopupDismisser) create((I_2) scope, (c_2) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        a_2 coroutineSuspended = a_2.COROUTINE_SUSPENDED;
        ResultKt.a(result);
        // Nothing here checks whether the popup is still showing before it is dismissed.
        this.$popup.dismiss();
        return Unit.INSTANCE;
    }
}
