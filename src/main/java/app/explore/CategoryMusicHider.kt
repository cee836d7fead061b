/*
 * Logs an analytics event, then hides the categoryMusic section of the fragment's layout.
 */
package app.explore

import app.compare.AppUtils
import app.handlers.BaseActivity

class CategoryMusicHider(private val fragment: ExploreVideosFragment) {
    fun run() {
        (fragment.activity as BaseActivity?)?.logEvent("explore_music_view_all")
        AppUtils.setViewVisible(fragment.binding.categoryMusic, false)
    }
}
