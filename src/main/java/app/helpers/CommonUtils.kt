/*
 * Small shared helpers: lookup tables that turn small ordinals into stage names, levels, terminal
 * flags and byte sizes, plus hash mixers, null-checked accessors, string builders and log
 * wrappers. Every lookup except stageName throws NullPointerException for an unlisted input.
 */
package app.helpers

import android.util.Log
import descriptors.Descriptor
import kotlin.jvm.internal.Intrinsics
import matching.DescriptorMatcher
import media.ExtractorAssertions
import scope.ScopeKey

object CommonUtils {
    /**
     * Ordinal 0 or anything above 6 gives the four-letter text "null", not a Kotlin null.
     */
    fun stageName(stageOrdinal: Int): String = when (stageOrdinal) {
        1 -> "INITIALIZE"
        2 -> "RESOURCE_CACHE"
        3 -> "DATA_CACHE"
        4 -> "SOURCE"
        5 -> "ENCODE"
        6 -> "FINISHED"
        else -> "null"
    }

    /**
     * Returns its input for 1 to 4 and throws for anything else, so it also serves as a range
     * check.
     */
    fun levelFromIndex(idx: Int): Int = when (idx) {
        1 -> 1
        2 -> 2
        3 -> 3
        4 -> 4
        else -> throw NullPointerException()
    }

    fun isTerminalState(s: Int): Boolean = when (s) {
        1, 2, 3 -> false
        4, 5 -> true
        else -> throw NullPointerException()
    }


    /**
     * Each level is 1024 times smaller than the one before: level 1 is 1024^4 bytes, level 4 is
     * 1024 bytes and level 5 is one byte.
     */
    fun cacheSizeBytes(level: Int): Long = when (level) {
        1 -> 1_099_511_627_776L
        2 -> 1_073_741_824L
        3 -> 1_048_576L
        4 -> 1024L
        5 -> 1L
        else -> throw NullPointerException()
    }
    /**
     * An Int's hashCode() is its own value, so hashCombine(3, 4, 31) is (3 + 4) * 31 = 217. Large
     * inputs wrap on overflow.
     */
    fun hashCombine(base: Int, add: Int, seed: Int): Int = (base.hashCode() + add) * seed

    fun hashListCombine(list: List<*>, add: Int, seed: Int): Int =
        (list.hashCode() + add) * seed
}

/**
 * The key and the list are null-checked, with the given names used in the error message. Then
 * list[index] throws IndexOutOfBoundsException for a bad index.
 */
inline fun listItemAt(key: ScopeKey, keyName: String, list: List<*>, listName: String, index: Int): Any? {
    Intrinsics.checkNotNullParameter(key, keyName)
    Intrinsics.checkNotNullParameter(list, listName)
    return list[index]
}

inline fun firstOfList(key: ScopeKey, keyName: String, list: List<*>, listName: String, names: List<*>): Any? {
    Intrinsics.checkNotNullParameter(key, keyName)
    Intrinsics.checkNotNullParameter(list, listName)
    // The value comes from names, and first() throws NoSuchElementException when names is empty.
    return names.first()
}

/**
 * Produces s + a + s1 + b, so ("size ", 3, "x", 4) gives "size 3x4".
 */
fun concatWithValues(a: Int, b: Int, s: String, s1: String): String =
    StringBuilder(s).append(a).append(s1).append(b).toString()

fun buildMessage(value: Int, prefix: String, suffix: String): String =
    StringBuilder(prefix).append(value).append(suffix).toString()

fun appendLong(value: Long, prefix: String): String =
    StringBuilder(prefix).append(value).toString()

fun concatFour(a: String, b: String, c: String, d: String): String =
    StringBuilder(a).append(b).append(c).append(d).toString()

/**
 * Appends to the caller's builder and then returns its contents, so the builder keeps the added
 * text.
 */
fun appendIntChar(builder: StringBuilder, value: Int, ch: Char): String =
    builder.append(value).append(ch).toString()

fun appendLongString(builder: StringBuilder, value: Long, suffix: String): String =
    builder.append(value).append(suffix).toString()

fun appendBuilderTo(builder: StringBuilder, prefix: String): String =
    StringBuilder(prefix).append(builder).toString()

fun appendTwo(builder: StringBuilder, a: String, b: String): String =
    builder.append(a).append(b).toString()

fun appendListChar(builder: StringBuilder, list: List<*>, ch: Char): String =
    builder.append(list).append(ch).toString()

fun newBuilderWith(value: Int, prefix: String, suffix: String): StringBuilder =
    StringBuilder(prefix).append(value).append(suffix)

inline fun intRangeIterator(start: Int, end: Int, step: Int) =
    IntProgression.fromClosedRange(start, end, step).iterator()

inline fun logWarning(value: Int, msg: String, tag: String) {
    Log.w(tag, StringBuilder(msg).append(value).toString())
}

inline fun Any?.throwClassCast(): Nothing = throw ClassCastException()

fun dispatchTo(
    matcher: DescriptorMatcher,
    matcherName: String,
    descriptor: Descriptor,
    descriptorName: String,
    target: Descriptor
): Boolean {
    // Both null checks run before matching, so a null matcher or descriptor fails before target is
    // looked at.
    Intrinsics.checkNotNullParameter(matcher, matcherName)
    Intrinsics.checkNotNullParameter(descriptor, descriptorName)
    return matcher.matches(target)
}

fun concatStrings(a: String, b: String, c: String, d: String): String = a + b + c + d

fun logWarningMedia(value: Int, msg: String, tag: String) {
    io.bidmachine.media3.common.util.Log.w(tag, StringBuilder(msg).append(value).toString())
}

fun logMessage(value: Int, msg: String, tag: String) {
    ExtractorAssertions.warn(tag, StringBuilder(msg).append(value).toString())
}
