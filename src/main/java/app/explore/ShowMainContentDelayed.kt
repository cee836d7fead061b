/*
 * After suspending for one second, hides and stops the loading shimmer and shows the main layout,
 * so it must resume on the main thread.
 */
package app.explore

import app.compare.AppUtils
import kotlinx.coroutines.delay

suspend fun showMainContentDelayed(fragment: ExploreVideosFragment) {
    delay(1000)
    AppUtils.setViewVisible(fragment.binding.shimmerLoadingMain, false)
    fragment.binding.shimmerLoadingMain.stopShimmer()
    AppUtils.setViewVisible(fragment.binding.constraintMain, true)
}
