/*
 * Passes an empty list to the fragment's runListTask.
 */
package app.home

internal suspend fun pinterestEmptyListTask(fragment: BrowserFragment) {
    fragment.runListTask(arrayListOf())
}
