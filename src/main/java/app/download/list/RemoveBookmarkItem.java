package app.download.list;

import app.continuation.Continuation2;
import app.coroutine.CoroutineScope;
import app.coroutine3.CoroutineSingletons;
import app.lambda.SuspendLambda;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import video.downloader.fastdownloader.download.activities.BookmarkActivity;

/**
 * Removes one bookmark row, notifies the adapter, and sets the bookmark screen's loading state
 * from whether any items remain.
 */
public final class RemoveBookmarkItem extends SuspendLambda implements Function2 {
    public final MediaListAdapter adapter;
    public final int position;

    public RemoveBookmarkItem(MediaListAdapter adapter, int position, Continuation2 continuation) {
        super(2, continuation);
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final Continuation2 create(Object value, Continuation2 continuation) {
        return (Continuation2)new RemoveBookmarkItem(this.adapter, this.position, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((RemoveBookmarkItem)create((CoroutineScope)scope, (Continuation2)continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // There is no range check on position here. It must be a valid index into items when this
        // runs.
        this.adapter.items.remove(this.position);
        // The item is removed before the notify, so the adapter reports the reduced count.
        this.adapter.notifyItemRemoved(this.position);
        // The loading state is true only when the last bookmark was removed; every other removal
        // sets it false.
        if (this.adapter.items.isEmpty()) {
            ((BookmarkActivity) this.adapter.source).setLoadingState(true);
        } else {
            ((BookmarkActivity) this.adapter.source).setLoadingState(false);
        }
        return Unit.INSTANCE;
    }
}
