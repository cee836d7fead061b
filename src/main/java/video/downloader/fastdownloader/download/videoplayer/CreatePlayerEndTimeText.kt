/*
 * Shows the value held in the shared endTime reference in the activity's end-time label, reading
 * it only when invoked.
 */
package video.downloader.fastdownloader.download.videoplayer

import kotlin.jvm.internal.Ref

class CreatePlayerEndTimeText(
    private val activity: ProVideoPlayerActivity,
    private val endTime: Ref.ObjectRef<String>
) {
    suspend operator fun invoke() {
        activity.tvEndTime.text = "${endTime.element}"
    }
}
