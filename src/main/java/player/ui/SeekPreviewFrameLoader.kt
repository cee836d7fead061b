/*
 * Grabs a video frame at a millisecond position and fades it in as a temporary thumbnail. It saves
 * the frame as a screenshot and removes the thumbnail about 900 ms later.
 */
package player.ui

import android.view.ViewPropertyAnimator
import android.widget.ImageView
import app.media3.ScreenshotHelper
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import video.downloader.fastdownloader.download.videoplayer.ProVideoPlayerActivity

class SeekPreviewFrameLoader(private val activity: ProVideoPlayerActivity, private val ref: Ref.LongRef, private val view: ImageView, private val animator: ViewPropertyAnimator) {

    suspend operator fun invoke() {
        // Without a retriever, nothing is shown or saved.
        val retriever = activity.metadataRetriever ?: return
        // The millisecond value is multiplied by 1000, so 2500 becomes 2500000; the frame may be
        // null.
        val frame = retriever.getFrameAtTime(ref.element * 1000L, 3)
        withContext(Dispatchers.Main) { ThumbnailFadeIn(view, frame, activity, animator).invoke() }
        // Runs on the caller's dispatcher, not Main, before the 900 ms wait.
        ScreenshotHelper.instance.saveScreenshot(activity, frame)
        delay(900L)
        withContext(Dispatchers.Main) { ThumbnailRemover(view, activity).invoke() }
    }
}
