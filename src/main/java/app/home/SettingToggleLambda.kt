/*
 * A one-argument function object that passes its argument, cast to Boolean, to the main activity's
 * showRateDialog together with both activities. Every index, 0 through 4 and any other value,
 * makes the same call, so index has no effect on the result.
 */
package app.home

import androidx.fragment.app.FragmentActivity
import video.downloader.fastdownloader.download.activities.MainActivity

class SettingToggleLambda(
    val mainActivity: MainActivity,
    val fragmentActivity: FragmentActivity,
    val index:Int
):(Any?) -> Unit {
    override fun invoke(it: Any?) {
        // A null or non-Boolean argument makes the cast throw before showRateDialog is called.
        when (index) {
            0 -> mainActivity.showRateDialog(
                mainActivity,
                fragmentActivity,
                it as Boolean
            )
            1 -> mainActivity.showRateDialog(
                mainActivity,
                fragmentActivity,
                it as Boolean
            )
            2 -> mainActivity.showRateDialog(
                mainActivity,
                fragmentActivity,
                it as Boolean
            )
            3 -> mainActivity.showRateDialog(
                mainActivity,
                fragmentActivity,
                it as Boolean
            )
            4 -> mainActivity.showRateDialog(
                mainActivity,
                fragmentActivity,
                it as Boolean
            )
            else -> mainActivity.showRateDialog(
                mainActivity,
                fragmentActivity,
                it as Boolean
            )
        }
    }
}
