package app.download.list;

import android.view.View;

import app.continuation.Continuation2;
import app.coroutine.CoroutineScope;
import app.coroutine3.CoroutineSingletons;
import app.databinding.ItemRowBinding;
import app.lambda.SuspendLambda;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Hides the progress view of an ItemViewHolder whose binding is an ItemRowBinding. It must run on
 * the main thread.
 */
public final class HideProgressView extends SuspendLambda implements Function2 {
    public final ItemViewHolder binding;

    public HideProgressView(ItemViewHolder binding, Continuation2 continuation) {
        super(2, continuation);
        this.binding = binding;
    }

    @Override
    public final Continuation2 create(Object value, Continuation2 continuation) {
        return (Continuation2)new HideProgressView(this.binding, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((HideProgressView)create((CoroutineScope)scope, (Continuation2)continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // The binding is cast to ItemRowBinding. HideEmptyView casts the same holder type to
        // AudioRowBinding, so launching the wrong one throws ClassCastException.
        ItemViewHolder itemViewHolder = this.binding;
        ((ItemRowBinding) itemViewHolder.viewBinding).progressView.setVisibility(View.GONE);
        return Unit.INSTANCE;
    }
}
