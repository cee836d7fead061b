/*
 * Folds a context element into a context by adding it with CoroutineContext.plus.
 */
package app.coroutine

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Lambda

class ContextPlusFunction(i: Int) : Lambda<Any?>(i), Function2<Any?, Any?, Any?> {

    override operator fun invoke(p0: Any?, p1: Any?): Any? {
        return (p0 as CoroutineContext).plus(p1 as CoroutineContext.Element)
    }
}
