/*
 * Click handler that switches the trends screen between its header and its search field by
 * changing which of headerText, ivSearch and etSearch are visible. Closing restores the full
 * country list if the adapter exists and hides the keyboard. A close press while the field is
 * already hidden leaves the screen.
 */
package app.click

import android.view.View
import androidx.core.view.isVisible
import app.config2.AppConfig
import app.compare.CountryListProvider
import video.downloader.fastdownloader.download.activities.trends.CountryWiseTrendsActivity

// mode 0 closes the search field (or the screen), any other mode opens it
class SearchBarClickListener(
    private val activity: CountryWiseTrendsActivity,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (mode) {
            0 -> {
            if (activity.binding.etSearch.isVisible) {
            AppConfig.appUtils.setViewVisible(activity.binding.etSearch, false)
            AppConfig.appUtils.setViewVisible(activity.binding.headerText, true)
                AppConfig.appUtils.setViewVisible(activity.binding.ivSearch, true)
                // Clear filter if adapter exists
                if (hasAdapter()) {
                    // Clearing the text before resubmitting the full CountryListProvider list
                    // leaves both the field and the list unfiltered.
                    activity.binding.etSearch.setText("")
                    activity.adapter.items.submitList(CountryListProvider.getCountries(), null)
                }

                AppConfig.appUtils.hideKeyboard(activity)
            } else {
                // Close mode with the field already hidden, so the press exits the activity
                // instead.
                activity.finish()
            }
        }
       else ->{

            AppConfig.appUtils.setViewVisible(activity.binding.headerText, false)
                AppConfig.appUtils.setViewVisible(activity.binding.ivSearch, false)
                AppConfig.appUtils.setViewVisible(activity.binding.etSearch, true)

                AppConfig.appUtils.moveCursorToEnd(activity.binding.etSearch)

        }

        }
    }

    // adapter is lateinit and may not be set yet
    private fun hasAdapter(): Boolean {
        // Reading the property is enough: an unset lateinit throws
        // UninitializedPropertyAccessException, which is mapped to false.
        return try {
            activity.adapter
            true
        } catch (e: UninitializedPropertyAccessException) {
            false
        }
    }

}
