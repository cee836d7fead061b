/*
 * Puts the fragment into its loading state: the shimmer and loading layouts are visible and
 * animating, and the empty layout and pager are hidden.
 */
package app.drarivo

import android.view.View

fun showShimmerPlaceholders(fragment: ShotsForYouFragment) {
    val binding = fragment.binding
    binding.shimmerLayout.visibility = View.VISIBLE
    binding.loadingLayout.visibility = View.VISIBLE
    binding.shimmerLayout.startShimmer()

    binding.emptyLayout.visibility = View.GONE
    binding.pager.visibility = View.GONE
}
