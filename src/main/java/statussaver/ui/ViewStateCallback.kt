/*
 * A one-method callback whose behaviour is chosen by kind. Kind 0 waits briefly, then navigates to
 * the status view only if a fixed destination is still current. Kind 1 shows an interstitial ad
 * and passes a new kind-0 callback to showInterstitialAd. Any other kind takes a Boolean and
 * either defers to updatePermissionUi or shows the list, using the same ad rule as the reload
 * functions.
 */
package statussaver.ui

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.compare.AppUtils as AdUtils
import app.compare.AppUtils
import app.network.NetworkUtils
import download.prompts.PremiumStartLambda
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import video.downloader.fastdownloader.download.R

class ViewStateCallback(
    @JvmField val fragment: StatusSaveFragment,
    @JvmField val kind: Int
) : Function1<Any?, Unit> {

    /**
     * obj is cast according to kind: Boolean for kind 0 and the fallback branch, Number for kind
     * 1. A value of another type throws ClassCastException.
     */
    override fun invoke(obj: Any?) {
        when (kind) {
            0 -> {
                obj as Boolean
                fragment.lifecycleScope.launch {
                    // The delay runs inside lifecycleScope, so the navigation is dropped if the
                    // fragment's lifecycle is destroyed during the 200 ms wait.
                    delay(200L)
                    // Navigate away only if the given destination is still the current one
                    val destination = AppUtils.findNavController(fragment).currentDestination
                    // Checking the current destination after the delay prevents navigating when
                    // the destination has already changed in the meantime.
                    if (destination != null && destination.id == 2131364150) {
                        AppUtils.findNavController(fragment).navigate(R.id.status_view_fragment)
                    }
                }
            }
            1 -> {
                (obj as Number).toInt()
                val activity = fragment.activity
                // Without an attached activity there is no context for the ad, so this branch does
                // nothing.
                if (activity != null) {
                    val string: String = activity.resources.getString(R.string.Inner_Interstitial)
                    // The kind-0 callback handed to the ad call carries the delayed navigation
                    // handled above.
                    val callback = ViewStateCallback(fragment, 0)
                    AdUtils.showInterstitialAd(activity, string, "inner", PremiumStartLambda(activity, 21), callback, true)
                }
            }
            else -> {
                // true gives the same empty-state handling as reloadListItems: the permission UI
                // is shown and the ad area is hidden.
                if (obj as Boolean) {
                    fragment.updatePermissionUi()
                    fragment.binding.contentLayout.setVisibility(View.GONE)
                } else {
                    if ((fragment.adapter?.items?.size)!! > 2) {
                        val activity = fragment.activity
                        // Unlike the reload functions, a detached fragment leaves contentLayout
                        // unchanged here, while the list views below are still updated.
                        if (activity != null) {
                            if (AppUtils.canShowAds(activity) && !NetworkUtils.isAdFree(activity)) {
                                fragment.loadNativeAd()
                                fragment.binding.contentLayout.setVisibility(View.VISIBLE)
                            } else {
                                fragment.binding.contentLayout.setVisibility(View.GONE)
                            }
                        }
                    } else {
                        fragment.binding.contentLayout.setVisibility(View.GONE)
                    }
                    fragment.binding.groupView.setVisibility(View.GONE)
                    fragment.binding.refreshLayout.setVisibility(View.VISIBLE)
                    fragment.binding.retryButton.setVisibility(View.GONE)
                }
            }
        }
    }
}
