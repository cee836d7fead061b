/*
 * Text watcher shared by several screens, which reacts to each edit according to mode. Mode 0 and
 * the fallback branch filter the country list of the trends or video screen and show a cancel
 * icon. Modes 1 to 4 show or hide that icon on a web screen's editor, depending on whether the
 * trimmed text is empty, and mode 7 enables or disables the feedback submit button. The target is
 * cast on every change, so its type must match the mode. Modes 5 and 6, and afterTextChanged in
 * every mode, do nothing.
 */
package app.click

import android.content.res.ColorStateList
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import androidx.core.content.ContextCompat
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.activities.FeedbackActivity
import video.downloader.fastdownloader.download.activities.exploreVideos.CountryWiseVideoActivity
import video.downloader.fastdownloader.download.activities.trends.CountryWiseTrendsActivity
import video.downloader.fastdownloader.download.activities.webActivities.FacebookActivity
import video.downloader.fastdownloader.download.activities.webActivities.InstagramActivity
import video.downloader.fastdownloader.download.activities.webActivities.TiktokActivity
import video.downloader.fastdownloader.download.activities.webActivities.TwitterActivity

// mode selects which kind of target this watcher serves
class SearchTextWatcher(
    private val target: KeyEvent.Callback,
    private val mode: Int
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        // Mode is fixed at construction, so one instance always takes the same branch.
        when (mode) {

            0 -> {

                // s is nullable, and toString() on null yields "null", which would then become the
                // filter query.
                val query = s.toString().trim()
                val activity = target as CountryWiseTrendsActivity
                activity.filterRegions(query)
                // The icon is set even when the query becomes empty, unlike in modes 1 to 4.
                activity.binding.etSearch.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.baseline_cancel_24,0)

            }

            1 -> {

                val query = s.toString().trim()
                val activity = target as FacebookActivity
                // The trimmed length decides, so "  " trims to "" (length 0) and whitespace-only
                // text removes the icon.
                if(query.length>0) activity.binding.editor.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.baseline_cancel_24,0)
                else activity.binding.editor.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0)

            }

            2 -> {

                val query = s.toString().trim()
                val activity = target as InstagramActivity
                if(query.length>0) activity.binding.editor.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.baseline_cancel_24,0)
                else activity.binding.editor.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0)

            }

            3 -> {

                val query = s.toString().trim()
                val activity = target as TiktokActivity
                if(query.length>0) activity.binding.editor.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.baseline_cancel_24,0)
                else activity.binding.editor.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0)

            }

            4 -> {

                val query = s.toString().trim()
                val activity = target as TwitterActivity
                if(query.length>0) activity.binding.editor.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.baseline_cancel_24,0)
                else activity.binding.editor.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0)

            }

            5 -> {



            }

            6 -> {



            }

            7 -> {



                // Unlike the other modes, the text is not trimmed, so a single space already
                // counts as length 1 and enables the button.
                val length = s.toString().length
                val activity = target as FeedbackActivity
                if(length>0) {
                    activity.binding.btnSubmit.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.colorPrimary))
                    // isClickable follows the tint, so the button's look and whether it responds
                    // stay in step.
                    activity.binding.btnSubmit.isClickable = true
                }
                else {
                    activity.binding.btnSubmit.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.disabled_button_color))
                    activity.binding.btnSubmit.isClickable = false
                }

            }

            else -> {

                // Reached for any mode outside 0 to 7.
                val query = s.toString().trim()
                val activity = target as CountryWiseVideoActivity
                activity.filterRegions(query)
                activity.binding.etSearch.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.baseline_cancel_24,0)

            }

        }

    }

    override fun afterTextChanged(s: Editable) {

        when (mode) {

            0 -> {
            }

            1 -> {
      }

            2 -> {
            }

            3 -> {
            }

            4 -> {
            }

            else -> {
            }
        }
    }

}
