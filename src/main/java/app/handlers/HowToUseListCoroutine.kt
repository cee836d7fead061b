/*
 * Brings the how-to screen in line with one selected page. It records the page on the activity,
 * rebuilds one indicator dot per list entry, highlights the dot at that page and sets which
 * containers and texts show. The activity's fromStart flag picks between two layouts: one fills
 * the controls row and shows the first and native containers, the other fills the seek row and
 * shows the inner container. In both layouts, page 1 is handled on its own when activity.adLoaded
 * is set, and parts of the screen are hidden.
 */
package app.handlers

import android.text.Html
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import video.downloader.fastdownloader.download.R
import app.compare.AppUtils.setViewVisible
import video.downloader.fastdownloader.download.activities.HowToUseActivity
import video.downloader.fastdownloader.download.activities.constraintFirst
import video.downloader.fastdownloader.download.activities.constraintInner
import video.downloader.fastdownloader.download.activities.nativeContainerHowToUse

/**
 * Rebuilds the page indicator dots for the selected page and switches
 * the visible containers and texts to match it.
 */
class HowToUseListCoroutine constructor(private val activity: HowToUseActivity, private val position: Int) {

    /**
     * Needs a position inside the list's indices, because the dot at that index is read without a
     * bounds check. A list of 3 allows positions 0 to 2.
     */
    suspend operator fun invoke() {
        activity.currentPage = position
        if (activity.fromStart) {
            // The dot array and its row are rebuilt on every call, so dots never pile up across
            // page changes and their count always follows the current list size.
            activity.dosts = arrayOfNulls(activity.list.size)
            (activity.binding.controls as LinearLayout).removeAllViews()
            for (i in activity.dosts.indices) {
                activity.dosts[i] = TextView(activity)
                (activity.dosts[i])?.text = Html.fromHtml("&#8226").toString()
                (activity.dosts[i])?.textSize = 50f
                (activity.dosts[i])?.letterSpacing = 0.01f
                (activity.dosts[i])?.setTextColor(ContextCompat.getColor(activity, 2131100650))
                (activity.binding.controls as LinearLayout).addView(activity.dosts[i])
            }
            // An empty list skips the highlight. Otherwise only the selected dot gets the second
            // color id; for example, position 2 of 3 colors the third dot.
            if (activity.dosts.isNotEmpty()) {
                activity.dosts[position]?.setTextColor(ContextCompat.getColor(activity, 2131100622))
            }

            // These defaults are set first and the when below overrides them. Only page 1 with an
            // ad loaded ends up hiding both containers.
            activity.binding.constraintFirst.setViewVisible(true)
            activity.binding.nativeContainerHowToUse.setViewVisible(true)
            activity.binding.constraintInner.setViewVisible(false)

            when (position) {
                0 -> {
                    (activity.binding.closeButton as TextView).text = activity.getString(R.string.video_download_alert_3)
                    activity.binding.constraintFirst.setViewVisible(true)
                    activity.binding.nativeContainerHowToUse.setViewVisible(true)
                }

                1 -> {
                    // With adLoaded false, page 1 behaves like the later pages, showing both
                    // containers and the same close button text.
                    if (activity.adLoaded) {
                        activity.binding.constraintFirst.setViewVisible(false)
                        activity.binding.nativeContainerHowToUse.setViewVisible(false)
                    } else {
                        (activity.binding.closeButton as TextView).text = activity.getString(R.string.storage_permission_alert_4)
                        activity.binding.constraintFirst.setViewVisible(true)
                        activity.binding.nativeContainerHowToUse.setViewVisible(true)
                    }
                }

                else -> {
                    (activity.binding.closeButton as TextView).text = activity.getString(R.string.storage_permission_alert_4)
                    activity.binding.constraintFirst.setViewVisible(true)
                    activity.binding.nativeContainerHowToUse.setViewVisible(true)
                }
            }
        } else {
            // Builds the dots the same way as above, but into the seek row, which this branch may
            // later hide as a whole.
            activity.dosts = arrayOfNulls(activity.list.size)
            (activity.binding.seek as LinearLayout).removeAllViews()
            for (i in activity.dosts.indices) {
                activity.dosts[i] = TextView(activity)
                (activity.dosts[i])?.text = Html.fromHtml("&#8226").toString()
                (activity.dosts[i])?.textSize = 50f
                (activity.dosts[i])?.letterSpacing = 0.01f
                (activity.dosts[i])?.setTextColor(ContextCompat.getColor(activity, 2131100650))
                (activity.binding.seek as LinearLayout).addView(activity.dosts[i])
            }
            if (activity.dosts.isNotEmpty()) {
                activity.dosts[position]?.setTextColor(ContextCompat.getColor(activity, 2131100622))
            }
            activity.binding.constraintInner.setViewVisible(true)
            activity.binding.constraintFirst.setViewVisible(false)
            activity.binding.nativeContainerHowToUse.setViewVisible(false)
            // The last-page check runs before the page 1 check. With a two-entry list, position 1
            // is the last page, so it shows the footer and done text even when an ad is loaded.
            if (position == activity.dosts.size - 1) {
                activity.binding.footer.visibility = View.VISIBLE
                (activity.binding.subtitleView as TextView).text = activity.getString(R.string.how_to_done)
                activity.binding.seek.visibility = View.VISIBLE
            } else {
                if (position == 1) {
                    if (activity.adLoaded) {
                        // Hides the dots row and the footer together, leaving the inner container
                        // as the visible content on this page.
                        activity.binding.seek.visibility = View.GONE
                        activity.binding.footer.visibility = View.GONE
                    } else {
                        activity.binding.seek.visibility = View.VISIBLE
                        activity.binding.footer.visibility = View.VISIBLE
                        (activity.binding.subtitleView as TextView).text = activity.getString(R.string.video_download_alert_3)
                    }
                } else {
                    activity.binding.seek.visibility = View.VISIBLE
                    activity.binding.footer.visibility = View.VISIBLE
                    (activity.binding.subtitleView as TextView).text = activity.getString(R.string.video_download_alert_3)
                }
            }
        }
    }
}
