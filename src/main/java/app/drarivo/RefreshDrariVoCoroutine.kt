package app.drarivo

/**
 * Identical to loadDrariVo. Both only call showVideos.
 */
internal suspend fun refreshDrariVo(shimmerFragment: ShotsForYouFragment) {
    ShotsForYouFragment.showVideos(shimmerFragment)
}
