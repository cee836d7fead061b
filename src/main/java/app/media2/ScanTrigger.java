package app.media2;

import Ca.I_2;
import ka.c_2;
import app.coroutine3.a_2;
import ma.i_2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine body whose only effect is calling setupList on the fragment captured at construction.
 */
public final class ScanTrigger extends i_2 implements Function2 {
    public final MediaListFragment gallery;

    public ScanTrigger(MediaListFragment gallery, c_2 completion) {
        super(2, completion);
        this.gallery = gallery;
    }

    @Override
    public final c_2 create(Object value, c_2 completion) {
        // The value is ignored and the fragment copied, so every invocation runs on the same
        // fragment.
        return new ScanTrigger(gallery, completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ScanTrigger) create((I_2) scope, (c_2) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        a_2 coroutineSingletons = a_2.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        gallery.setupList();
        return Unit.INSTANCE;
    }
}
