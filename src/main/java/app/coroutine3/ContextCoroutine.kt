/*
 * Wraps a function taking a receiver and a continuation as a resumable continuation that carries
 * its own coroutine context. The first invokeSuspend call starts the block with this object as its
 * continuation, the second returns the block's result, and any later call throws.
 */
package app.coroutine3

import coroutineimpl.ContextContinuationImpl
import coroutines.Continuation2
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.functions.Function2

internal class ContextCoroutine(
    completion: Continuation2<Any?>,
    context: CoroutineContext,
    val block: Function2<Any?, Continuation2<Any?>, Any?>,
    val receiver: Any?
) : ContextContinuationImpl(completion, context) {
    // 0: not started, 1: block started, 2: completed
    var label = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? =
        when (label) {
            0 -> {
                label = 1
                // getOrThrow rethrows a failure passed to the first resume, so the block never
                // runs after an error.
                result.getOrThrow()
                block.invoke(receiver, this)
            }

            1 -> {
                label = 2
                result.getOrThrow()
            }

            else -> throw IllegalStateException("This coroutine had already completed")
        }
}
