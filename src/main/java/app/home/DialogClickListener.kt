/*
 * Handles a click on a dialog button. Every mode loads the exit interstitial with the same ad unit
 * id and then dismisses the dialog. The mode then picks the follow-up: 0, 1, 3 and any other value
 * each launch a separate delayed action on Dispatchers.IO, while 2 stops after dismissing. The ad
 * load and the dismissal run on the calling thread before any coroutine starts.
 */
package app.home

import android.app.Dialog
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.compare.AppUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import video.downloader.fastdownloader.download.R

/**
 * The mode is fixed at construction, so one listener instance always runs the same branch, and the
 * fragment is read only for its resources.
 */
class DialogClickListener(
    private val contexts: FragmentActivity,
    private val fragment: BrowserFragment,
    private val dialog: Dialog,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (mode) {

            0 -> {
                val adUnitId = fragment.resources.getString(R.string.exit_interstitial_browser)
                AppUtils.loadExitInterstitialAd(contexts, adUnitId)
                dialog.dismiss()
                // Each launch uses a new CoroutineScope, so the follow-up runs on its own and
                // onClick returns right after starting it.
                CoroutineScope(Dispatchers.IO).launch {
                    delayedPlayerExit(contexts)
                }
            }

            1 -> {
                val adUnitId = fragment.resources.getString(R.string.exit_interstitial_browser)
                AppUtils.loadExitInterstitialAd(contexts, adUnitId)
                dialog.dismiss()
                CoroutineScope(Dispatchers.IO).launch {
                    delayedOpenPlayer(contexts)
                }
            }

            // Mode 2 starts no follow-up, so only the ad load and the dismissal happen.
            2 -> {
                val adUnitId = fragment.resources.getString(R.string.exit_interstitial_browser)
                AppUtils.loadExitInterstitialAd(contexts, adUnitId)
                dialog.dismiss()
            }


            3 -> {
                val adUnitId = fragment.resources.getString(R.string.exit_interstitial_browser)
                AppUtils.loadExitInterstitialAd(contexts, adUnitId)
                dialog.dismiss()
                CoroutineScope(Dispatchers.IO).launch {
                    delayedTabsOpen(contexts, fragment)
                }
            }

            else -> {
                val adUnitId = fragment.resources.getString(R.string.exit_interstitial_browser)
                AppUtils.loadExitInterstitialAd(contexts, adUnitId)
                dialog.dismiss()
                CoroutineScope(Dispatchers.IO).launch {
                    delayedActivityCheck(contexts)
                }
            }
        }
    }
}
