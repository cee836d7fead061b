/*
 * Creates Handlers for a given Looper whose messages are asynchronous where the platform permits.
 * It also keeps one main-looper Handler wrapped in a CoroutineContext2, built once when the object
 * is first used.
 */
package app.coroutine2

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

object MainHandler {

    @Volatile
    private var choreographer: Choreographer? = null

    /**
     * runCatching leaves this null if creating the handler or the context throws.
     */
    private val mainContext =
        runCatching {
            CoroutineContext2(createHandler(Looper.getMainLooper()))
        }.getOrNull()

    @JvmStatic
    fun createHandler(looper: Looper): Handler {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Handler::class.java
                .getDeclaredMethod("createAsync", Looper::class.java)
                .invoke(null, looper) as Handler
        }

        // Only a missing constructor falls back to a plain synchronous Handler; other reflection
        // errors still propagate.
        return try {
            Handler::class.java
                .getDeclaredConstructor(
                    Looper::class.java,
                    Handler.Callback::class.java,
                    Boolean::class.javaPrimitiveType
                )
                .newInstance(looper, null, true)
        } catch (_: NoSuchMethodException) {
            Handler(looper)
        }
    }

}
