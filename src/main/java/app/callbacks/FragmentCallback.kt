package app.callbacks

import actions.ActivityAction
import androidx.fragment.app.Fragment
import app.compare.AppUtils
import status.StatusItem
import video.downloader.fastdownloader.download.statussaver.fragment.StartFragment
import video.downloader.fastdownloader.download.R

/**
 * A status tab's item click, called by the grid with (position, the grid's whole list). Kind 3
 * (audio) plays the list from that position in the status saver's player dialog; kind 4 (images)
 * and 5 (videos) show the interstitial, then open the viewer on that position (ListItemMutator).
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
            activity.resources.getString(R.string.Inner_Interstitial),
            "inner",
            ActivityAction(activity, 1),
            ListItemMutator(fragment, index, items, if (kind == 4) 2 else 3),
            true
        )
    }
}
