/*
 * Tells a RecyclerView's DiffUtil whether an old and a new list entry are the same element, and
 * whether that element's shown data changed. The integer fixed at construction picks the element
 * class and the comparison, and both methods branch on that same integer. An adapter must
 * therefore pass the value that matches the class its list actually holds. Items are cast with
 * `as`, so a mismatch throws ClassCastException during diffing rather than returning false.
 * Identity is judged by one key field per class. Content is judged by that class's equals, except
 * for Row, which compares only its value.
 */
package app.country.ui

import app.click.TrendsRegionModel
import androidx.recyclerview.widget.DiffUtil
import java.io.File
import app.table.Row
import app.search.VideoHubRegion
import video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.suggestedSearch.getSuggestedSearch.Edge
import video.downloader.fastdownloader.download.api.trends.model.GetTrendsItem
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoUrls
import video.downloader.fastdownloader.download.dataClasses.drarivo.DrariVoData

/**
 * DiffUtil item callback shared by several RecyclerView adapters.
 *
 * @param type Type identifier selecting which data type is compared
 *             0 - GetTrendsItem
 */
class TypedDiffCallback(val type: Int) : DiffUtil.ItemCallback<Any>() {

    /**
     * Returns true when both items carry the same key for the selected class, so DiffUtil pairs
     * them as a move or update instead of a removal plus an insertion. DiffUtil asks
     * areContentsTheSame only about pairs for which this returns true.
     */
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        // Any type outside 0 to 14, including negative values, falls through to the File branch at
        // the end.
        return when (type) {
            0 -> { // GetTrendsItem type
                val oldTrends = oldItem as GetTrendsItem
                val newTrends = newItem as GetTrendsItem
                // The title is the only key, so two trend entries with equal titles count as one
                // item even if every other field differs; type 11 compares this class the same
                // way.
                oldTrends.title == newTrends.title
            }

            1 -> { // TrendsRegionModel type
                val oldModel = oldItem as TrendsRegionModel
                val newModel = newItem as TrendsRegionModel
                // Region models are keyed by name alone, so two models sharing a name are paired.
                oldModel.name == newModel.name
            }

            2 -> {
                val old = oldItem as VideoUrls
                val new = newItem as VideoUrls
                // VideoUrls entries are keyed by url; two entries with the same url count as one
                // item.
                old.url == new.url
            }

            3 -> {
                val old = oldItem as Row
                val new = newItem as Row
                // Row is keyed by id; pairs that share an id are then compared by value in
                // areContentsTheSame.
                old.id == new.id
            }

            4 -> { // DrariVoData type
                val old = oldItem as DrariVoData
                val new = newItem as DrariVoData
                old.id == new.id
            }

            5 -> { // Dailymotion suggested search edge
                val old = oldItem as Edge
                val new = newItem as Edge
                // Edge here is the suggested-search class from the imports. The other Edge
                // branches name classes with the same simple name from other packages, which is
                // why they are written with full package names. Each branch keys on the id of its
                // node.
                old.node.id == new.node.id
            }

            6 -> { // Dailymotion category edge
                val old = oldItem as video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.category.getCategory.Edge
                val new = newItem as video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.category.getCategory.Edge
                old.node.id == new.node.id
            }
            // Types 7, 9, 10, 12 and 13 all cast to this same category-wise videos Edge and all
            // compare node ids in the same way, so any of those values gives identical diffing.
            7 -> { // Dailymotion category-wise videos edge
                val old = oldItem as video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.categoryWiseVideos.getCategoryWiseVideos.Edge
                val new = newItem as video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.categoryWiseVideos.getCategoryWiseVideos.Edge
                old.node.id == new.node.id
            }

            8 -> { // Dailymotion search edge
                val old = oldItem as video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.search.getSearch.Edge
                val new = newItem as video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.search.getSearch.Edge
                old.node.id == new.node.id
            }

            9 -> { // Dailymotion category-wise videos edge
                val old = oldItem as video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.categoryWiseVideos.getCategoryWiseVideos.Edge
                val new = newItem as video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.categoryWiseVideos.getCategoryWiseVideos.Edge
                old.node.id == new.node.id
            }

            10 -> { // Dailymotion category-wise videos edge
                val old = oldItem as video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.categoryWiseVideos.getCategoryWiseVideos.Edge
                val new = newItem as video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.categoryWiseVideos.getCategoryWiseVideos.Edge
                old.node.id == new.node.id
            }

            // This branch compares the same class as type 0, in the same way, by title.
            11 -> {
                val oldUrls = oldItem as GetTrendsItem
                val newUrls = newItem as GetTrendsItem
                oldUrls.title == newUrls.title
            }

            12 -> { // Dailymotion category-wise videos edge
                val oldCateg = oldItem as  video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.categoryWiseVideos.getCategoryWiseVideos.Edge
                val newCateg = newItem as  video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.categoryWiseVideos.getCategoryWiseVideos.Edge
                oldCateg.node.id == newCateg.node.id
            }

            13 -> { // Dailymotion category-wise videos edge
                val oldCateg = oldItem as  video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.categoryWiseVideos.getCategoryWiseVideos.Edge
                val newCateg = newItem as  video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.categoryWiseVideos.getCategoryWiseVideos.Edge
                oldCateg.node.id == newCateg.node.id
            }

            // Hub regions are keyed by name, like the trend region models of type 1.
            14 -> { // VideoHubRegion type
                val oldRegion = oldItem as VideoHubRegion
                val newRegion = newItem as VideoHubRegion
                oldRegion.name == newRegion.name
            }

            else -> { // Default case for File type
                val oldFile = oldItem as File
                val newFile = newItem as File
                // Files are keyed by name only, not by full path. For example, /a/x.mp4 and
                // /b/x.mp4 count as the same item here. The path-based File equality in
                // areContentsTheSame then reports them as changed, so the row is rebound rather
                // than removed and reinserted.
                oldFile.name == newFile.name
            }
        }
    }

    /**
     * Called only for pairs that areItemsTheSame matched. Returning false makes the adapter rebind
     * that row, while true leaves it as it is. It reads the same type field, so a pair is always
     * judged by matching identity and content branches.
     */
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        return when (type) {
            0 -> { // GetTrendsItem comparison
                val oldTrends = oldItem as GetTrendsItem
                val newTrends = newItem as GetTrendsItem
                // Relies on GetTrendsItem's equals; whether that compares fields or references
                // depends on how that class defines it.
                oldTrends == newTrends
            }

            1 -> { // TrendsRegionModel comparison
                val oldModel = oldItem as TrendsRegionModel
                val newModel = newItem as TrendsRegionModel
                // Equality of the whole region model decides the redraw, although identity looked
                // only at the name.
                oldModel == newModel
            }

            2 -> { // VideoUrls comparison
                val old = oldItem as VideoUrls
                val new = newItem as VideoUrls
                old == new
            }

            3 -> { // Row comparison
                val old = oldItem as Row
                val new = newItem as Row
                // Only value is compared. Once ids match, a Row whose value changed is rebound,
                // while a difference in any other field leaves the row as it is.
                old.value == new.value
            }

            4 -> { // DrariVoData comparison
                val old = oldItem as DrariVoData
                val new = newItem as DrariVoData
                old == new
            }

            5 -> { // Dailymotion suggested search edge comparison
                val old = oldItem as Edge
                val new = newItem as Edge
                // Equals on the whole suggested-search Edge decides whether the row is redrawn,
                // not just the node id used for identity.
                old == new
            }

            6 -> { // Dailymotion category edge comparison
                val old = oldItem as video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.category.getCategory.Edge
                val new = newItem as video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.category.getCategory.Edge
                old == new
            }
            // Types 7, 9, 10, 12 and 13 again share one comparison, equals on the category-wise
            // videos Edge.
            7 -> { // Dailymotion category-wise videos edge comparison
                val old = oldItem as video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.categoryWiseVideos.getCategoryWiseVideos.Edge
                val new = newItem as video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.categoryWiseVideos.getCategoryWiseVideos.Edge
                old == new
            }

            8 -> { // Dailymotion search edge comparison
                val old = oldItem as video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.search.getSearch.Edge
                val new = newItem as video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.search.getSearch.Edge
                old == new
            }

            9 -> { // Dailymotion category-wise videos edge comparison
                val old = oldItem as video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.categoryWiseVideos.getCategoryWiseVideos.Edge
                val new = newItem as video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.categoryWiseVideos.getCategoryWiseVideos.Edge
                old == new
            }

            10 -> { // Dailymotion category-wise videos edge comparison
                val old = oldItem as  video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.categoryWiseVideos.getCategoryWiseVideos.Edge
                val new = newItem as  video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.categoryWiseVideos.getCategoryWiseVideos.Edge
                old == new                   }

            // Same content test as type 0, using GetTrendsItem's equals.
            11 -> { // GetTrendsItem comparison
                val oldCategTrends = oldItem as GetTrendsItem
                val newCategTrends = newItem as GetTrendsItem
                oldCategTrends == newCategTrends
            }

            12 -> { // Dailymotion category-wise videos edge comparison
                val oldCateg = oldItem as video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.categoryWiseVideos.getCategoryWiseVideos.Edge
                val newCateg = newItem as video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.categoryWiseVideos.getCategoryWiseVideos.Edge
                oldCateg == newCateg
            }

            13 -> { // Dailymotion category-wise videos edge comparison
                val oldCateg = oldItem as video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.categoryWiseVideos.getCategoryWiseVideos.Edge
                val newCateg = newItem as video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.categoryWiseVideos.getCategoryWiseVideos.Edge
               oldCateg == newCateg
            }


            // VideoHubRegion's equals decides the redraw after the name-based pairing above.
            14 -> { // VideoHubRegion comparison
                val oldRegion = oldItem as VideoHubRegion
                val newRegion = newItem as VideoHubRegion
                oldRegion == newRegion
            }

            else -> { // Default case for File type
                val oldFile = oldItem as File
                val newFile = newItem as File
                // java.io.File equality compares abstract pathnames, so a paired file counts as
                // unchanged only while its path stays the same. A renamed file has already failed
                // the name check in areItemsTheSame and never reaches this branch.
                oldFile == newFile
            }
        }
    }
}
