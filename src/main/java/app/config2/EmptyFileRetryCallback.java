package app.config2;

import Ca.I_2;

import java.io.File;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Two-argument suspend block that always reports failure. It never suspends, and callback gets
 * FALSE with a File built from an empty path.
 */
public final class EmptyFileRetryCallback extends ma.i_2 implements Function2 {

    // Function to be invoked in case of failure
    public final Function2 callback;

    // Constructor
    public EmptyFileRetryCallback(Function2 callback, ka.c_2 continuation) {
        super(2, continuation);
        this.callback = callback;
    }

    // Method to create a new coroutine
    @Override
    public final ka.c_2 create(Object obj, ka.c_2 continuation) {
        return new EmptyFileRetryCallback(this.callback, continuation);
    }

    // Method to invoke the coroutine
    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((EmptyFileRetryCallback) create((I_2) obj, (ka.c_2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    // The main execution of the coroutine logic
    @Override
    public final Object invokeSuspend(Object obj) {
        la.a_2 coroutineSingletons = la.a_2.COROUTINE_SUSPENDED;
        // A failed result is rethrown here, so the callback is not called in that case.
        ResultKt.throwOnFailure(obj);

        // Invoke the callback with failure flag and an empty file
        Boolean successFlag = Boolean.FALSE;
        // Receivers should branch on the flag before using this File.
        File emptyFile = new File("");
        this.callback.invoke(successFlag, emptyFile);

        return Unit.INSTANCE;
    }
}
