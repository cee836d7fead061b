// Moved aside from app/country/ui/ClickDispatcher (unchanged lines, not compiled): case 20, the search-engine
// dialog's apply button of another version of the settings screen (rb_google/rb_bing/rb_ask... radio ids and a
// DialogAnimationBinding this tree lacks). The built settings screen's dialog (SettingClickListener case 7,
// ids google/ecosia/yahoo/duck_duck_go/bing/yahoojp/yandex) applies the choice itself.
package app.country.ui

            /**
             * Case 20 hands the clicked view to the search-engine apply handler, which acts on the
             * dialog's current radio choice.
             */
            20 -> onSearchEngineSelected(v)


    /**
     * Finds the checked radio button in the dialog's engine group; for a known id it stores that
     * option's label and query prefix in preferences, shows the label on the settings screen, logs
     * an event and closes the dialog.
     */
    private fun onSearchEngineSelected(v: View) {
        // The listener's owner, data and extra fields must hold the dialog binding, the settings
        // activity and the dialog; any other objects make these casts throw ClassCastException.
        val binding = owner as DialogAnimationBinding
        val activity = data as SettingActivity
        val dialog = extra as g_2
        // A RadioGroup reports -1 when nothing is checked, so no branch matches: nothing is saved
        // and the dialog stays open.
        val selectedRadioBtnId = (binding.engineGroup as RadioGroup).checkedRadioButtonId

        // Every branch follows the same order: both preferences, then the visible label, then the
        // log event, then dismiss. As a result, the label on screen always matches what was just
        // stored.
        when (selectedRadioBtnId) {
            R.id.rb_google -> {
                // The stored engine name is the text the radio button shows, not a fixed
                // identifier.
                val option = (binding.googleOption as RadioButton).text.toString()
                activity.preferences().putString("searchEngine", option)
                activity.preferences()
                    .putString("searchEngineURL", "https://www.google.com/search?tbm=vid&q=")
                (activity.binding.searchEngineText as AppCompatTextView).text = option
                // The event name differs in each branch, so analytics can tell which engine was
                // applied.
                activity.logEvent("Google_search_engine_applied")
                // Dismissing comes last, so the dialog stays open if any earlier step throws.
                dialog.dismiss()
            }

            R.id.rb_bing -> {
                val option = (binding.bingOption as RadioButton).text.toString()
                activity.preferences().putString("searchEngine", option)
                activity.preferences()
                    .putString("searchEngineURL", "https://www.bing.com/videos/search?q=")
                (activity.binding.searchEngineText as AppCompatTextView).text = option
                activity.logEvent("Bing_search_engine_applied")
                dialog.dismiss()
            }

            R.id.rb_ask -> {
                val option = (binding.askOption as RadioButton).text.toString()
                activity.preferences().putString("searchEngine", option)
                activity.preferences().putString("searchEngineURL", "https://www.ask.com/web?q=")
                (activity.binding.searchEngineText as AppCompatTextView).text = option
                activity.logEvent("Ask_search_engine_applied")
                dialog.dismiss()
            }

            R.id.rb_yahoo -> {
                val option = (binding.yahooOption as RadioButton).text.toString()
                activity.preferences().putString("searchEngine", option)
                activity.preferences()
                    .putString("searchEngineURL", "https://sg.video.search.yahoo.com/search/video?p=")
                (activity.binding.searchEngineText as AppCompatTextView).text = option
                activity.logEvent("Yahoo_search_engine_applied")
                dialog.dismiss()
            }

            // The remaining branches repeat the same steps with their own option view, prefix and
            // event name. Adding an engine needs a new radio id and a matching branch here.
            R.id.rb_duckDuckGo -> {
                val option = (binding.duckDuckGoOption as RadioButton).text.toString()
                activity.preferences().putString("searchEngine", option)
                activity.preferences()
                    .putString("searchEngineURL", "https://duckduckgo.com/?iax=videos&ia=videos&q=")
                (activity.binding.searchEngineText as AppCompatTextView).text = option
                activity.logEvent("DUCKDUCKGO_search_engine_applied")
                dialog.dismiss()
            }

            R.id.rb_yandex -> {
                val option = (binding.yandexOption as RadioButton).text.toString()
                activity.preferences().putString("searchEngine", option)
                activity.preferences()
                    .putString("searchEngineURL", "https://yandex.com/video/search?text=")
                (activity.binding.searchEngineText as AppCompatTextView).text = option
                activity.logEvent("Yandax_search_engine_applied")
                dialog.dismiss()
            }

            R.id.rb_baidu -> {
                val option = (binding.baiduOption as RadioButton).text.toString()
                activity.preferences().putString("searchEngine", option)
                activity.preferences().putString("searchEngineURL", "")
                (activity.binding.searchEngineText as AppCompatTextView).text = option
                activity.logEvent("Baidu_search_engine_applied")
                dialog.dismiss()
            }
        }
    }

import android.widget.RadioButton
import androidx.appcompat.widget.AppCompatTextView
import enginedialog.DialogAnimationBinding
