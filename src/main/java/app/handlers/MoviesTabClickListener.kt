/*
 * Handles the movie screen's tab row, back button and scroll-to-top button through one listener,
 * whose behavior is fixed by the action number passed in. The latest tab is switched in place. The
 * full, hit and new launched tabs are routed through AppUtils.showInterstitialAd with lambdas that
 * carry a tab index. Each tab click also logs an analytics event, even when that tab is already
 * selected.
 */
package app.handlers

import android.content.res.ColorStateList
import android.view.View
import androidx.core.content.ContextCompat
import app.compare.AppUtils
import download.prompts.PremiumStartLambda
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.activities.MoviesActivity

/**
 * Click handler for the movies screen; [action] selects the tab or button:
 * 0 latest, 1 full, 2 hit, 3 new launched, 4 back, otherwise scroll to top.
 */
class MoviesTabClickListener constructor(private val activity: MoviesActivity, private val action: Int) : View.OnClickListener {

    /**
     * The clicked view is not used; the branch comes only from action.
     */
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                // A repeated click on the current tab changes nothing visually. Otherwise the new
                // tab turns white on red and the old one turns grey on light grey.
                if (activity.currentMovieTab != activity.binding.MovieLatest) {
                    activity.binding.MovieLatest.setTextColor(ContextCompat.getColor(activity, R.color.white))
                    activity.binding.MovieLatest.backgroundTintList =
                        ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.red_500))

                    activity.currentMovieTab.setTextColor(ContextCompat.getColor(activity, R.color.grey_500))
                    activity.currentMovieTab.backgroundTintList =
                        ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.grey_300))

                    // currentMovieTab is reassigned only after the old tab has been recolored,
                    // because until then it still points at that old tab.
                    activity.currentMovieTab = activity.binding.MovieLatest
                    // Shows the refresh spinner and hides the list while loadTrendingData fetches
                    // trailerUrl.
                    activity.binding.refresh.isRefreshing = true
                    activity.binding.recycler.visibility = View.GONE
                    activity.loadTrendingData(activity.trailerUrl)
                }

                // Any exception from logging is swallowed, so it cannot break the click.
                try {
                    activity.logEvent("Movies_tab_latest_movies")
                } catch (e: Exception) {
                }
            }

            1 -> {

                if (activity.currentMovieTab != activity.binding.full) {
                    // The index given to both lambdas is action minus one: full is 0, hit is 1 and
                    // new launched is 2.
                    AppUtils.showInterstitialAd(
                        activity, activity.resources.getString(R.string.exit_alert_message), "inner",
                        PremiumStartLambda(activity, 0),
                        MoviesTabSelectLambda(activity, 0), true
                    )
                }
                try {
                    activity.logEvent("Movies_tab_full_movies")
                } catch (e: Exception) {
                }
            }

            2 -> {

                if (activity.currentMovieTab != activity.binding.hit) {
                    AppUtils.showInterstitialAd(
                        activity, activity.resources.getString(R.string.exit_alert_message), "inner",
                        PremiumStartLambda(activity, 1),
                        MoviesTabSelectLambda(activity, 1), true
                    )
                }

                try {
                    activity.logEvent("Movies_tab_hit_movies")
                } catch (e: Exception) {
                }

            }

            3 -> {

                if (activity.currentMovieTab != activity.binding.newLaunched) {
                    AppUtils.showInterstitialAd(
                        activity, activity.resources.getString(R.string.exit_alert_message), "inner",
                        PremiumStartLambda(activity, 2),
                        MoviesTabSelectLambda(activity, 2), true
                    )
                }

                try {
                    activity.logEvent("Movies_tab_new_launched_movies")
                } catch (e: Exception) {
                }

            }

            4 -> {
                activity.logEvent("Back_click_from_movies")
                activity.finish()
            }
            else -> {
                // Any other action scrolls the list back to its first item and hides the
                // scroll-top button.
                activity.binding.recycler.smoothScrollToPosition(0)
                activity.binding.scrollTop.visibility = View.GONE
            }
        }
    }
}
