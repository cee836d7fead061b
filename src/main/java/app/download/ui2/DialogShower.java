package app.download.ui2;

import Ca.I_2;
import ka.c_2;
import app.coroutine3.a_2;
import ma.i_2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DialogShower extends i_2 implements Function2 {
    public final DownloadingVideosFragment fragment;

    public DialogShower(DownloadingVideosFragment downloadsFragment, c_2 continuation) {
        super(2, continuation);
        this.fragment = downloadsFragment;
    }

    @Override
    public final c_2 create(Object value, c_2 continuation) {
        // Each run gets a new instance bound to the same fragment.
        return new DialogShower(this.fragment, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((DialogShower) create((I_2) scope, (c_2) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        a_2 coroutineSuspended = a_2.COROUTINE_SUSPENDED;
        ResultKt.a(result);
        // The dialog is fetched from the fragment at run time, so whatever dialog it currently
        // holds is shown.
        this.fragment.getProgressDialog().show();
        return Unit.INSTANCE;
    }
}
