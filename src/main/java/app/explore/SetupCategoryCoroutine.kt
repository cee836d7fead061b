package app.explore

import app.callbacks.ActivityRefreshContinuation
import app.list.CategoryAdapter
import video.downloader.fastdownloader.download.activities.MainActivity
import video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.categoryWiseVideos.getCategoryWiseVideos.Edge

suspend fun ExploreVideosFragment.setupCategory(edges: ArrayList<Edge>,category:String) {
        activity?.let {
            (it as MainActivity).logEvent("explore_category_view")
        }
        // Each call builds a new adapter, so edges replace the old list rather than being diffed
        // against it.
        exploreCategoryAdapter = CategoryAdapter(ActivityRefreshContinuation(20,this,category))

        binding.rvExploreCategory.adapter = exploreCategoryAdapter
        exploreCategoryAdapter.differ.submitList(edges)
}
