package app.media2;

import Ca.I_2;
import ka.c_2;
import app.coroutine3.a_2;
import ma.i_2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine body passing the current items back to updateList; FolderFilterLogger does the same
 * plus a log line.
 */
public final class ApplyFilter extends i_2 implements Function2 {
    public final MediaListFragment gallery;

    public ApplyFilter(MediaListFragment gallery, c_2 completion) {
        super(2, completion);
        this.gallery = gallery;
    }

    @Override
    public final c_2 create(Object value, c_2 completion) {
        // The value is ignored; the new instance keeps the same fragment.
        return new ApplyFilter(gallery, completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ApplyFilter) create((I_2) scope, (c_2) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        a_2 coroutineSingletons = a_2.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        MediaListFragment gallery = this.gallery;
        gallery.updateList(gallery.items);
        return Unit.INSTANCE;
    }
}
