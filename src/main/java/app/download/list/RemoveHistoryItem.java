/*
 * Removes one row from a history list adapter, reports the removed position to the adapter, and
 * sets the HistoryActivity source's empty state from whether any items remain.
 */
package app.download.list;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import video.downloader.fastdownloader.download.activities.HistoryActivity;

public final class RemoveHistoryItem extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final MediaListAdapter adapter;
    /**
     * Index into the adapter's items; it is not range-checked, so it must point at an existing
     * item when the body runs.
     */
    public final int position;

    public RemoveHistoryItem(MediaListAdapter adapter, int position, Continuation continuation) {
        super(2, continuation);
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new RemoveHistoryItem(this.adapter, this.position, continuation);
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        return ((RemoveHistoryItem)create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // The list shrinks before notifyItemRemoved so the adapter's count matches the
        // notification.
        this.adapter.getItems().remove(this.position);
        this.adapter.notifyItemRemoved(this.position);
        // Example: with one item at index 0, removal empties the list and setEmptyState(true)
        // follows; with four items, three remain and setEmptyState(false) follows.
        if (this.adapter.getItems().isEmpty()) {
            ((HistoryActivity) this.adapter.getSource()).setEmptyState(true);
        } else {
            ((HistoryActivity) this.adapter.getSource()).setEmptyState(false);
        }
        return Unit.INSTANCE;
    }
}
