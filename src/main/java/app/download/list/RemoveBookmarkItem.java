/*
 * Removes one row from a bookmark list adapter, tells the adapter which row went, and switches the
 * BookmarkActivity source's loading state on when the list becomes empty and off otherwise.
 */
package app.download.list;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import video.downloader.fastdownloader.download.activities.BookmarkActivity;

public final class RemoveBookmarkItem extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final MediaListAdapter adapter;
    /**
     * Index into the adapter's items; no bounds check is made, so it must be valid when the body
     * runs.
     */
    public final int position;

    public RemoveBookmarkItem(MediaListAdapter adapter, int position, Continuation continuation) {
        super(2, continuation);
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new RemoveBookmarkItem(this.adapter, this.position, continuation);
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        return ((RemoveBookmarkItem)create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // Removal comes before notifyItemRemoved so the adapter already reports the smaller count
        // when notified.
        this.adapter.getItems().remove(this.position);
        this.adapter.notifyItemRemoved(this.position);
        // Example: removing index 0 from one item leaves none, so setLoadingState(true); removing
        // it from three leaves two, so false.
        if (this.adapter.getItems().isEmpty()) {
            ((BookmarkActivity) this.adapter.getSource()).setLoadingState(true);
        } else {
            ((BookmarkActivity) this.adapter.getSource()).setLoadingState(false);
        }
        return Unit.INSTANCE;
    }
}
