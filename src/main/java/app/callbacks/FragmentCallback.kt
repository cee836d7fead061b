package app.callbacks

import actions.ActivityAction
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import statussaver.ui.ImageStatusFragment
import statussaver.ui.VideoStatusFragment
import statussaver.ui.delayedStatusRefresh
import statussaver.ui.delayedStatusUpdate
import app.compare.AppUtils
import status.StatusItem
import video.downloader.fastdownloader.download.statussaver.fragment.StartFragment

/**
 * A status tab's item click, called by the grid with (position, the grid's whole list). Kind 3
 * (audio) plays the list from that position in the status saver's player dialog; kind 4 (images)
 * and 5 (videos) show the interstitial, then open the viewer on that position.
 */
class FragmentCallback(private val fragment: Fragment, private val kind: Int) : (Any?, Any?) -> Unit {
    override fun invoke(position: Any?, list: Any?) {
        val index = position as Int
        val items = list as ArrayList<StatusItem>
        if (kind == 3) {
            val startFragment = fragment.parentFragment as StartFragment
            startFragment.currentIndex = index
            startFragment.showMediaPlayerDialog(items, false)
            return
        }
        val activity = fragment.requireActivity()
        AppUtils.showInterstitialAd(
            activity,
            activity.resources.getString(2132017763),
            "inner",
            ActivityAction(activity, 1),
            { _: Boolean ->
                fragment.lifecycleScope.launch {
                    if (kind == 4) delayedStatusUpdate(index, items, fragment as ImageStatusFragment)
                    else delayedStatusRefresh(index, items, fragment as VideoStatusFragment)
                }
            },
            true
        )
    }
}
