package app.callbacks

import explore.CategoryVideosLoader
import video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.category.getCategory.Edge

/**
 * Click on an explore category chip (case 20 of the shared dispatch): the "FOR YOU" chip loads with
 * an empty id and true, every other chip with its node id and false. receiver is the explore
 * fragment and extra the region code.
 */
class ActivityRefreshContinuation(
    private val caseId: Int,
    private val receiver: Any?,
    private val extra: Any?
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        val edge = p1 as Edge
        if (edge.node.name.equals("FOR YOU", false)) {
            (receiver as CategoryVideosLoader).load("", extra as String, true)
        } else {
            (receiver as CategoryVideosLoader).load(edge.node.id, extra as String, false)
        }
        return Unit
    }
}
