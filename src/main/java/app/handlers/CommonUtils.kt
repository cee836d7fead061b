/*
 * Stateless helpers for string building, Glide request setup, Bundle creation, view tinting and
 * code-to-name lookups, each exposed as a static method for Java callers. Several string helpers
 * append into a StringBuilder that the caller passes in. That builder keeps growing across calls,
 * and the returned String is a snapshot of everything it holds at that moment. The image helpers
 * put a shimmer placeholder on the given RequestOptions before applying them to a request. Many of
 * the later members only forward to the helpers above or to AppUtils.
 */
package app.handlers

import android.content.res.ColorStateList
import android.os.Bundle
import android.widget.TextView
import androidx.core.content.ContextCompat
import android.content.Context
import app.compare.AppUtils
import app.dialog.BottomDialog
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.RequestOptions
import com.facebook.shimmer.Shimmer
import com.facebook.shimmer.ShimmerDrawable
import java.util.Locale
import java.util.TimeZone
import kotlin.jvm.internal.Intrinsics
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData

/**
 * Small shared helpers used by the activities.
 */
object CommonUtils {

    /** Returns (value - subtrahend) * factor + offset. */
    @JvmStatic
    fun scaleAndShift(value: Float, subtrahend: Float, factor: Float, offset: Float): Float {
        // Example: value 5, subtrahend 2, factor 3 and offset 1 give (5 - 2) * 3 + 1 = 10.
        return (value - subtrahend) * factor + offset
    }

    /**
     * Each call builds a new RequestOptions, so settings one caller chains onto it never reach
     * another caller's options.
     */
    @JvmStatic
    fun createDefaultOptions() = RequestOptions()

    @JvmStatic
    fun createStringBundle(key: String?, value: String?): Bundle {
        val bundle = Bundle()
        bundle.putString(key, value)
        return bundle
    }

    /** Applies an animated placeholder drawable to the given request. */
    @JvmStatic
    fun <T> applyPlaceholder(options: RequestOptions, request: RequestBuilder<T>): RequestBuilder<T> {
        // Each call creates its own ShimmerDrawable, so separate requests do not share one
        // animating placeholder.
        val placeholder = ShimmerDrawable()
        // The highlight sweeps every 800 ms between 0.4 and 0.5 alpha, uses direction code 0 and
        // starts animating without a separate start call.
        placeholder.setShimmer(
            Shimmer.AlphaHighlightBuilder()
                .setDuration(800L)
                .setBaseAlpha(0.4f)
                .setHighlightAlpha(0.5f)
                .setDirection(0)
                .setAutoStart(true)
                .build()
        )
        return request.apply(options.placeholder(placeholder))
    }

    @JvmStatic
    fun getStoredString(store: Bundle, key: String, expressionName: String, parameterName: String): String {
        // Bundle.getString yields null when the key is absent or is mapped to a value that is not
        // a String.
        val value = store.getString(key)
        // A missing or null value fails here with a NullPointerException whose message names
        // expressionName, so the later !! never sees null.
        Intrinsics.checkNotNullExpressionValue(value, expressionName)
        Intrinsics.checkNotNullParameter(value, parameterName)
        return value!!
    }

    @JvmStatic
    fun trimmed(text: String): String {
        return text.trim()
    }

    @JvmStatic
    fun concat(first: String?, second: String?): String {
        // Nullable operands are turned into text, so concat(null, "b") gives "nullb" rather than
        // failing.
        return first + second
    }

    @JvmStatic
    fun concatThree(first: String?, second: String?, third: String?): String {
        return first + second + third
    }

    @JvmStatic
    fun appendLowercase(text: String, locale: Locale, expressionName: String, builder: StringBuilder, suffix: String?): String {
        val lower = text.lowercase(locale)
        Intrinsics.checkNotNullExpressionValue(lower, expressionName)
        builder.append(lower)
        // A null suffix is appended as the four letters null, which is how StringBuilder.append
        // treats a null String.
        builder.append(suffix)
        // The result holds whatever the builder already contained plus the new text, not the new
        // text alone.
        return builder.toString()
    }

    @JvmStatic
    fun appendNumberAndSuffix(builder: StringBuilder, number: Int, suffix: String?): String {
        // Example: a builder holding "Item " with number 3 and suffix "s" returns "Item 3s".
        builder.append(number)
        builder.append(suffix)
        return builder.toString()
    }

    @JvmStatic
    fun appendReplacedExtractor(data: VideoApiData, oldValue: String, newValue: String, ignoreCase: Boolean, builder: StringBuilder): String {
        // Every occurrence of oldValue in the extractor is replaced. For example, extractor
        // "YouTube" with "tube" to "" and ignoreCase true appends "You".
        builder.append(data.extractor.replace(oldValue, newValue, ignoreCase))
        return builder.toString()
    }

    @JvmStatic
    fun surroundNumber(value: Long, prefix: String, suffix: String?): StringBuilder {
        // Starts a new builder each time: value 42 with prefix "(" and suffix ")" gives "(42)".
        return StringBuilder(prefix).append(value).append(suffix)
    }

    @JvmStatic
    fun dismissAndStartBuilder(dialog: BottomDialog, text: String): StringBuilder {
        dialog.dismiss()
        return StringBuilder(text)
    }

    @JvmStatic
    fun setFormattedSum(view: TextView, first: Long, second: Long) {
        // The Long sum is narrowed with toInt() before formatting, which keeps only its low 32
        // bits.
        view.text = AppUtils.formatCompactCount((first + second).toInt())
    }

