package app.format

import app.config.ConfigStore
import app.download.DownloadSelectionFragment
import app.entry.ConfigEntry
import app.io.CancelCallback
import app.io.FileListManager
import app.json.JsonConverter
import app.listener.CloseClickListener
import app.listener.ExitDialogDismissListener
import app.model.ClassId
import app.session.SessionConfig
import app.session.SessionInitializer
import app.util.SessionUtils
import com.google.firebase.perf.util.Timer
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.util.Collections
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * The multiplication wraps on Int overflow. For example, value 5L has hashCode 5, so seed 2 and
 * multiplier 31 give (5 + 2) * 31 = 217.
 */
fun combineLongHash(seed: Int, multiplier: Int, value: Long): Int {
    return (value.hashCode() + seed) * multiplier
}

fun combineStringHash(seed: Int, multiplier: Int, str: String): Int {
    return (str.hashCode() + seed) * multiplier
}

fun createDefaultExecutor(): FileListManager {
    return CancelCallback().build()
}

fun setTimeoutAndWrap(target: FileListManager, timeout: Long, timeUnit: TimeUnit, wrapped: FileListManager): CancelCallback {
    target.setTimeout(timeout, timeUnit)
    return CancelCallback(wrapped)
}

/**
 * This drops tailLength characters from the end. For example, ("file.tmp", start 0, tail 4) gives
 * "file". It throws if start is past that end.
 */
fun substringWithoutTail(tailLength: Int, start: Int, str: String): String {
    return str.substring(start, str.length - tailLength)
}

/**
 * There are no leading zeros, and negatives print as two's complement. For example, 255 gives "ff"
 * and -1 gives "ffffffff".
 */
fun appendHex(value: Int, sb: StringBuilder): String {
    sb.append(Integer.toHexString(value))
    return sb.toString()
}

/**
 * A null file is appended as the text "null".
 */
fun concatFile(file: File?, str: String): String {
    return str + file
}

/**
 * Null arguments are concatenated as "null", not skipped.
 */
fun joinWithChar(str: String?, c: Char, suffix: String?): String {
    return str + c + suffix
}

fun concatMixed(prefix: String, first: Int, middle: String?, second: Int, suffix: String?): String {
    return prefix + first + middle + second + suffix
}

fun concat(prefix: String, suffix: String?): String {
    return prefix + suffix
}

fun concatWithChar(prefix: String, middle: String?, c: Char): String {
    return prefix + middle + c
}

fun concat3(prefix: String, middle: String?, suffix: String?): String {
    return prefix + middle + suffix
}

fun appendStringAndChar(sb: StringBuilder, str: String?, c: Char): String {
    sb.append(str)
    sb.append(c)
    return sb.toString()
}

fun appendListAndString(sb: StringBuilder, list: List<*>?, suffix: String?): String {
    sb.append(list)
    sb.append(suffix)
    return sb.toString()
}

// The name arguments only label the checked values; the non-null parameter types check them.
fun toLowerWithLocale(checkedLocale: Locale, checkedName: String, str: String, locale: Locale, resultName: String): String {
    // The result depends on the locale. Turkish maps "I" to a dotless "ı".
    return str.lowercase(locale)
}

// The name arguments only label the checked values; the non-null parameter types check them.
@Throws(JSONException::class)
fun readJsonField(store: ConfigStore, storeName: String, json: JSONObject, jsonName: String, source: JSONObject): String {
    return JsonConverter.toText(source)
}

/**
 * Only the first count args reach the format. If count exceeds the array, the extra slots are
 * null. A negative count throws.
 */
fun formatArgs(args: Array<Any?>, count: Int, locale: Locale?, format: String, resultName: String): String {
    return String.format(locale, format, *args.copyOf(count))
}

fun newClassMap(cls: Class<*>, value: CloseClickListener): HashMap<Class<*>, CloseClickListener> {
    val hashMap = HashMap<Class<*>, CloseClickListener>()
    hashMap[cls] = value
    return hashMap
}

/**
 * The map is copied first, so later changes to the source do not show. The result rejects writes.
 */
fun unmodifiableCopy(map: HashMap<Any?, Any?>): Map<Any?, Any?> {
    return Collections.unmodifiableMap(HashMap(map))
}

// The name argument only labels the checked value; the non-null parameter type checks it.
fun lookupByKey(checkedValue: String, checkedName: String, store: ConfigStore, key: String): ConfigEntry? {
    return store.entries()[key]
}

fun setupSession(sessionConfig: SessionConfig, classId: ClassId, checkedName: String) {
    SessionUtils.prepare(sessionConfig)
    SessionInitializer(classId)
}

fun recordTimer(timer: Timer, listener: ExitDialogDismissListener, registeredListener: ExitDialogDismissListener) {
    listener.recordDuration(timer.c())
    DownloadSelectionFragment.register(registeredListener)
}

// The name arguments only label the checked values; the non-null parameter types check them.
fun checkEnabled(store: ConfigStore, storeName: String, json: JSONObject, jsonName: String): Boolean {
    return store.isActive()
}
