/*
 * Fills the explore sports row from category videos that have already been fetched: logs a view
 * event, sets a new adapter on sixthList and submits the edges. It touches views, so it must run
 * on the main thread.
 */
package app.explore

import app.country.ui.MediaItemAdapter
import app.handlers.BaseActivity
import video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.categoryWiseVideos.getCategoryWiseVideos.GetCategoryWiseVideos

internal suspend fun ExploreVideosFragment.showSportsVideosCoroutine(gameData: GetCategoryWiseVideos) {
    (activity as BaseActivity?)?.logEvent("explore_sports_view")

    val elementsAdapter = MediaItemAdapter(ItemClickHandler(this, 4), 0.toByte())

    binding.sixthList.setAdapter(elementsAdapter)
    elementsAdapter.differ.submitList(gameData.data.conversations.edges, null)
}
