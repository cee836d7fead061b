package app.config2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;


import java.io.File;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Two-argument suspend block that always reports failure. It never suspends, and callback gets
 * FALSE with a File built from an empty path.
 */
public final class EmptyFileFailureCallback extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {

    // Function to be invoked in case of failure
    public final Function2 callback;

    // Constructor
    public EmptyFileFailureCallback(Function2 callback, Continuation continuation) {
        super(2, continuation);
        this.callback = callback;
    }

    // Method to create a new coroutine
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new EmptyFileFailureCallback(this.callback, continuation);
    }

    // Method to invoke the coroutine
    @Override
    public final Object invoke(CoroutineScope obj, Continuation<? super Unit> obj2) {
        return ((EmptyFileFailureCallback) create(obj, obj2)).invokeSuspend(Unit.INSTANCE);
    }

    // The main execution of the coroutine logic
    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result is rethrown here, so the callback is not called in that case.
        ResultKt.throwOnFailure(obj);

        // Invoke the callback with failure and an empty file
        Boolean successFlag = Boolean.FALSE;
        // Receivers should branch on the flag before using this File.
        File emptyFile = new File("");
        this.callback.invoke(successFlag, emptyFile);

        return Unit.INSTANCE;
    }
}
