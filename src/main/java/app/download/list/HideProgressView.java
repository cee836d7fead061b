/*
 * Hides the info view of a list item's binding, as a coroutine body that finishes without
 * suspending.
 */
package app.download.list;

import android.view.View;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class HideProgressView extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    /**
     * Holder whose binding is read only when the body runs, not when the coroutine is built.
     */
    public final ItemViewHolder binding;

    public HideProgressView(ItemViewHolder binding, Continuation continuation) {
        super(2, continuation);
        this.binding = binding;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new HideProgressView(this.binding, continuation);
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        // Creates a bound copy via create and runs its body once with Unit.
        return ((HideProgressView)create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed result first. The next step casts getBinding() to PlayerListBinding,
        // so a holder bound to another layout throws ClassCastException, and the launching scope
        // must be on the main thread because a view changes.
        ResultKt.throwOnFailure(result);
        ((app.databinding.PlayerListBinding) this.binding.getBinding()).getInfo().setVisibility(View.GONE);
        return Unit.INSTANCE;
    }
}
