/*
 * Runs once a connectivity check for a confirmed download finishes. With a connection it shows a
 * toast, starts the download, closes the bottom sheet and logs an event. It then either shows the
 * download-complete and rate dialogs directly, or goes through an interstitial ad that is handed a
 * PermissionRetryHandler showing the same dialogs. Title, URL and extra come from shared Ref
 * holders read when invoke runs, so values stored before then are used. A false result does
 * nothing.
 */
package app.drarivo

import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import app.config2.DownloadDialogHelper
import app.download.ui2.ActionCallback
import app.compare.AppUtils
import app.dialog.BottomDialog
import kotlin.jvm.internal.Ref
import app.network.NetworkUtils
import video.downloader.fastdownloader.download.DownloadUtils.DownloadingUtils
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.activities.MainActivity
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData

class DownloadConfirmHandler(
    private val fragment: ShotsItemFragment,
    private val url: String,
    private val titleRef: Ref.ObjectRef<String>,
    private val urlRef: Ref.ObjectRef<String>,
    private val data: VideoApiData,
    private val extraRef: Ref.ObjectRef<String>,
    private val dialog: BottomDialog,
    private val activity: FragmentActivity,
) : (Boolean) -> Unit {
    override fun invoke(isConnected: Boolean) {
        if (isConnected) {
            Toast.makeText(
                fragment.requireContext(),
                fragment.getResources().getString(R.string.download_started),
                Toast.LENGTH_SHORT
            ).show()
            // requireContext throws IllegalStateException if the fragment is no longer attached
            // when this callback fires.
            DownloadingUtils.Downloadfile(fragment.requireContext(), url, titleRef.element, urlRef.element, data, extraRef.element)
            // The logged event name turns the extractor's spaces into underscores, so "my site"
            // gives "downloading_video_from_my_site". The cast needs the fragment's context to be
            // a MainActivity.
            dialog.dismiss()
            (fragment.getContext() as MainActivity).logEvent("downloading_video_from_" + data.extractor.replace(" ", "_"))
            // On this branch the rate dialog always gets true. On the ad branch
            // PermissionRetryHandler passes on whatever Boolean the ad code gives it.
            if (NetworkUtils.shouldSkipAd(fragment.requireContext())) {
                DownloadDialogHelper.showDownloadCompleteDialog(
                    activity as MainActivity,
                    activity,
                    titleRef.element,
                    urlRef.element
                )
                activity.showRateDialog(
                    activity,
                    fragment.requireContext(),
                    true
                )
            } else {
                // The Ref objects themselves, not their current strings, go to
                // PermissionRetryHandler, so it reads title and URL only when the ad flow calls
                // it.
                AppUtils.showInterstitialAd(
                    activity as MainActivity,
                    activity.getString(R.string.inter_download_complete),
                    "inner",
                    ActionCallback(activity, 7),
                    PermissionRetryHandler(
                        activity,
                        titleRef,
                        urlRef,
                        fragment
                    ),
                    false
                )
            }
        }
    }
}
