/*
 * Three-state start and finish wrapper like ContextCoroutine, but built on ContinuationImpl
 * without a context of its own; createCoroutine picks it when the completion's context is
 * EmptyCoroutineContext.
 */
package app.coroutine3

import coroutineimpl.ContinuationImpl
import coroutines.Continuation2
import kotlin.jvm.functions.Function2

internal class DirectCoroutine(
    val receiver: Any?, completion: Continuation2<Any?>,
    val block: Function2<Any?, Continuation2<Any?>, Any?>
) : ContinuationImpl(completion) {
    // 0: not started, 1: block started, 2: completed
    var label = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? =
        when (label) {
            0 -> {
                label = 1
                result.getOrThrow()
                block.invoke(receiver, this)
            }

            // The second resume carries the block's result after it suspended; getOrThrow passes
            // it on or rethrows its failure.
            1 -> {
                label = 2
                result.getOrThrow()
            }

            else -> throw IllegalStateException("This coroutine had already completed")
        }
}
