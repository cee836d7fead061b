/*
 * Calls runListTask on the fragment with a new, empty list.
 */
package app.home

suspend fun BrowserFragment.hideSuggestions() {
    val archs = ArrayList<@JvmSuppressWildcards Any>()
    runListTask(archs)
}
