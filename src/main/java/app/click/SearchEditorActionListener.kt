/*
 * Editor-action handler that runs a region filter when the user presses the search key or Enter.
 * Mode 0 casts the host to the trends activity and any other mode casts it to the video activity.
 * Each branch hides the keyboard, then trims etSearch and passes it to that activity's
 * filterRegions.
 */
package app.click

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import app.config2.AppConfig
import app.handlers.BaseActivity
import video.downloader.fastdownloader.download.activities.exploreVideos.CountryWiseVideoActivity
import video.downloader.fastdownloader.download.activities.trends.CountryWiseTrendsActivity

class SearchEditorActionListener(private val host: BaseActivity, private val mode : Int) :
    TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        when (mode) {
            0 -> {
               // A host of another type makes this cast throw ClassCastException, so mode must
               // match the activity.
               val activity = host as CountryWiseTrendsActivity
               if (actionId == EditorInfo.IME_ACTION_SEARCH ||
            (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER)
        ) {
            // Hide keyboard
            AppConfig.appUtils.hideKeyboard(activity)

            val query = activity.binding.etSearch.text.toString().trim()

            activity.filterRegions(query)
        }
        // Returns true even for other actions, so every editor action is consumed here.
        return true
    }
                    else -> {
                        val activity = host as CountryWiseVideoActivity
                        if (actionId == EditorInfo.IME_ACTION_SEARCH ||
            (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER)
        ) {
            // Hide keyboard
            AppConfig.appUtils.hideKeyboard(activity)

            val query = activity.binding.etSearch.text.toString().trim()

            activity.filterRegions(query)
        }
        return true
    }
    }}
}
