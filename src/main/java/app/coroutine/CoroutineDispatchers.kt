package app.coroutine

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The background dispatcher (Dispatchers.IO) under the name the purchase screens read it by
 * (PremiumActivity imports this object as AppDispatchers; DispatchingCallback by its name).
 */
object CoroutineDispatchers {
    @JvmField val background: CoroutineDispatcher = Dispatchers.IO
}
