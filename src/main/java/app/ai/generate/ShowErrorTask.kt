package app.ai.generate

import android.view.View
import android.widget.Toast
import com.facebook.shimmer.ShimmerFrameLayout
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.activities.generateAi.GenerateAiActivity

/**
 * Shows the `generate_ai_error` toast and reveals the section and
 * header, hiding the form and the loading panel — same UI shift as
 * an empty response.
 */
class ShowErrorTask(
    private val activity: GenerateAiActivity,
) {
    suspend fun run() = main()

    /**
     * Changes views and shows a toast, so it must run on the main thread.
     */
    private suspend fun main() {
        val binding = activity.binding
        // Keep these steps matched with the empty-response branch of ShowResponseTask.
        binding.section.visibility = View.VISIBLE
        binding.form.visibility = View.GONE
        binding.panelThree.visibility = View.GONE
        (binding.panelThree as ShimmerFrameLayout).stopShimmer()
        binding.header.visibility = View.VISIBLE
        Toast.makeText(activity, activity.getString(R.string.generate_ai_error), Toast.LENGTH_SHORT).show()
    }
}
