/*
 * Handles clicks for several views of DrariVoDetailActivity. The action code given at construction
 * decides what a tap does, and each branch first logs an analytics event through the activity.
 */
package app.handlers

import android.content.Intent
import android.view.View
import video.downloader.fastdownloader.download.activities.DrariVoDetailActivity
import video.downloader.fastdownloader.download.activities.MoviesActivity
import video.downloader.fastdownloader.download.activities.TagSelectionActivity

class DrariVoDetailClickListener(
    private val activity: DrariVoDetailActivity,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        val activity = activity
        // Codes: 0 calls populateTags, 1 closes the screen, 2 opens TagSelectionActivity and 3
        // opens MoviesActivity. Any other value, such as 4 or -1, also opens TagSelectionActivity
        // but logs a different event name.
        when (action) {
            0 -> {
                activity.logEvent("HotVideoDetailScreenRefreshClick")
                activity.populateTags()
            }
            1 -> {
                activity.logEvent("HotVideoDetailScreenBackClick")
                activity.finish()
            }
            2 -> {
                activity.logEvent("add_new_tag_in_hot_videos")
                val intent = Intent(activity, TagSelectionActivity::class.java)
                intent.putExtra("isFirst", false)
                activity.startActivity(intent)
            }
            3 -> {
                activity.logEvent("MoviesSuggestionClick")
                val intent = Intent(activity, MoviesActivity::class.java)
                activity.startActivity(intent)
            }
            else -> {
                activity.logEvent("AddMoreCategoryOnBottomClick")
                val intent = Intent(activity, TagSelectionActivity::class.java)
                intent.putExtra("isFirst", false)
                activity.startActivity(intent)
            }
        }
    }
}
