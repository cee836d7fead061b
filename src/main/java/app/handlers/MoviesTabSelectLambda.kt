/*
 * Switches the movies screen to one of three tabs chosen by kind: 0 for MoviesInteresting, 1 for
 * MoviesHit, any other value for MoviesNewLaunched. Each branch colours the chosen tab as
 * selected, restyles the tab held in currentMovieTab as unselected, stores the chosen tab there,
 * shows the refresh spinner, hides the list and reloads data from the url tied to that tab. The
 * activity's currentMovieTab is the state shared between calls.
 */
package app.handlers

import android.content.res.ColorStateList
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.activities.MoviesActivity

class MoviesTabSelectLambda(private val activity: MoviesActivity, private val kind: Int) : Function1<Boolean, Unit> {
    /**
     * The Boolean parameter is not read; the outcome depends only on kind.
     */
    override fun invoke(selected: Boolean) {
        when (kind) {
            0 -> {
                val moviesActivity = activity;
                moviesActivity.binding.MoviesInteresting.setTextColor(ContextCompat.getColor(moviesActivity, R.color.colorPrimary))
                moviesActivity.binding.MoviesInteresting.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(moviesActivity, R.color.white)))
                // Order matters: currentMovieTab must still point at the previous tab while it is
                // restyled, and is reassigned only afterwards.
                moviesActivity.currentMovieTab.setTextColor(ContextCompat.getColor(moviesActivity, R.color.src_downloadingtab1_color))
                moviesActivity.currentMovieTab.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(moviesActivity, R.color.background)))
                moviesActivity.currentMovieTab = moviesActivity.binding.MoviesInteresting;
                // The spinner is turned on and the list hidden before loading starts; nothing in
                // this lambda turns them back.
                moviesActivity.binding.swipeRefresh.setRefreshing(true)
                moviesActivity.binding.moviesRecycler.setVisibility(View.GONE)
                moviesActivity.loadTrendingData(moviesActivity.visitedMoviesUrl)
            }
            // Same steps as the first branch, with MoviesHit and trendingMoviesUrl.
            1 -> {
                val moviesActivity = activity
                moviesActivity.binding.MoviesHit.setTextColor(ContextCompat.getColor(moviesActivity, R.color.colorPrimary))
                moviesActivity.binding.MoviesHit.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(moviesActivity, R.color.white)))
                moviesActivity.currentMovieTab.setTextColor(ContextCompat.getColor(moviesActivity, R.color.src_downloadingtab1_color))
                moviesActivity.currentMovieTab.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(moviesActivity, R.color.background)))
                moviesActivity.currentMovieTab = moviesActivity.binding.MoviesHit
                moviesActivity.binding.swipeRefresh.setRefreshing(true)
                moviesActivity.binding.moviesRecycler.setVisibility(View.GONE)
                moviesActivity.loadTrendingData(moviesActivity.trendingMoviesUrl)
            }
            else -> {
                // Every kind other than 0 or 1 lands here, selecting MoviesNewLaunched and loading
                // recentMoviesUrl.
                val moviesActivity = activity
                moviesActivity.binding.MoviesNewLaunched.setTextColor(ContextCompat.getColor(moviesActivity, R.color.colorPrimary))
                moviesActivity.binding.MoviesNewLaunched.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(moviesActivity, R.color.white)))
                moviesActivity.currentMovieTab.setTextColor(ContextCompat.getColor(moviesActivity, R.color.src_downloadingtab1_color))
                moviesActivity.currentMovieTab.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(moviesActivity, R.color.background)))
                moviesActivity.currentMovieTab = moviesActivity.binding.MoviesNewLaunched
                moviesActivity.binding.swipeRefresh.setRefreshing(true)
                moviesActivity.binding.moviesRecycler.setVisibility(View.GONE)
                moviesActivity.loadTrendingData(moviesActivity.recentMoviesUrl)
            }
        };
    }
}
