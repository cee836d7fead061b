/*
 * Suspending wrapper that only delegates to the fragment's loadData.
 */
package app.drarivo

suspend fun refreshTrendingSuspend(fragment: ShotsForYouFragment) {
    fragment.loadData()
}
