/*
 * Fetches autocomplete suggestions while the user types in the search field and shows them in a
 * suggestion list. Only onTextChanged does work. When the text is blank or the device is offline,
 * it hides the list. Otherwise it shows the list, hides the category and search-result views, and
 * launches a background GraphQL request whose edges are submitted to the suggestion adapter on the
 * main thread. Requests run in the activity's lifecycleScope, so they end when the activity is
 * destroyed.
 */
package app.search

import android.text.Editable
import android.text.TextWatcher
import androidx.lifecycle.lifecycleScope
import app.compare.AppUtils
import video.downloader.fastdownloader.download.api.ApiConstants
import logging.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.activities.exploreVideos.SearchVideoActivity
import video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.suggestedSearch.getSuggestedSearch.GetSuggestedSearch
import video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.suggestedSearch.postSuggestedSearch.PostSuggestedSearch
import video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.suggestedSearch.postSuggestedSearch.SuggestedSearchVariable

class SearchTextWatcher(private val activity: SearchVideoActivity, private val token: String) : TextWatcher {

    /**
     * Stays null until the first non-blank edit made while connected. It is not cleared when a
     * request finishes; calling cancel on a finished job does nothing.
     */
    private var suggestionJob: Job? = null

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    /**
     * Called on every edit. Each non-blank change starts its own request and cancels the
     * earlier one, so only the latest text fills the list.
     */
    override fun onTextChanged(searchQuery: CharSequence?, start: Int, before: Int, count: Int) {
        // Kotlin turns a null CharSequence into the text "null" here.
        val searchText = searchQuery.toString()
        // Trimming is used only for the emptiness test; the untrimmed text is what gets sent. For
        // example, " cat " passes with a length of 3 but is queried with its spaces.
        val queryLength = searchText.trim().length
        if (queryLength > 0) {
            // When offline, no request is made and the list is hidden.
            if (AppUtils.isConnected(activity)) {
                AppUtils.setViewVisible(activity.binding.rvSuggestion, true)
                AppUtils.setViewVisible(activity.binding.rcvExploreCategory, false)
                AppUtils.setViewVisible(activity.binding.layoutSearch, false)

                suggestionJob?.cancel()
                // The network call runs on Dispatchers.IO, and the UI is touched only inside
                // withContext(Dispatchers.Main).
                suggestionJob = activity.lifecycleScope.launch(Dispatchers.IO) {
                    try {
                        val postSuggestedSearchData = PostSuggestedSearch(
                            "query AUTOCOMPLETE_QUERY(\$query: String!){\n    search{\n        id\n        suggestedVideos: autosuggestions(\n            query: {eq: \$query}\n            filter: {story:{eq:VIDEO}}\n        ){\n            edges{\n                node{\n                    id\n                    name\n                    __typename\n                }\n                __typename\n            }\n            __typename\n        }\n        __typename\n    }\n    }",
                            SuggestedSearchVariable(searchText)
                        )
                        val getSuggestedSearch: GetSuggestedSearch = activity.lazyDependency.value
                            .getSuggestedSearch(token, ApiConstants.accessToken, postSuggestedSearchData)
                        withContext(Dispatchers.Main) {
                            // The suggestedVideos alias declared in the query is the field read
                            // here; its edges become the adapter's list.
                            activity.dataSuggestionAdapter.differ.submitList(getSuggestedSearch.data.search.suggestedVideos.edges)
                        }
                    } catch (e: Throwable) {
                        Logger.logError(e, StringBuilder("requestSuggestionData exception: "), "ExploreVideosFragment")
                        withContext(Dispatchers.Main) {
                            // A failed request hides the list instead of leaving earlier
                            // suggestions visible.
                            AppUtils.setViewVisible(activity.binding.rvSuggestion, false)
                        }
                    }
                }
            } else AppUtils.setViewVisible(activity.binding.rvSuggestion, false)
        } else AppUtils.setViewVisible(activity.binding.rvSuggestion, false)

        // This runs after every edit, including blank and offline ones, so the clear icon is set
        // even when the field has just been emptied.
        activity.binding.etExploreVideo.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.search_cross_dark_drawable, 0)
    }

    override fun afterTextChanged(p0: Editable?) = Unit
}
