/*
 * Logs the explore music view event, then shows the response's edges in thirdList through a new
 * MediaItemAdapter. The list is submitted directly, with no check for an empty result.
 */
package app.explore

import app.country.ui.MediaItemAdapter
import app.handlers.BaseActivity
import video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.categoryWiseVideos.getCategoryWiseVideos.GetCategoryWiseVideos

class MusicVideosBinder(
    private val fragment: ExploreVideosFragment,
    private val videos: GetCategoryWiseVideos
) {
    fun bind() {
        (fragment.activity as BaseActivity?)?.logEvent("explore_music_view")
        val adapter = MediaItemAdapter(7, ItemClickHandler(fragment, 1))
        fragment.binding.thirdList.adapter = adapter
        adapter.differ.submitList(videos.data.conversations.edges, null)
    }
}
