/*
 * Clears suggestions by running the fragment's list task with an empty list.
 */
package app.home

suspend fun clearSuggestions(fragment: BrowserFragment) {
    fragment.runListTask(ArrayList())
}
