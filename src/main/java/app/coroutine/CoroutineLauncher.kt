package app.coroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * The coroutine builders the decompiled code calls in their flattened form: a scope, an optional
 * context and start, and a suspend-lambda object (a Function2 of scope and continuation) as block.
 */
object CoroutineLauncher {

    /** A symbol that stands for a job with no state yet. */
    @JvmField
    val emptyState: Any = Any()

    @JvmStatic
    fun createScope(context: CoroutineContext): CoroutineScope = CoroutineScope(context)

    @JvmStatic
    fun scope(context: CoroutineContext): CoroutineScope = CoroutineScope(context)

    @JvmStatic
    fun scopeOf(context: CoroutineContext): CoroutineScope = CoroutineScope(context)

    @JvmStatic
    fun scopeFor(context: CoroutineContext): CoroutineScope = CoroutineScope(context)

    /** mask tells which of context and start were left to their defaults, as the builder's own. */
    @JvmStatic
    @JvmOverloads
    fun launch(
        scope: CoroutineScope,
        context: CoroutineContext? = null,
        start: CoroutineStart? = null,
        block: Function2<*, *, *>,
        mask: Int = 3
    ): Job {
        val ctx = if (mask and 1 != 0 || context == null) EmptyCoroutineContext else context
        val mode = if (mask and 2 != 0 || start == null) CoroutineStart.DEFAULT else start
        return scope.launch(ctx, mode) { invokeBlock(block, this) }
    }

    @JvmStatic
    suspend fun withContext(context: CoroutineContext, block: Function2<*, *, *>): Any? =
        kotlinx.coroutines.withContext(context) { invokeBlock(block, this) }

    @JvmStatic
    suspend fun switchContext(context: CoroutineContext, block: Function2<*, *, *>): Any? =
        withContext(context, block)

    @JvmStatic
    suspend fun delay(timeMillis: Long) = kotlinx.coroutines.delay(timeMillis)

    /** Cancels a scope or a job; anything else is left alone. */
    @JvmStatic
    fun cancel(target: Any?, cause: java.util.concurrent.CancellationException?) {
        when (target) {
            is Job -> target.cancel(cause)
            is CoroutineScope -> target.coroutineContext[Job]?.cancel(cause)
        }
    }

    @JvmStatic
    fun isActive(target: Any?): Boolean = when (target) {
        is Job -> target.isActive
        is CoroutineScope -> target.isActive
        else -> false
    }

    @JvmStatic
    fun identityString(obj: Any?): String = Integer.toHexString(System.identityHashCode(obj))

    @Suppress("UNCHECKED_CAST")
    private suspend fun invokeBlock(block: Function2<*, *, *>, scope: CoroutineScope): Any? =
        suspendCoroutineUninterceptedOrReturn { continuation: Continuation<Any?> ->
            (block as Function2<CoroutineScope, Continuation<Any?>, Any?>).invoke(scope, continuation)
        }
}