    /**
     * These two helpers return nothing; the caller reads the result from its own builder, which
     * they change in place.
     */
    @JvmStatic
    fun appendThree(builder: StringBuilder, first: String?, second: String?, third: String?) {
        builder.append(first)
        builder.append(second)
        builder.append(third)
    }

    @JvmStatic
    fun appendFour(builder: StringBuilder, first: String?, second: String?, third: String?, fourth: String?) {
        builder.append(first)
        builder.append(second)
        builder.append(third)
        builder.append(fourth)
    }

    @JvmStatic
    fun setBackgroundTint(activity: Context, colorRes: Int, view: TextView) {
        view.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(activity, colorRes))
    }

    @JvmStatic
    fun timeZoneContains(expressionName: String, zone: String, ignoreCase: Boolean): Boolean {
        // TimeZone.getDefault() reflects the device zone at call time, so the answer can change
        // between calls.
        val id = TimeZone.getDefault().id
        Intrinsics.checkNotNullExpressionValue(id, expressionName)
        // Substring match on the zone id: with ignoreCase true, "york" matches "America/New_York".
        return id.contains(zone, ignoreCase)
    }

    /** Readable name of an anchor type code. */
    @JvmStatic
    fun constraintName(s: Int): String = when (s) {
        // Codes 1 to 9 map in the order listed; for example, 7 yields CENTER.
        1 -> "NONE"
        2 -> "LEFT"
        3 -> "TOP"
        4 -> "RIGHT"
        5 -> "BOTTOM"
        6 -> "BASELINE"
        7 -> "CENTER"
        8 -> "CENTER_X"
        9 -> "CENTER_Y"
        else -> throw NullPointerException()
    }

    /** Readable name of a JSON token code. */
    @JvmStatic
    fun jsonTokenName(token: Int): String = when (token) {
        // Codes 1 to 10 map in order. Any other code returns the text "null", not a Kotlin null,
        // so the result is never null.
        1  -> "BEGIN_ARRAY"
        2  -> "END_ARRAY"
        3  -> "BEGIN_OBJECT"
        4  -> "END_OBJECT"
        5  -> "NAME"
        6  -> "STRING"
        7  -> "NUMBER"
        8  -> "BOOLEAN"
        9  -> "NULL"
        10 -> "END_DOCUMENT"
        else -> "null"
    }

    // The names the callers use for the helpers above.
    @JvmStatic
    fun appendExtractorReplaced(data: VideoApiData, oldValue: String, newValue: String, ignoreCase: Boolean, builder: StringBuilder) =
        appendReplacedExtractor(data, oldValue, newValue, ignoreCase, builder)

    @JvmStatic
    fun appendReplaced(data: VideoApiData, oldValue: String, newValue: String, ignoreCase: Boolean, builder: StringBuilder) =
        appendReplacedExtractor(data, oldValue, newValue, ignoreCase, builder)

    @JvmStatic
    fun buildEventName(data: VideoApiData, oldValue: String, newValue: String, ignoreCase: Boolean, builder: StringBuilder) =
        appendReplacedExtractor(data, oldValue, newValue, ignoreCase, builder)

    @JvmStatic
    fun dismissAndBuild(dialog: BottomDialog, text: String) = dismissAndStartBuilder(dialog, text)

    @JvmStatic
    fun bottomSheetDismissAndLog(dialog: BottomDialog, text: String) = dismissAndStartBuilder(dialog, text)

    @JvmStatic
    fun setBackgroundTintFromRes(activity: Context, colorRes: Int, view: TextView) = setBackgroundTint(activity, colorRes, view)

    @JvmStatic
    fun createDefaultConfig() = createDefaultOptions()

    @JvmStatic
    fun createThumbnailOptions() = createDefaultOptions()

    /**
     * Only applies the shimmer placeholder, as do the three forwarding methods after it.
     */
    @JvmStatic
    fun <T> applyFadeTransition(options: RequestOptions, request: RequestBuilder<T>) = applyPlaceholder(options, request)

    @JvmStatic
    fun <T> applyOptions(options: RequestOptions, request: RequestBuilder<T>) = applyPlaceholder(options, request)

    @JvmStatic
    fun <T> applyRequestOptions(options: RequestOptions, request: RequestBuilder<T>) = applyPlaceholder(options, request)

    @JvmStatic
    fun <T> applyConfig(options: RequestOptions, request: RequestBuilder<T>) = applyPlaceholder(options, request)

    /**
     * Resolves resId against the context's current configuration, so the text follows the active
     * locale; an unknown id throws Resources.NotFoundException.
     */
    @JvmStatic
    fun localizedString(context: Context, resId: Int): String = context.resources.getString(resId)

    @JvmStatic
    fun trimString(text: String) = trimmed(text)

    @JvmStatic
    fun appendLowerCase(text: String, locale: Locale, expressionName: String, builder: StringBuilder, suffix: String?) =
        appendLowercase(text, locale, expressionName, builder, suffix)

    @JvmStatic
    fun lowercaseWithSuffix(text: String, locale: Locale, expressionName: String, builder: StringBuilder, suffix: String?) =
        appendLowercase(text, locale, expressionName, builder, suffix)

    @JvmStatic
    fun containsText(expressionName: String, zone: String, ignoreCase: Boolean) = timeZoneContains(expressionName, zone, ignoreCase)

    @JvmStatic
    fun formatSize(size: Long) = AppUtils.formatFileSize(size)

    /** Remaining time given in seconds. */
    @JvmStatic
    fun formatDuration(seconds: Long) = AppUtils.formatDuration(seconds * 1000)

    @JvmStatic
    fun placeholderDrawable() = AppUtils.placeholderDrawable()

    @JvmStatic
    fun fileTypeIcon(extension: String?) = AppUtils.fileTypeIcon(extension)
}
