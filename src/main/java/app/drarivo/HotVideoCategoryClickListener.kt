/*
 * Handles taps on the hot video category buttons. Each tap logs an analytics event and checks
 * connectivity, then either shows a toast or passes a HotVideoPlayerLauncher to
 * AppUtils.showInterstitialAd. The three branches run the same steps, and [mode] changes only the
 * integers handed to the launcher and to PremiumStartLambda. Nothing happens once the fragment is
 * detached, because the activity is read from the fragment on each tap.
 */
package app.drarivo

import android.view.View
import android.widget.Toast
import androidx.fragment.app.FragmentActivity

import app.compare.AppUtils
import download.prompts.PremiumStartLambda
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.activities.MainActivity

/**
 * Click listener for the hot video category buttons; [mode] selects the
 * launcher variant and the ad callback.
 */
class HotVideoCategoryClickListener(
    val fragment:   DrariVoFragment,
    val context:    FragmentActivity,
    val mode:       Int
) : View.OnClickListener {

    /**
     * Mapping by mode: 0 gives launcher 1 and PremiumStartLambda 12, 1 gives launcher 2 and 14,
     * and any other value gives launcher 0 and 9.
     */
    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                val activity = fragment.activity
                if (activity != null) {
                    // The host must be MainActivity for logEvent; any other host makes this cast
                    // throw ClassCastException.
                    activity as MainActivity
                    activity.logEvent("HotVideoCategoryExplore")
                    // The ad and launcher are set up only when AppUtils.isOnline is true; offline
                    // taps just show the connection toast.
                    if (AppUtils.isOnline(activity)) {
                        val title = activity.getString(R.string.trending)
                        // The launcher receives both the fragment's activity and the separate
                        // context that was passed to this listener.
                        val callback = HotVideoPlayerLauncher(fragment, activity, context, 1)
                        AppUtils.showInterstitialAd(activity, title, "inner", PremiumStartLambda(activity, 12), callback, true)
                    } else {
                        Toast.makeText(activity, activity.resources.getString(R.string.please_check_internet_connection), Toast.LENGTH_SHORT).show()
                    }
                }
            }
            1 -> {
                val activity = fragment.activity
                if (activity != null) {
                    activity as MainActivity
                    activity.logEvent("HotVideoCategoryExplore")
                    if (AppUtils.isOnline(activity)) {
                        val title = activity.getString(R.string.trending)
                        val callback = HotVideoPlayerLauncher(fragment, activity, context, 2)
                        AppUtils.showInterstitialAd(activity, title, "inner", PremiumStartLambda(activity, 14), callback, true)
                    } else {
                        Toast.makeText(activity, activity.resources.getString(R.string.please_check_internet_connection), Toast.LENGTH_SHORT).show()
                    }
                }
            }
            else -> {
                val activity = fragment.activity
                if (activity != null) {
                    activity as MainActivity
                    activity.logEvent("HotVideoCategoryExplore")
                    if (AppUtils.isOnline(activity)) {
                        val title = activity.getString(R.string.trending)
                        val callback = HotVideoPlayerLauncher(fragment, activity, context, 0)
                        AppUtils.showInterstitialAd(activity, title, "inner", PremiumStartLambda(activity, 9), callback, true)
                    } else {
                        Toast.makeText(activity, activity.resources.getString(R.string.please_check_internet_connection), Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }
}
