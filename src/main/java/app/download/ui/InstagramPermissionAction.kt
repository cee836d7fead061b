/*
 * A Boolean callback that calls showRateDialog on activity with secondActivity passed twice and
 * the received flag; every index value leads to this same call.
 */
package app.download.ui

import video.downloader.fastdownloader.download.activities.webActivities.InstagramActivity

internal class InstagramPermissionAction(
    private val activity: InstagramActivity,
    private val secondActivity: InstagramActivity,
    private val index: Int,
) : Function1<Boolean, Unit> {
    override fun invoke(v: Boolean) {
        when (index) {
            0, 1, 2, 3 -> {
                activity.showRateDialog(secondActivity, secondActivity, v)
            }
            else -> {
                activity.showRateDialog(secondActivity, secondActivity, v)
            }
        }
    }
}
