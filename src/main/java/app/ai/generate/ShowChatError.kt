/*
 * Returns the screen to its layout from before the request: the input section and header are
 * shown, while the result form and the shimmer are hidden and the shimmer animation is stopped,
 * then an error toast appears.
 */
package app.ai.generate

import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import com.facebook.shimmer.ShimmerFrameLayout
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.activities.generateAi.GenerateAiActivity

// Restores the input section and reports a failed request.
internal suspend fun showChatError(activity: GenerateAiActivity) {
    // It touches views directly, so callers must invoke it on the main thread even though it is a
    // suspend function.
    activity.binding.section.visibility = View.VISIBLE
    activity.binding.form.visibility = View.GONE
    (activity.binding.panelThree as ShimmerFrameLayout).visibility = View.GONE
    (activity.binding.header as FrameLayout).visibility = View.VISIBLE
    (activity.binding.panelThree as ShimmerFrameLayout).stopShimmer()
    Toast.makeText(activity, activity.getString(R.string.toast_error), Toast.LENGTH_SHORT).show()
}
