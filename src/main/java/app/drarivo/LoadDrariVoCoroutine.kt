/*
 * Delegates to ShotsForYouFragment.showVideos, exactly as refreshDrariVo does, with no other work.
 */
package app.drarivo

internal suspend fun loadDrariVo(shimmerFragment: ShotsForYouFragment) {
    ShotsForYouFragment.showVideos(shimmerFragment)
}
