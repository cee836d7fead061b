/*
 * Handles a click on an explore list item, choosing what to do from the variant fixed at
 * construction. Variant 5 treats the item as a trend entry and opens the trend search screen.
 * Every other variant, including unlisted ones, treats it as a video edge and opens the fragment's
 * player with the video's xid and title and the creator's display name and xid. As an (Any?) ->
 * Unit it fits wherever a click lambda is expected, but the item must match the variant's type.
 */
package app.explore

import android.content.Intent
import android.widget.Toast
import app.compare.AppUtils
import video.downloader.fastdownloader.download.R
import app.handlers.BaseActivity
import video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.categoryWiseVideos.getCategoryWiseVideos.Edge
import video.downloader.fastdownloader.download.api.trends.model.GetTrendsItem

// accept any
class ItemClickHandler(private val fragment: ExploreVideosFragment, private val variant: Int) : (Any?) -> Unit {

    /**
     * Each branch casts the item first, so a null item or one of the wrong type throws at the cast
     * and nothing opens. For example, a GetTrendsItem given to variant 0 fails there.
     */
    override fun invoke(item: Any?) {
        when (variant) {
            0 -> {
                // Variants 0 to 4 and the else branch run identical code, so changing how a video
                // opens means editing all six copies.
                val itemData = item as Edge
                fragment.openVideoPlayer(
                    id = itemData.node.story.xid,
                    title = itemData.node.story.title,
                    creatorName = itemData.node.story.creator.displayName,
                    creatorId = itemData.node.story.creator.xid
                )
            }
            1 -> {
                val itemData = item as Edge
                fragment.openVideoPlayer(
                    id = itemData.node.story.xid,
                    title = itemData.node.story.title,
                    creatorName = itemData.node.story.creator.displayName,
                    creatorId = itemData.node.story.creator.xid
                )
            }
            2 -> {
                val itemData = item as Edge
                fragment.openVideoPlayer(
                    id = itemData.node.story.xid,
                    title = itemData.node.story.title,
                    creatorName = itemData.node.story.creator.displayName,
                    creatorId = itemData.node.story.creator.xid
                )
            }
            3 -> {
                val itemData = item as Edge
                fragment.openVideoPlayer(
                    id = itemData.node.story.xid,
                    title = itemData.node.story.title,
                    creatorName = itemData.node.story.creator.displayName,
                    creatorId = itemData.node.story.creator.xid
                )
            }
            4 -> {
                val itemData = item as Edge
                fragment.openVideoPlayer(
                    id = itemData.node.story.xid,
                    title = itemData.node.story.title,
                    creatorName = itemData.node.story.creator.displayName,
                    creatorId = itemData.node.story.creator.xid
                )
            }
            5 -> {
                // The title becomes the search query. Volume and started are passed on unchanged
                // as extras.
                val itemData = item as GetTrendsItem
                val query = itemData.title
                val volume = itemData.volume
                val started = itemData.started

                // Nothing happens when the fragment has no activity. The host is cast to
                // BaseActivity for logEvent, so any other host throws. The event is logged before
                // the search screen opens.
                fragment.activity?.let { ctx ->
                    if (AppUtils.isNetworkAvailable(ctx)) {
                        (ctx as BaseActivity).logEvent("trends_item_click")
                        // The target is named by a class string, so renaming or moving that
                        // activity only shows up as a failure at run time.
                        val intent = Intent().setClassName(ctx, "video.downloader.fastdownloader.download.activities.trends.TrendsSearchActivity")
                        intent.putExtra("searchQuery", query)
                        intent.putExtra("searchVolume", volume)
                        intent.putExtra("searchStarted", started)
                        ctx.startActivity(intent)
                    } else {
                        // Without a network connection, only a short toast appears and no event is
                        // logged.
                        Toast.makeText(ctx, fragment.getString(R.string.no_internet), Toast.LENGTH_SHORT).show()
                    }
                }
            }
            else -> {
                val itemData = item as Edge
                fragment.openVideoPlayer(
                    id = itemData.node.story.xid,
                    title = itemData.node.story.title,
                    creatorName = itemData.node.story.creator.displayName,
                    creatorId = itemData.node.story.creator.xid
                )
            }
        }
    }
}
