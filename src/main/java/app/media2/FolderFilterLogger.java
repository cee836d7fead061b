package app.media2;

import Ca.I_2;
import ka.c_2;
import app.coroutine3.a_2;
import ma.i_2;

import android.util.Log;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine body that logs the item count, then passes the same items list to updateList.
 */
public final class FolderFilterLogger extends i_2 implements Function2 {
    public final MediaListFragment gallery;

    public FolderFilterLogger(MediaListFragment gallery, c_2 completion) {
        super(2, completion);
        this.gallery = gallery;
    }

    @Override
    public final c_2 create(Object value, c_2 completion) {
        return new FolderFilterLogger(gallery, completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((FolderFilterLogger) create((I_2) scope, (c_2) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        a_2 coroutineSingletons = a_2.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        MediaListFragment gallery = this.gallery;
        // Logging before the update means the logged count matches the list that is passed.
        Log.i("filterbyFolder", "getVideoByFolder: total filterd image " + gallery.items.size());
        gallery.updateList(gallery.items);
        return Unit.INSTANCE;
    }
}
