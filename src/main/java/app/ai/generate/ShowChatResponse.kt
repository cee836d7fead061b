/*
 * Applies a finished chat response to the screen. Non-empty text replaces the shimmer with the
 * header and the result form, and is written into binding.status, where the copy and share actions
 * read it. Null or empty text takes the same restore-and-toast steps as showChatError.
 */
package app.ai.generate

import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import com.facebook.shimmer.ShimmerFrameLayout
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.activities.generateAi.GenerateAiActivity
import video.downloader.fastdownloader.download.activities.generateAi.api.model.ChatResponseModel

// Shows the generated text, or restores the input section and reports an error when it is empty.
internal suspend fun showChatResponse(
    response: ChatResponseModel,
    activity: GenerateAiActivity
) {
    // isNullOrEmpty treats both null and zero-length text as a failure, while text made only of
    // whitespace still counts as a result.
    if (!response.text.isNullOrEmpty()) {
        (activity.binding.panelThree as ShimmerFrameLayout).visibility = View.GONE
        (activity.binding.panelThree as ShimmerFrameLayout).stopShimmer()
        (activity.binding.header as FrameLayout).visibility = View.VISIBLE
        activity.binding.form.visibility = View.VISIBLE
        activity.binding.status.text = (response.text)
    } else {
        activity.binding.section.visibility = View.VISIBLE
        activity.binding.form.visibility = View.GONE
        (activity.binding.panelThree as ShimmerFrameLayout).visibility = View.GONE
        (activity.binding.header as FrameLayout).visibility = View.VISIBLE
        (activity.binding.panelThree as ShimmerFrameLayout).stopShimmer()
        Toast.makeText(
            activity,
            activity.getString(R.string.toast_error),
            Toast.LENGTH_SHORT
        ).show()
    }

}
