/*
 * Suspending call that clears the fragment's suggestion list by passing it an empty list.
 */
package app.home

class ClearSuggestionsCoroutine(
    private val drariVoFragment: BrowserFragment
) {

    suspend operator fun invoke() {
        drariVoFragment.runListTask(ArrayList())
    }
}
