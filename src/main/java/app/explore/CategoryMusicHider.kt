package app.explore

import app.compare.AppUtils
import video.downloader.fastdownloader.download.activities.MainActivity

class CategoryMusicHider(private val fragment: ExploreVideosFragment) {
    fun run() {
        (fragment.activity as MainActivity?)?.logEvent("explore_music_view_all")
        AppUtils.setViewVisible(fragment.binding.categoryMusic, false)
    }
}
