/*
 * Removes one watch-later row from its adapter when the index is in range, updates the activity's
 * loading state from whether the list is now empty, and then shows a long toast saying the item
 * was removed from watch later.
 */
package app.download.list;

import android.widget.Toast;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import video.downloader.fastdownloader.download.R;

public final class RemoveItemWithToast extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final int position;
    public final WatchLaterAdapter adapter;

    public RemoveItemWithToast(int position, WatchLaterAdapter adapter, Continuation continuation) {
        super(2, continuation);
        this.position = position;
        this.adapter = adapter;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new RemoveItemWithToast(this.position, this.adapter, continuation);
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        return ((RemoveItemWithToast)create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        int position = this.position;
        // Out-of-range indexes skip removal but still reach the toast; with two items, index 2
        // fails the size check and only the toast appears.
        if (position >= 0 && position < this.adapter.getItems().size()) {
            this.adapter.getItems().remove(position);
            this.adapter.notifyItemRemoved(position);
            // Empty after removal sets setLoadingState(true); any item still left sets false.
            if (this.adapter.getItems().isEmpty()) {
                this.adapter.getActivity().setLoadingState(true);
            } else {
                this.adapter.getActivity().setLoadingState(false);
            }
        }
        // Shown outside the range check; Toast needs a thread with a Looper, so the launching
        // scope must run on the main thread.
        Toast.makeText(this.adapter.getContext(), this.adapter.getContext().getString(R.string.removed_from_watch_later), Toast.LENGTH_LONG).show();
        return Unit.INSTANCE;
    }
}
