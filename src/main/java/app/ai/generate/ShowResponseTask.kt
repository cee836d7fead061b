/*
 * Takes the generate screen out of its loading state once a chat response arrives, choosing the
 * error layout or the result layout by whether the response text is null or empty. It changes
 * views, so callers run it on the main thread, as SendChatAndShowTask does.
 */
package app.ai.generate

import android.view.View
import android.widget.Toast
import com.facebook.shimmer.ShimmerFrameLayout
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.activities.generateAi.GenerateAiActivity
import video.downloader.fastdownloader.download.activities.generateAi.api.model.ChatResponseModel

/**
 * Shows the response text once loading is done. A null or empty
 * response shows the error state and the `generate_ai_error` toast
 * instead.
 */
class ShowResponseTask(
    private val response: ChatResponseModel,
    private val activity: GenerateAiActivity,
) {
    suspend fun run() = main(response)

    private suspend fun main(response: ChatResponseModel) {
        val binding = activity.binding
        // A text of only spaces is not empty, so it takes the result branch.
        if (response.text.isNullOrEmpty()) {
            binding.section.visibility = View.VISIBLE
            binding.form.visibility = View.GONE
            binding.panelThree.visibility = View.GONE
            (binding.panelThree as ShimmerFrameLayout).stopShimmer()
            binding.header.visibility = View.VISIBLE
            Toast.makeText(activity, activity.getString(R.string.generate_ai_error), Toast.LENGTH_SHORT).show()
        } else {
            // The cast in both branches expects panelThree to be a ShimmerFrameLayout.
            binding.panelThree.visibility = View.GONE
            (binding.panelThree as ShimmerFrameLayout).stopShimmer()
            binding.header.visibility = View.VISIBLE
            binding.form.visibility = View.VISIBLE
            // Only this branch writes status, so the error branch leaves its earlier text.
            binding.status.text = response.text
        }
    }
}
