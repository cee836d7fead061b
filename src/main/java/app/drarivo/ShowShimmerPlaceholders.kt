package app.drarivo

import android.view.View

/**
 * Only the loading placeholders stay visible; content and pager are hidden until data arrives.
 */
fun showShimmerPlaceholders(fragment: ShotsForYouFragment) {
    val binding = fragment.binding
    binding.shimmerLayout.visibility = View.VISIBLE
    binding.placeholderLayout.visibility = View.VISIBLE
    binding.shimmerLayout.a()

    binding.contentLayout.visibility = View.GONE
    binding.viewPager.visibility = View.GONE
}
