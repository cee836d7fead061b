package app.home;

import Ca.I_2;
import app.coroutine3.a_2;
import ka.c_2;
import ma.i_2;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Suspend block that calls updateDownloadButton(true) on the fragment. HideProgressJob makes the
 * same call with false.
 */
public final class ShowProgressJob extends i_2 implements Function2 {
    public final BrowserFragment controller;

    public ShowProgressJob(BrowserFragment browserFragment, c_2 continuation) {
        super(2, continuation);
        controller = browserFragment;
    }

    /**
     * The scope argument is ignored. Only the fragment is carried into the new instance.
     */
    @Override
    public final c_2 create(Object obj, c_2 completion) {
        return new ShowProgressJob(controller, completion);
    }

    @Override
    public final Object invoke(Object cloudflareCdnScope, Object continuation) {
        return ((ShowProgressJob) create((I_2) cloudflareCdnScope, (c_2) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object countresultFetchProfileZero = a_2.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        controller.updateDownloadButton(true);
        return Unit.INSTANCE;
    }
}
