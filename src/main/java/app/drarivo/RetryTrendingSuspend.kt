package app.drarivo

/**
 * Retries by running the fragment's full loadData again.
 */
suspend fun retryTrendingSuspend(fragment: ShotsForYouFragment) {
    fragment.loadData()
}
