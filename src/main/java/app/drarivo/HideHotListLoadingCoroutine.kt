/*
 * Sets the shared loadingView to GONE; touches a view, so run on Main.
 */
package app.drarivo

import android.view.View

internal suspend fun hideHotListLoading(fragment: DrariVoFragment) {
    fragment.binding.loadingView.visibility = View.GONE
}
