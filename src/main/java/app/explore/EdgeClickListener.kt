/*
 * Handles a click on one of the first three video edges by passing that story's xid, title,
 * creator display name and creator xid to the fragment's openVideoPlayer. The index is fixed when
 * the listener is built, and the edge list is read only when the click happens.
 */
package app.explore

import android.view.View
import video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.categoryWiseVideos.getCategoryWiseVideos.Edge

// index 0 opens the second video, 1 the third, anything else the first
class EdgeClickListener(val fragment: ExploreVideosFragment,
private val edges: List<Edge>,val index: Int) : View.OnClickListener{

    /**
     * The list must hold at least two edges for index 0, three for index 1 and one for any other
     * index. A shorter list throws IndexOutOfBoundsException inside the click.
     */
    override fun onClick(view: View?) {
        when(index){
            0 -> {
                fragment.openVideoPlayer(
                    id = edges[1].node.story.xid,
                    title = edges[1].node.story.title,
                    creatorName = edges[1].node.story.creator.displayName,
                    creatorId = edges[1].node.story.creator.xid
                )
            }
            1->{
                fragment.openVideoPlayer(
                    id = edges[2].node.story.xid,
                    title = edges[2].node.story.title,
                    creatorName = edges[2].node.story.creator.displayName,
                    creatorId = edges[2].node.story.creator.xid
                )
            }
            else->{
                // Every index other than 0 and 1 ends up here, negative values included, and opens
                // edges[0].
                fragment.openVideoPlayer(
                    id = edges[0].node.story.xid,
                    title = edges[0].node.story.title,
                    creatorName = edges[0].node.story.creator.displayName,
                    creatorId = edges[0].node.story.creator.xid
                )
            }
        }
    }
}
