/*
 * Delegates to ShotsForYouFragment.showVideos; used when the trending request throws.
 */
package app.drarivo

suspend fun reloadTrendingData(fragment: ShotsForYouFragment) {
    ShotsForYouFragment.showVideos(fragment)
}
