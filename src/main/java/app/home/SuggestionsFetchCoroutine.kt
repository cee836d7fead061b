/*
 * Fetches search suggestions for the typed query and hands them to the fragment's list task. It
 * builds an autocomplete URL, calls the fragment's Retrofit service and turns the response's
 * second element into strings. These are passed on only while the input field is non-empty; every
 * other outcome, exceptions included, passes an empty list.
 */
package app.home

import video.downloader.fastdownloader.download.api.ApiConstants
import video.downloader.fastdownloader.download.api.suggestion.RetrofitServiceForSuggestions
import java.net.URLEncoder

class SuggestionsFetchCoroutine(
    private val query: CharSequence,
    private val fragment: BrowserFragment
) {

    suspend operator fun invoke() {
        try {

            val url1 = "${ApiConstants.suggestionsBaseUrl}complete/search?client=chrome&q=${URLEncoder.encode(query.toString(), "UTF-8")}&alt=json"

            val service: RetrofitServiceForSuggestions = fragment.retrofit

            val response = service.getsuggestion(url1)

            if (response != null && response.isNotEmpty()) {

                if (response.size > 1) {

                    // Strips brackets from element 1's string form and splits on commas, so the
                    // text "[a, b]" becomes "a" and " b"; blank pieces are dropped.
                    val list =
                        response[1].toString()
                            .replace("[", "", ignoreCase = false)
                            .replace("]", "", ignoreCase = false)
                            .split(",")
                            .filter { it.isNotBlank() }
                            .toMutableList()

                    if (list.isNotEmpty()) {

                        // Rechecks the field, which may have been cleared while the request ran.
                        if (fragment.binding.input.text.toString().trim()
                                .isNotEmpty()
                        ) {

                            fragment.runListTask(list)

                        } else {
                            fragment.runListTask(ArrayList())
                        }
                    } else {
                        fragment.runListTask(ArrayList())
                    }
                } else {
                    fragment.runListTask(ArrayList())
                }
            } else {
                fragment.runListTask(ArrayList())
            }

        } catch (e: Exception) {
            fragment.runListTask(ArrayList())
        }
    }

}
