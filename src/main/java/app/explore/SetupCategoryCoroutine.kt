/*
 * Logs a category-view event, then builds a CategoryAdapter around a DispatchLambda that carries
 * 20, this fragment and the category. The adapter is attached to the category list, and the edges
 * are submitted to its differ.
 */
package app.explore

import app.callbacks.DispatchLambda
import app.list.CategoryAdapter
import app.handlers.BaseActivity
import video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.category.getCategory.Edge

suspend fun ExploreVideosFragment.setupCategory(edges: ArrayList<Edge>,category:String) {
        activity?.let {
            (it as BaseActivity).logEvent("explore_category_view")
        }
        exploreCategoryAdapter = CategoryAdapter(DispatchLambda(20, this, category))

        binding.rvExploreCategory.adapter = exploreCategoryAdapter
        exploreCategoryAdapter.differ.submitList(edges as List<Any>)
}
