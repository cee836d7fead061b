/*
 * Coroutine body that tells the held BrowserFragment to update its download button with false.
 * Each invoke call makes a fresh instance through create and runs its body at once, without
 * suspending.
 */
package app.home;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class DisableLoadingThree extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BrowserFragment fragment;

    public DisableLoadingThree(BrowserFragment browserFragment, Continuation continuation2) {
        // Arity 2 means the lambda receives a scope and a continuation.
        super(2, continuation2);
        this.fragment = browserFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        return new DisableLoadingThree(this.fragment, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The scope cast throws ClassCastException for a non-CoroutineScope argument. The body
        // runs synchronously on the fresh copy, and Unit is always returned.
        DisableLoadingThree disableloadingthree = (DisableLoadingThree) create((kotlinx.coroutines.CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        disableloadingthree.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Only a failed Result throws here. invoke always supplies Unit, so the update call below
        // is reached.
        ResultKt.throwOnFailure(obj);
        this.fragment.updateDownloadButton(false);
        return Unit.INSTANCE;
    }
}
