package app.media2;

import Ca.I_2;
import ka.c_2;
import app.coroutine3.a_2;
import ma.i_2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Same body as ScanTrigger: calls setupList on the captured fragment and nothing else.
 */
public final class ReloadTrigger extends i_2 implements Function2 {
    public final MediaListFragment gallery;

    public ReloadTrigger(MediaListFragment gallery, c_2 completion) {
        super(2, completion);
        this.gallery = gallery;
    }

    @Override
    public final c_2 create(Object value, c_2 completion) {
        return new ReloadTrigger(gallery, completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ReloadTrigger) create((I_2) scope, (c_2) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        a_2 coroutineSingletons = a_2.COROUTINE_SUSPENDED;
        // throwOnFailure rethrows a failed resume result, so setupList runs only on success.
        ResultKt.throwOnFailure(result);
        gallery.setupList();
        return Unit.INSTANCE;
    }
}
