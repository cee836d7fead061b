/*
 * Coroutine body that passes false to updateDownloadButton on its stored BrowserFragment. create
 * makes a new instance that shares the same fragment, and invoke runs that new instance's
 * invokeSuspend synchronously.
 */
package app.home;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class DisableLoadingFour extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BrowserFragment fragment;

    public DisableLoadingFour(BrowserFragment browserFragment, Continuation continuation2) {
        // SuspendLambda takes the arity of the lambda, which is 2 here because invoke accepts a
        // scope and a continuation.
        super(2, continuation2);
        this.fragment = browserFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        return new DisableLoadingFour(this.fragment, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Casting to CoroutineScope fails with ClassCastException for any other first argument.
        // The copy made by create does the work, and this instance is left untouched.
        DisableLoadingFour disableloadingfour = (DisableLoadingFour) create((kotlinx.coroutines.CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        disableloadingfour.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed Result passed as the resume value is rethrown here. A normal value lets the
        // button update run.
        ResultKt.throwOnFailure(obj);
        this.fragment.updateDownloadButton(false);
        return Unit.INSTANCE;
    }
}
