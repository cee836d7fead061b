/*
 * Shows one randomly chosen trend in the fragment's trend card, with a random animation, its
 * title, its search volume and how long ago it started. It does nothing until binding is set, the
 * list is non-empty, the screen is active and the displayTrendsSetting preference is true, which
 * defaults to false. Any error is logged rather than thrown.
 */
package app.home

import androidx.fragment.app.FragmentActivity
import app.compare.AppUtils
import logging.Logger
import video.downloader.fastdownloader.download.api.trends.model.GetTrendsModel

class UpdateTrendsLambda(
    private val fragment: BrowserFragment,
    private val trends: GetTrendsModel,
    private val activity: FragmentActivity,
) {
    fun run() {
        try {
            // binding is lateinit; skip the update until it has been set
            val bindingReady = try {
                fragment.binding
                true
            } catch (_: UninitializedPropertyAccessException) {
                false
            }
            if (!bindingReady) return
            if (trends.isEmpty() || !fragment.isScreenActive) return
            if (!fragment.pref.getBooleanOrDefault("displayTrendsSetting", false)) return

            // The range excludes size, so for five trends the index is 0 to 4.
            val randomInt = (0..<trends.size).random()
            val trendingItemPosition = randomInt

            val binding = fragment.binding
            // The listener gets the same index, so a tap refers to the trend being shown.
            binding.containerThree.setOnClickListener(
                TrendsItemClickListener(fragment, trends, trendingItemPosition, 0)
            )

            val trendAnimations = arrayListOf(
                "trend_graph_one.json",
                "trend_graph_two.json",
                "trend_graph_three.json"
            )

            val animationFile = trendAnimations.get(
                (0..<trendAnimations.size).random()
            )

            binding.animationFour.clearAnimation()
            binding.animationFour.setAnimation(animationFile)
            binding.animationFour.playAnimation()

            binding.typeWriter.p(trends[trendingItemPosition].title)

            // A volume of 200 shows as "200 searches".
            binding.textSeven.text = "${trends[trendingItemPosition].volume} searches"


            try {
                // The "UTC" and "at" text is removed before parsing; if parsing or formatting
                // fails, the hours-ago label is hidden instead.
                val trendTime = trends[trendingItemPosition].started
                    .replace("UTC", "")
                    .replace("at", "")
                    .trim()

                val publishedTime = AppUtils.parseUtcDate(trendTime)

                binding.tvHoursAgo.text = AppUtils.formatTimeAgo(publishedTime, activity)
            } catch (_: Exception) {
                AppUtils.setViewVisible(fragment.binding.tvHoursAgo, false)
            }
        } catch (t: Throwable) {
            Logger.logError(t, StringBuilder("run exception Home: "), "ExploreVideosFragment")
        }
    }
}
