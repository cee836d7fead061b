package app.search

import android.widget.Toast
import app.compare.AppUtils
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.activities.exploreVideos.ExploreCategoryActivity

/** The view-all screen's failed load: the shimmer stops and hides, and a toast says the connection failed. */
fun showNoConnectionError(activity: ExploreCategoryActivity) {
    AppUtils.setViewVisible(activity.binding.shimmerCategory, false)
    activity.binding.shimmerCategory.stopShimmer()
    Toast.makeText(activity, activity.getString(R.string.connectionmsg), Toast.LENGTH_SHORT).show()
}
