/*
 * Handles a tap by logging an analytics event picked by action through MainActivity.logEvent, then
 * showing the same short toast saying the feature is not available on an ad.
 */
package app.drarivo

import android.app.Activity
import android.view.View
import android.widget.Toast
import video.downloader.fastdownloader.download.activities.MainActivity

/**
 * activity must be a MainActivity, since every branch casts it to that type before logging.
 */
class AdBlockedClickListener(
    val activity: Activity,
    val action: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // action 0 logs the like event and 1 the comment event. Any other value, such as 2 or -1,
        // falls to the share event. The toast text is the same in all three cases.
        when (action) {
            0 -> {
                (activity as MainActivity).logEvent("user_click_like_while_ad")
                Toast.makeText(
                    activity,
                    "This feature not available on ad.",
                    Toast.LENGTH_SHORT
                ).show()
            }

            1 -> {
                (activity as MainActivity).logEvent("user_click_comment_while_ad")
                Toast.makeText(
                    activity,
                    "This feature not available on ad.",
                    Toast.LENGTH_SHORT
                ).show()
            }

            else -> {
                (activity as MainActivity).logEvent("user_click_share_while_ad")
                Toast.makeText(
                    activity,
                    "This feature not available on ad.",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }
}
