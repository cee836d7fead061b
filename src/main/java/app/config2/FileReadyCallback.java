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
 * Two-argument suspend block that reports success. It never suspends and always calls callback
 * with TRUE and the captured file.
 */
public final class FileReadyCallback extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {

    // Function to be invoked when the file is ready
    public final Function2 callback;

    // The file to be passed to the callback
    public final File file;

    // Constructor
    public FileReadyCallback(Function2 callback, File file, Continuation continuation) {
        super(2, continuation);
        this.callback = callback;
        this.file = file;
    }

    // Method to create a new coroutine
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Builds a fresh instance for each run, so no coroutine state is shared between runs. Only
        // callback and file carry over.
        return new FileReadyCallback(this.callback, this.file, continuation);
    }

    // Method to invoke the coroutine
    @Override
    public final Object invoke(CoroutineScope obj, Continuation<? super Unit> obj2) {
        return ((FileReadyCallback) create(obj, obj2)).invokeSuspend(Unit.INSTANCE);
    }

    // The main execution of the coroutine logic
    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result is rethrown here, so the callback is not called in that case.
        ResultKt.throwOnFailure(obj);

        // Invoke the callback with success and the file
        Boolean successFlag = Boolean.TRUE;
        File file = this.file;
        this.callback.invoke(successFlag, file);

        return Unit.INSTANCE;
    }
}
