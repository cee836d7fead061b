package app.download.list

import android.os.Handler
import android.os.Looper

// Supplies a Handler bound to the main looper
object MainHandlerProvider : Function0<Handler> {
    /**
     * Each call builds a new Handler, and all of them share the main looper.
     */
    override fun invoke(): Handler = Handler(Looper.getMainLooper())
}
