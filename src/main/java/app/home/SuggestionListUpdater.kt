/*
 * Syncs the suggestion area with a list. An empty list hides both views and clears the adapter if
 * one exists; a non-empty list shows both views and fills the adapter, creating it on first use.
 */
package app.home

import androidx.recyclerview.widget.LinearLayoutManager
import app.compare.AppUtils
import app.download.list.MediaListAdapter

class SuggestionListUpdater(
    private val suggestions: List<Any>,
    private val fragment: BrowserFragment
) {
    fun run() {
        if (suggestions.isEmpty()) {
            AppUtils.setViewVisible(fragment.binding.SuggestionView, false)
            AppUtils.setViewVisible(fragment.binding.SuggestionRecyclerView, false)

            // If no adapter was ever created there is nothing to clear, so the method just
            // returns.
            val adapter = try {
                fragment.suggestionAdapter
            } catch (_: UninitializedPropertyAccessException) {
                return
            }

            adapter.items = ArrayList()
            adapter.notifyDataSetChanged()
            return
        }

        AppUtils.setViewVisible(fragment.binding.SuggestionView, true)
        AppUtils.setViewVisible(fragment.binding.SuggestionRecyclerView, true)

        // suggestionAdapter is lateinit; reuse it only once it has been created
        val existingAdapter = try {
            fragment.suggestionAdapter
        } catch (_: UninitializedPropertyAccessException) {
            null
        }
        existingAdapter?.let { adapter ->
            adapter.items = ArrayList(suggestions)
            adapter.notifyDataSetChanged()
            return
        }

        // With the fragment detached, the views stay visible but no adapter is created.
        val activity = fragment.activity ?: return

        fragment.suggestionAdapter = MediaListAdapter(activity, fragment)
        fragment.binding.SuggestionRecyclerView.adapter = fragment.suggestionAdapter
        fragment.binding.SuggestionRecyclerView.layoutManager = LinearLayoutManager(activity)

        fragment.suggestionAdapter.items = ArrayList(suggestions)
        fragment.suggestionAdapter.notifyDataSetChanged()
    }
}
