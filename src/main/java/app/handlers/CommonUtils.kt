package app.handlers

import android.content.res.ColorStateList
import android.os.Bundle
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.dao.WebsiteHomeDao
import app.dialog.BottomDialog
import app.glide.ImageOptions
import app.placeholder.AnimationBuilder
import app.placeholder.PlaceholderDrawable
import app.store.StringStore
import app.util.ValueFormatter
import com.bumptech.glide.k_2
import java.util.Locale
import java.util.TimeZone
import kotlin.jvm.internal.Intrinsics
import video.downloader.fastdownloader.download.activities.DrariVoDetailActivity
import video.downloader.fastdownloader.download.activities.MoreWebsitesActivity
import video.downloader.fastdownloader.download.activities.TrendingActivity
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData

/**
 * Small shared helpers used by the activities.
 */
object CommonUtils {

    /** Returns (value - subtrahend) * factor + offset. */
    @JvmStatic
    fun scaleAndShift(value: Float, subtrahend: Float, factor: Float, offset: Float): Float {
        // Worked example: scaleAndShift(5f, 1f, 2f, 3f) = (5 - 1) * 2 + 3 = 11.
        return (value - subtrahend) * factor + offset
    }

    @JvmStatic
    fun setTextColorAndGetBinding(activity: TrendingActivity, colorRes: Int, view: TextView) = run {
        view.setTextColor(ContextCompat.getColor(activity, colorRes))
        activity.binding
    }

    @JvmStatic
    fun createDefaultOptions() = ImageOptions().applyDefaults()

    @JvmStatic
    fun createStringBundle(key: String?, value: String?): Bundle {
        val bundle = Bundle()
        bundle.putString(key, value)
        return bundle
    }

    /** Applies an animated placeholder drawable to the given request. */
    @JvmStatic
    fun applyPlaceholder(options: ImageOptions, request: k_2): k_2 {
        val placeholder = PlaceholderDrawable()
        placeholder.setAnimation(
            AnimationBuilder()
                .setDuration(800L)
                .setBaseAlpha(0.4f)
                .setHighlightAlpha(0.5f)
                .setDirection(0)
                .setAutoStart(true)
                .build()
        )
        return request.a(options.placeholder(placeholder))
    }

    @JvmStatic
    fun getStoredString(store: StringStore, key: String, expressionName: String, parameterName: String): String {
        val value = store.getString(key)
        // Either check throws NullPointerException when the store returns null. The two name
        // arguments only go into the exception message.
        Intrinsics.checkNotNullExpressionValue(value, expressionName)
        Intrinsics.checkNotNullParameter(value, parameterName)
        return value
    }

    @JvmStatic
    fun trimmed(text: String): String {
        // On a String, toString() returns the same text. Only leading and trailing whitespace is
        // removed.
        return text.toString().trim()
    }

    @JvmStatic
    fun concat(first: String?, second: String?): String {
        // A null argument is written as the text "null", so concat(null, "x") gives "nullx".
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
        builder.append(suffix)
        return builder.toString()
    }

    @JvmStatic
    fun appendNumberAndSuffix(builder: StringBuilder, number: Int, suffix: String?): String {
        builder.append(number)
        builder.append(suffix)
        return builder.toString()
    }

    @JvmStatic
    fun getDetailString(activity: DrariVoDetailActivity, resId: Int): String {
        val string = activity.resources.getString(resId)
        // Throws NullPointerException if the resource lookup yields null.
        return string!!
    }

    @JvmStatic
    fun getTrendingString(activity: TrendingActivity, resId: Int, expressionName: String): String {
        val string = activity.resources.getString(resId)
        Intrinsics.checkNotNullExpressionValue(string, expressionName)
        return string
    }

    @JvmStatic
    fun appendReplacedExtractor(data: VideoApiData, oldValue: String, newValue: String, ignoreCase: Boolean, builder: StringBuilder): String {
        // Replaces every occurrence of oldValue in the extractor, not just the first.
        builder.append(data.extractor.replace(oldValue, newValue, ignoreCase))
        return builder.toString()
    }

    @JvmStatic
    fun surroundNumber(value: Long, prefix: String, suffix: String?): StringBuilder {
        // Worked example: surroundNumber(42, "[", "]") gives "[42]". A null suffix is appended as
        // "null".
        return StringBuilder(prefix).append(value).append(suffix)
    }

    @JvmStatic
    fun dismissAndStartBuilder(dialog: BottomDialog, text: String): StringBuilder {
        // The dialog is dismissed before the new builder, seeded with text, is returned.
        dialog.dismiss()
        return StringBuilder(text)
    }

    @JvmStatic
    fun setFormattedSum(view: TextView, first: Long, second: Long) {
        // The sum is computed in Long arithmetic and wraps silently on overflow before formatting.
        view.text = ValueFormatter.format(first + second)
    }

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
    fun setBackgroundTint(activity: TrendingActivity, colorRes: Int, view: TextView) {
        view.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(activity, colorRes))
    }

    @JvmStatic
    fun timeZoneContains(expressionName: String, zone: String, ignoreCase: Boolean): Boolean {
        val id = TimeZone.getDefault().id
        Intrinsics.checkNotNullExpressionValue(id, expressionName)
        // Substring match on the default zone ID. With ignoreCase, "asia/kolkata" matches
        // "Kolkata".
        return id.contains(zone, ignoreCase)
    }

    @JvmStatic
    fun openWebsiteAndCheck(dao: WebsiteHomeDao, parameterName: String, activity: MoreWebsitesActivity, url: String, id: Int): Boolean {
        // Runs before openWebsite, so a null dao throws before any website is opened.
        Intrinsics.checkNotNullParameter(dao, parameterName)
        activity.openWebsite(url)
        // Queried only after the website has been opened.
        return dao.isAdded(id)
    }

    @JvmStatic
    fun setBackgroundTintAndGetBinding(activity: TrendingActivity, colorRes: Int, view: TextView) = run {
        view.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(activity, colorRes))
        activity.binding
    }

    /** Readable name of an anchor type code. */
    @JvmStatic
    fun constraintName(s: Int): String = when (s) {
        // Codes outside 1..9 throw NullPointerException instead of returning a name.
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
        // Unknown codes return the four-letter text "null", not a null reference.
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
}
