/*
 * Adds a context element to a context, for use as a two-argument fold step.
 */
package app.coroutine

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Lambda

class ContextPlusInstance(p0: Int) : Lambda<Any?>(p0), Function2<Any?, Any?, Any?> {

    override operator fun invoke(p0: Any?, p1: Any?): Any? {
        return (p0 as CoroutineContext).plus(p1 as CoroutineContext.Element)
    }

    companion object {
        /**
         * One shared instance with arity 2.
         */
        @JvmField
        val PLUS_INSTANCE: ContextPlusInstance = ContextPlusInstance(2)
    }
}
