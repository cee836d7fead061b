package logging

import android.content.Context
import android.util.Log
import androidx.room.Room
import androidx.room.RoomDatabase

/** Logcat lines of the feeds, extractors and downloads, and two list look-ups they share. */
object Logger {
    /** Writes prefix + value under [tag]. */
    @JvmStatic
    fun log(value: Any?, prefix: StringBuilder, tag: String) {
        prefix.append(value)
        Log.i(tag, prefix.toString())
    }

    @JvmStatic
    fun appendAndLog(value: Any?, prefix: StringBuilder, tag: String) = log(value, prefix, tag)

    @JvmStatic
    fun logUrl(value: Any?, prefix: StringBuilder, tag: String) = log(value, prefix, tag)

    /** Writes prefix + error as an error line under [tag]. */
    @JvmStatic
    fun logError(error: Throwable?, prefix: StringBuilder, tag: String) {
        prefix.append(error)
        Log.e(tag, prefix.toString())
    }

    @JvmStatic
    fun logException(error: Throwable?, prefix: StringBuilder, tag: String) = logError(error, prefix, tag)

    @JvmStatic
    fun logThrowable(error: Throwable?, prefix: StringBuilder, tag: String) = logError(error, prefix, tag)

    /** A line of [priority] (Log.VERBOSE..Log.ASSERT) tagged with the caller's class name. */
    @JvmStatic
    fun log(priority: Int, source: Any?, error: Throwable?, message: String, vararg args: Any?) {
        val text = if (args.isEmpty()) message else String.format(message, *args)
        val tag = (source as? Class<*> ?: source?.javaClass)?.simpleName ?: "Logger2"
        Log.println(priority, tag, if (error == null) text else text + "\n" + Log.getStackTraceString(error))
    }

    @JvmStatic
    fun warn(source: Any?, message: String, vararg args: Any?) = log(Log.WARN, source, null, message, *args)

    @JvmStatic
    fun debug(source: Any?, message: String, vararg args: Any?) = log(Log.DEBUG, source, null, message, *args)

    /** The element [fromEnd] places from the end: 1 is the last. */
    @JvmStatic
    fun getFromEnd(fromEnd: Int, list: List<*>): Any? = list[list.size - fromEnd]

    @JvmStatic
    fun getOrNull(index: Int, list: List<*>): Any? = list.getOrNull(index)

    /** A Room builder on the application context; [expressionName] is the caller's null-check text. */
    @JvmStatic
    fun <T : RoomDatabase> databaseBuilder(context: Context, expressionName: String, klass: Class<T>, name: String) =
        Room.databaseBuilder(context.applicationContext, klass, name)
}
