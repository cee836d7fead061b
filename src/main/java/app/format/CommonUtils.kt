/*
 * Small top-level helpers for hashing, string building and formatting, plus an OkHttp builder
 * factory. The CommonUtils object exposes a few of them as static methods for Java callers. In the
 * concatenating and appending helpers, a null argument appears as the text "null".
 */
package app.format

import okhttp3.OkHttpClient
import java.io.File
import java.util.Collections
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Adds the seed to the value's hash, then multiplies, and Int overflow wraps around. For value 5
 * (hash 5), seed 1 and multiplier 31, the result is (5 + 1) * 31 = 186.
 */
fun combineLongHash(seed: Int, multiplier: Int, value: Long): Int {
    return (value.hashCode() + seed) * multiplier
}

fun combineStringHash(seed: Int, multiplier: Int, str: String): Int {
    return (str.hashCode() + seed) * multiplier
}

fun createDefaultExecutor(): OkHttpClient.Builder {
    return OkHttpClient.Builder()
}

fun setTimeoutAndWrap(target: OkHttpClient.Builder, timeout: Long, timeUnit: TimeUnit, wrapped: OkHttpClient.Builder): OkHttpClient {
    target.writeTimeout(timeout, timeUnit)
    return wrapped.build()
}

/**
 * Removes start characters from the front and tailLength characters from the end, so "abcdef" with
 * start 1 and tailLength 2 gives "bcd". It throws when start is greater than length minus
 * tailLength.
 */
fun substringWithoutTail(tailLength: Int, start: Int, str: String): String {
    return str.substring(start, str.length - tailLength)
}

fun appendHex(value: Int, sb: StringBuilder): String {
    sb.append(Integer.toHexString(value))
    return sb.toString()
}

fun concatFile(file: File?, str: String): String {
    return str + file
}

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
    return str.lowercase(locale)
}

/**
 * Only the first count arguments are passed on. copyOf pads with nulls when count is larger than
 * the array and throws when count is negative. A null locale means no localization is applied.
 */
fun formatArgs(args: Array<Any?>, count: Int, locale: Locale?, format: String, resultName: String): String {
    return String.format(locale, format, *args.copyOf(count))
}

/**
 * The map is copied first, so later changes to the given map do not show in the returned read-only
 * view.
 */
fun unmodifiableCopy(map: HashMap<Any?, Any?>): Map<Any?, Any?> {
    return Collections.unmodifiableMap(HashMap(map))
}

/** The callers reach the helpers above through this name. */
object CommonUtils {
    @JvmStatic
    fun createDefaultExecutor() = app.format.createDefaultExecutor()

    @JvmStatic
    fun setTimeoutAndWrap(target: OkHttpClient.Builder, timeout: Long, timeUnit: TimeUnit, wrapped: OkHttpClient.Builder) =
        app.format.setTimeoutAndWrap(target, timeout, timeUnit, wrapped)

    @JvmStatic
    fun concat(prefix: String, suffix: String?) = app.format.concat(prefix, suffix)

    @JvmStatic
    fun concatMixed(prefix: String, first: Int, middle: String?, second: Int, suffix: String?) =
        app.format.concatMixed(prefix, first, middle, second, suffix)
}
