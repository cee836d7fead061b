package app.explore

import app.compare.AppUtils.setViewVisible
import video.downloader.fastdownloader.download.activities.MainActivity

/**
 * Touches views directly, so this must run on the main thread.
 */
internal suspend fun ExploreVideosFragment.hideSportsShortsCoroutine() {
    (activity as MainActivity?)?.logEvent("explore_sports_view_fail")
    binding.categorySports.setViewVisible(false)
}
