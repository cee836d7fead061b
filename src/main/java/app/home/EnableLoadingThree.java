/*
 * Coroutine body that passes true to updateDownloadButton on its stored fragment. create yields a
 * new instance sharing that fragment, and invoke runs its invokeSuspend synchronously.
 */
package app.home;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class EnableLoadingThree extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BrowserFragment fragment;

    public EnableLoadingThree(BrowserFragment fragment, Continuation continuation2) {
        // SuspendLambda records an arity of 2, one slot for the scope and one for the
        // continuation.
        super(2, continuation2);
        this.fragment = fragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        return new EnableLoadingThree(this.fragment, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The cast to CoroutineScope throws ClassCastException on any other type. The work runs on
        // the copy, and invoke always returns Unit.
        EnableLoadingThree enableLoadingThree = (EnableLoadingThree) create((kotlinx.coroutines.CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        enableLoadingThree.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed Result; the Unit value that invoke passes goes through unchanged.
        ResultKt.throwOnFailure(obj);
        this.fragment.updateDownloadButton(true);
        return Unit.INSTANCE;
    }
}
