/*
 * Puts the TiktokActivity views into a loading state on the main thread and waits 400 ms. Then, on
 * the main thread, it either schedules a connection dialog, when isInternetConnected is false, or
 * calls createTwitter. The steps run in sequence in one coroutine, so the reset is always in place
 * before either outcome.
 */
package app.download.ui

import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Handler
import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import app.handlers.BaseActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import app.compare.AppUtils
import video.downloader.fastdownloader.download.activities.webActivities.TiktokActivity

internal suspend fun CoroutineScope.loadTiktokDelayed(
    activity: TiktokActivity)
{
    withContext(Dispatchers.Main) {
        activity.binding.frameLayoutTwitter.removeAllViews()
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

    delay(400)

    withContext(Dispatchers.Main) {


        // Inside withContext(Main), Looper.myLooper() returns the main looper, so the !! holds.
        // dialogBox is read when posting, and the dialog call runs 200 ms later.
        if (!activity.isInternetConnected) {
            val dialog = BaseActivity.dialogBox
            Handler(Looper.myLooper()!!).postDelayed(Runnable {
                AppUtils.showDialogConnection(
                    activity,
                    dialog,
                    activity
                )
            }, 200)
        } else if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("isFirstTime3", false)) {
            // A missing isFirstTime3 key reads as false and reaches the else branch; both branches
            // call createTwitter.
            activity.createTwitter()
        } else {
            activity.createTwitter()
        }
    }
}
