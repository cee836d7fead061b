package app.coroutine

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The dispatchers under the names the code reads them by (AppDispatchers, DispatcherHolder,
 * IoDispatchers and app.coroutine.Dispatchers are imported as this object).
 */
object CoroutineDispatchers {
    @JvmField val io: CoroutineDispatcher = Dispatchers.IO
    @JvmField val IO: CoroutineDispatcher = Dispatchers.IO
    @JvmField val a: CoroutineDispatcher = Dispatchers.IO
    @JvmField val b: CoroutineDispatcher = Dispatchers.IO
    @JvmField val background: CoroutineDispatcher = Dispatchers.IO
    @JvmField val backgroundDispatcher: CoroutineDispatcher = Dispatchers.IO
    @JvmField val dispatcher: CoroutineDispatcher = Dispatchers.IO
    @JvmStatic val Main: CoroutineDispatcher get() = Dispatchers.Main
    @get:JvmName("mainDispatcher")
    @JvmStatic val main: CoroutineDispatcher get() = Dispatchers.Main
}
