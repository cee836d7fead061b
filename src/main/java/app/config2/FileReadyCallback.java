package app.config2;

import Ca.I_2;

import java.io.File;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Two-argument suspend block that reports success. It never suspends and always calls callback
 * with TRUE and the captured file.
 */
public final class FileReadyCallback extends ma.i_2 implements Function2 {

    // Function to be invoked when the file is ready
    public final Function2 callback;

    // The file to be passed to the callback
    public final File file;

    // Constructor
    public FileReadyCallback(Function2 callback, File file, ka.c_2 continuation) {
        super(2, continuation);
        this.callback = callback;
        this.file = file;
    }

    // Method to create a new coroutine
    @Override
    public final ka.c_2 create(Object obj, ka.c_2 continuation) {
        // Builds a fresh instance for each run, so no coroutine state is shared between runs. Only
        // callback and file carry over.
        return new FileReadyCallback(this.callback, this.file, continuation);
    }

    // Method to invoke the coroutine
    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FileReadyCallback) create((I_2) obj, (ka.c_2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    // The main execution of the coroutine logic
    @Override
    public final Object invokeSuspend(Object obj) {
        la.a_2 coroutineSingletons = la.a_2.COROUTINE_SUSPENDED;
        // A failed result is rethrown here, so the callback is not called in that case.
        ResultKt.throwOnFailure(obj);

        // Invoke the callback with success and the file
        Boolean successFlag = Boolean.TRUE;
        File file = this.file;
        this.callback.invoke(successFlag, file);

        return Unit.INSTANCE;
    }
}
