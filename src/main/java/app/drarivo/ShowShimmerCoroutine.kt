/*
 * Makes the shimmer layout visible, then starts its animation; both touch views, so run on Main.
 */
package app.drarivo

import android.view.View
import com.facebook.shimmer.ShimmerFrameLayout

internal suspend fun showShimmer(shimmerFragment: ShotsForYouFragment) {
    shimmerFragment.binding.shimmerLayout.visibility = View.VISIBLE
    shimmerFragment.binding.shimmerLayout.startShimmer()
}
