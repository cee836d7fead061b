/*
 * Switches the TwitterActivity views to a loading state on the main thread, then suspends for 300
 * ms and returns to the main dispatcher. The caller's coroutine resumes only once the reset and
 * the wait are done, so its next step sees the reset views.
 */
package app.download.ui

import android.graphics.Color
import android.graphics.PorterDuff
import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import video.downloader.fastdownloader.download.activities.webActivities.TwitterActivity

internal suspend fun CoroutineScope.loadTwitterDelayed(
    activity: TwitterActivity)
{
    // View changes must happen on the thread that owns the views, so this block runs under
    // Dispatchers.Main regardless of the caller's dispatcher.
    withContext(Dispatchers.Main) {
        activity.binding.frameLayoutTwitter.removeAllViews()
        // SRC_IN keeps the drawable's alpha and replaces its colour with yellow.
        activity.binding.progressBar.progressDrawable.setColorFilter(
            Color.YELLOW,
            PorterDuff.Mode.SRC_IN
        )
        activity.binding.progressBar11.visibility = View.VISIBLE
        activity.binding.btnBack.visibility = View.GONE
        activity.binding.llFeasture.visibility = View.VISIBLE
        activity.binding.txtHelp.visibility = View.GONE
        activity.binding.btnGoPremium.visibility = View.GONE
        activity.binding.txtUrl.text = ""
        activity.binding.mainFrame.visibility = View.GONE
    }

    // Suspends without blocking the main thread, which can draw the reset state meanwhile.
    delay(300)

    withContext(Dispatchers.Main) {
    }
}
