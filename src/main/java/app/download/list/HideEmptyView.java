package app.download.list;

import android.view.View;

import app.continuation.Continuation2;
import app.coroutine.CoroutineScope;
import app.coroutine3.CoroutineSingletons;
import app.databinding.AudioRowBinding;
import app.lambda.SuspendLambda;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Hides the empty view of an ItemViewHolder whose binding is an AudioRowBinding. It touches a
 * view, so launch it on the main thread.
 */
public final class HideEmptyView extends SuspendLambda implements Function2 {
    public final ItemViewHolder binding;

    public HideEmptyView(ItemViewHolder binding, Continuation2 continuation) {
        super(2, continuation);
        this.binding = binding;
    }

    @Override
    public final Continuation2 create(Object value, Continuation2 continuation) {
        return (Continuation2)new HideEmptyView(this.binding, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((HideEmptyView)create((CoroutineScope)scope, (Continuation2)continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // The cast requires an AudioRowBinding. GONE also removes the view's space from the row
        // layout.
        ItemViewHolder itemViewHolder = this.binding;
        ((AudioRowBinding) itemViewHolder.viewBinding).emptyView.setVisibility(View.GONE);
        return Unit.INSTANCE;
    }
}
