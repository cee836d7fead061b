package app.home

/**
 * Runs runListTask with a new, empty list on every call.
 */
suspend fun BrowserFragment.RecentListLoader() {
    val archs = ArrayList<@JvmSuppressWildcards Any>()
    runListTask(archs)
}
