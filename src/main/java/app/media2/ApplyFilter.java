/*
 * Coroutine body that pushes the fragment's current items back into its list by reading getItems()
 * and passing the result straight to updateList. It has no suspension points, so one invokeSuspend
 * call runs it to completion and returns Unit.
 */
package app.media2;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ApplyFilter extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final MediaListFragment gallery;

    public ApplyFilter(MediaListFragment gallery, Continuation completion) {
        super(2, completion);
        this.gallery = gallery;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ApplyFilter(gallery, completion);
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        return ((ApplyFilter) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed incoming result is rethrown here before any list work.
        ResultKt.throwOnFailure(result);
        MediaListFragment gallery = this.gallery;
        gallery.updateList(gallery.getItems());
        return Unit.INSTANCE;
    }
}
