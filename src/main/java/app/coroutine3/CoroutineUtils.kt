/*
 * Helpers that turn a function taking a receiver and a continuation into a coroutine.
 * createCoroutine returns a continuation to be resumed later, using a lighter wrapper when the
 * completion's context is EmptyCoroutineContext. startCoroutine calls the function at once with a
 * suspend-lambda continuation, and intercept returns the continuation itself unless it is a
 * ContextContinuationImpl.
 */
package app.coroutine3

import coroutineimpl.ContextContinuationImpl
import coroutineimpl.CreatableSuspendLambda
import coroutines.Continuation2
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.functions.Function2

public fun (Function2<Any?, Continuation2<Any?>, Any?>).createCoroutine(
    receiver: Any?, completion: Continuation2<Any?>
): Continuation2<*> {
    // A function that can build its own continuation does so; the wrappers are only for plain
    // functions.
    return if (this is CreatableSuspendLambda) {
        create(receiver, completion)
    } else {
        val context = completion.context
        // An identity check: only the EmptyCoroutineContext object itself selects DirectCoroutine.
        if (context === EmptyCoroutineContext)
            DirectCoroutine(receiver, completion, this)
        else
            ContextCoroutine(completion, context, this, receiver)
    }
}

public fun Continuation2<*>.intercept(): Continuation2<*> =
    (this as? ContextContinuationImpl)?.intercepted() ?: this


public fun (Function2<Any?, Continuation2<Any?>, Any?>).startCoroutine(
    receiver: Any?, completion: Continuation2<Any?>
): Any? {
    val context = completion.context
    val coroutine: CreatableSuspendLambda = if (context === EmptyCoroutineContext)
        DirectSuspendContinuation(completion)
    else
        ContextSuspendContinuation(completion, context)
    return invoke(receiver, coroutine)
}
