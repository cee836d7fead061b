/*
 * Reruns the fragment's loadData; reached when the API result is null.
 */
package app.drarivo

suspend fun refreshTrendingAlt(fragment: ShotsForYouFragment) {
    fragment.loadData()
}
