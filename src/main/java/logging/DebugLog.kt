package logging

import android.util.Log

/** Debug lines of the start-up and download queue. */
object DebugLog {
    @JvmStatic
    fun log(message: Any?) {
        Log.d("DebugLog", message.toString())
    }

    @JvmStatic
    fun warn(source: Any?, message: String, vararg args: Any?) = Logger.warn(source, message, *args)
}
