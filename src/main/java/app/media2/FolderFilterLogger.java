/*
 * Coroutine body that logs how many items the fragment currently holds and then passes those items
 * to updateList, completing in one invokeSuspend call without suspending.
 */
package app.media2;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import android.util.Log;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FolderFilterLogger extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final MediaListFragment gallery;

    public FolderFilterLogger(MediaListFragment gallery, Continuation completion) {
        super(2, completion);
        this.gallery = gallery;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new FolderFilterLogger(gallery, completion);
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        return ((FolderFilterLogger) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        MediaListFragment gallery = this.gallery;
        // The count is taken before updateList runs, so it reflects the list as it was handed
        // over.
        Log.i("filterbyFolder", "getVideoByFolder: total filterd image " + gallery.getItems().size());
        gallery.updateList(gallery.getItems());
        return Unit.INSTANCE;
    }
}
