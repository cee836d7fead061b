/*
 * Helpers on CommonUtils that take a screen: two color a TextView's text or background tint from a
 * color resource resolved against the TrendingActivity and return that activity's binding, two
 * read a string resource, and two forward the trending tabs' names to the coloring helpers.
 */
package app.handlers

import android.content.res.ColorStateList
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.model.DialogCardBinding
import kotlin.jvm.internal.Intrinsics
import video.downloader.fastdownloader.download.activities.DrariVoDetailActivity
import video.downloader.fastdownloader.download.activities.MoreWebsitesActivity
import video.downloader.fastdownloader.download.activities.TrendingActivity

// The CommonUtils helpers that take a screen; they build with those screens.

fun CommonUtils.setTextColorAndGetBinding(activity: TrendingActivity, colorRes: Int, view: TextView) = run {
    view.setTextColor(ContextCompat.getColor(activity, colorRes))
    // run yields its last expression, so the caller gets the activity's binding after the color is
    // set.
    activity.binding
}

fun CommonUtils.getDetailString(activity: DrariVoDetailActivity, resId: Int): String {
    val string = activity.resources.getString(resId)
    // Throws NullPointerException if the resource lookup yields null.
    return string!!
}

fun CommonUtils.getTrendingString(activity: TrendingActivity, resId: Int, expressionName: String): String {
    val string = activity.resources.getString(resId)
    // expressionName only labels the NullPointerException thrown if the string is null.
    Intrinsics.checkNotNullExpressionValue(string, expressionName)
    return string
}

fun CommonUtils.setBackgroundTintAndGetBinding(activity: TrendingActivity, colorRes: Int, view: TextView) = run {
    // valueOf builds a single-color list, so every view state shares one tint.
    view.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(activity, colorRes))
    activity.binding
}

// The names the trending tabs use.
fun CommonUtils.applyTabBackground(activity: TrendingActivity, colorRes: Int, view: TextView) =
    setTextColorAndGetBinding(activity, colorRes, view)

fun CommonUtils.applyBackgroundTint(activity: TrendingActivity, colorRes: Int, view: TextView) =
    setBackgroundTintAndGetBinding(activity, colorRes, view)
