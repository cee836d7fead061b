/*
 * With taskType 0, only the refresh spinner is switched on. Any other value animates scrollX of
 * horizontalScroll to 300 over 1000 ms.
 */
package app.handlers

import android.animation.ObjectAnimator
import app.home.ScrollResetAnimatorListener
import video.downloader.fastdownloader.download.activities.TrendingActivity

// Runnable: either starts the horizontal scroll animation or triggers swipe-refresh
class TrendingRunnable(val activity: TrendingActivity, val taskType: Int) : Runnable {
    override fun run() {
        if (taskType == 0) {
            // Setting isRefreshing in code shows the spinner without calling the
            // OnRefreshListener.
            activity.binding.swipeRefresh.isRefreshing = true
        } else {
            val animator = ObjectAnimator.ofInt(activity.binding.horizontalScroll, "scrollX", 300)
            animator.duration = 1000L
            animator.addListener(ScrollResetAnimatorListener(activity, 4))
            animator.start()
        }
    }
}
