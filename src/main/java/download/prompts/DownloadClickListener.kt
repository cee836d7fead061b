/*
 * Handles a click that starts a video download from a bottom dialog. It checks storage permission
 * up to Android 10 and notification permission on Android 13 and later, then starts the file
 * download, logs analytics events and shows either an interstitial ad or, for premium users, the
 * completion and rate dialogs. The mode field picks between two variants of this flow; they differ
 * in event names, in how the dialog is closed and in which callbacks follow the ad. When a
 * permission is missing, the flow stops here and resumes through a callback object that holds the
 * same arguments.
 */
package download.prompts

import android.os.Build
import android.view.View
import android.widget.Toast
import com.nabinbhandari.android.permissions.Permissions
import androidx.core.content.ContextCompat
import app.dialog.BottomDialog
import app.handlers.CommonUtils
import app.config2.DownloadDialogHelper
import app.config2.FlagNotifyingListener
import kotlin.jvm.internal.Ref
import app.network.NetworkUtils
import app.permission.PermissionDialogConfig
import app.compare.AppUtils
import video.downloader.fastdownloader.download.DownloadUtils.DownloadingUtils
import video.downloader.fastdownloader.download.activities.HotVideoPlayer
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData
import video.downloader.fastdownloader.download.R

/**
 * The Ref.ObjectRef fields are shared boxes whose element values are read only when a download
 * actually starts, so a selection changed after this listener was built is still used.
 */
class DownloadClickListener(private val fragment: HotItemFragment, private val baseUrl: String, private val selectedUrl: Ref.ObjectRef<String>, private val selectedQuality: Ref.ObjectRef<String>, private val videoList: VideoApiData, private val title: Ref.ObjectRef<String>, private val dialog: BottomDialog, private val mode: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        // Mode 0 runs the default flow; every other value, including negatives, runs
        // startDataDownload.
        when (mode) {
            0 -> {
                startDownload(fragment, baseUrl, selectedUrl, selectedQuality, videoList, title, dialog)
            }
            else -> {
                startDataDownload(fragment, baseUrl, selectedUrl, selectedQuality, videoList, title, dialog)
            }
        }
    }

    /**
     * Download flow of the default layout.
     */
    private fun startDownload(
        fragment: HotItemFragment, baseUrl: String, selectedUrl: Ref.ObjectRef<String>,
        selectedQuality: Ref.ObjectRef<String>, videoList: VideoApiData,
        title: Ref.ObjectRef<String>, dialog: BottomDialog
    ) {
        // If the fragment is detached the click does nothing; a host activity that is not a
        // HotVideoPlayer makes this cast throw.
        val player = (fragment.activity ?: return) as HotVideoPlayer
        player.logEvent("downloading_video")
        player.logEvent("video_floating_btn_clicked")

        // The storage permission is only checked up to Android 10
        val hasWritePermission = if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            val type = "android.permission.WRITE_EXTERNAL_STORAGE"
            // checkSelfPermission returns 0 for PERMISSION_GRANTED, so this is true only when the
            // storage permission is already held.
            ContextCompat.checkSelfPermission(player, type) == 0
        } else true

        if (hasWritePermission) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                val notifType = "android.permission.POST_NOTIFICATIONS"
                // On Android 13 and later a missing notification permission pauses the flow: the
                // request goes out with NotificationPermissionCallback, which carries every
                // argument needed to start this same download once answered, and this method
                // returns without downloading.
                if (ContextCompat.checkSelfPermission(player, notifType) != 0) {
                    val callback = NotificationPermissionCallback(fragment, baseUrl, selectedUrl, selectedQuality, videoList, title, dialog, player)
                    val perms = arrayOf("android.permission.POST_NOTIFICATIONS")
                    val rationale = player.getString(R.string.st_notification_permission)
                    val retryAction = FlagNotifyingListener(2, callback)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        val config = PermissionDialogConfig().apply {
                            this.title = "Permission required"; this.message = "Permission required"; this.rationaleMessage = player.getString(R.string.st_notification_permission)
                        }
                        Permissions.check(player, perms, rationale, config, retryAction)
                    } else {
                        callback.invoke(true)
                    }
                    return
                }
            }

            // Reached when storage permission is held or not needed, and notification permission
            // is held or the device is below Android 13.
            Toast.makeText(fragment.requireContext(), fragment.resources.getString(R.string.download_started_browser), Toast.LENGTH_SHORT).show()
            DownloadingUtils.Downloadfile(fragment.requireContext(), baseUrl, selectedUrl.element, selectedQuality.element, videoList, title.element)
            // Unlike startDataDownload, this path does not call dialog.dismiss() itself; the
            // dialog is passed to CommonUtils.dismissAndBuild, whose result seeds the logged event
            // name.
            player.logEvent(CommonUtils.appendExtractorReplaced(videoList, " ", "_", false, CommonUtils.dismissAndBuild(dialog, "downloading_video_from_")))

            // Non-premium users get the interstitial, with PremiumOpener(player, 0) and
            // DirectDownloadHandler as its two callbacks; the latter shows the completion and rate
            // dialogs using the Boolean it is given.
            if (!NetworkUtils.isPremiumUser(fragment.requireContext())) {
                AppUtils.showInterstitialAd(player, fragment.resources.getString(R.string.Inner_Interstitial), "inner", 
                    PremiumOpener(player, 0), DirectDownloadHandler(player, selectedUrl, selectedQuality), false)
            } else {
                // Premium users get the completion and rate dialogs at once, the same steps
                // DirectDownloadHandler runs, with the rate dialog always given true.
                DownloadDialogHelper.showDownloadCompleteDialog(player, player, selectedUrl.element, selectedQuality.element)
                player.showRateDialog(player, player, true)
            }
        } else {
            // Without storage permission on Android 10 or lower nothing downloads now; the request
            // carries DownloadConfirmLambda wrapped in FlagNotifyingListener with flag 1, and the
            // notification step is not reached.
            Permissions.check(player, "android.permission.WRITE_EXTERNAL_STORAGE", null, FlagNotifyingListener(1, DownloadConfirmLambda(fragment, baseUrl, selectedUrl, selectedQuality, videoList, title, dialog, player)))
        }
    }

    /**
     * Download flow of the second layout design.
     */
    private fun startDataDownload(
        fragment: HotItemFragment, baseUrl: String, selectedUrl: Ref.ObjectRef<String>,
        selectedQuality: Ref.ObjectRef<String>, videoList: VideoApiData,
        title: Ref.ObjectRef<String>, dialog: BottomDialog
    ) {
        val player = (fragment.activity ?: return) as HotVideoPlayer
        // This variant logs Design_two_download_click in place of downloading_video.
        player.logEvent("Design_two_download_click")
        player.logEvent("video_floating_btn_clicked")

        // The storage permission is only checked up to Android 10
        val hasWritePermission = if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            val type = "android.permission.WRITE_EXTERNAL_STORAGE"
            ContextCompat.checkSelfPermission(player, type) == 0
        } else true

        if (hasWritePermission) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                val notifType = "android.permission.POST_NOTIFICATIONS"
                // Same notification gate. Here DownloadFallbackLambda continues the
                // download once the prompt answers.
                if (ContextCompat.checkSelfPermission(player, notifType) != 0) {
                    val callback = DownloadFallbackLambda(fragment, baseUrl, selectedUrl, selectedQuality, videoList, title, dialog)
                    val perms = arrayOf("android.permission.POST_NOTIFICATIONS")
                    val rationale = player.getString(R.string.st_notification_permission)
                    val retryAction = FlagNotifyingListener(2, callback)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        val config = PermissionDialogConfig().apply {
                            this.title = "Permission required"; this.message = "Permission required"; this.rationaleMessage = player.getString(R.string.st_notification_permission)
                        }
                        Permissions.check(player, perms, rationale, config, retryAction)
                    } else {
                        callback.invoke(true)
                    }
                    return
                }
            }

            Toast.makeText(fragment.requireContext(), fragment.resources.getString(R.string.download_started_browser), Toast.LENGTH_SHORT).show()
            DownloadingUtils.Downloadfile(fragment.requireContext(), baseUrl, selectedUrl.element, selectedQuality.element, videoList, title.element)
            // This variant dismisses the bottom dialog explicitly right after the download starts
            // and builds the event name from a fresh StringBuilder.
            dialog.dismiss()
            fragment.activity?.let {
                (it as HotVideoPlayer).logEvent(CommonUtils.appendExtractorReplaced(videoList, " ", "_", false, StringBuilder("downloading_video_from_")))
            }

            if (!NetworkUtils.isPremiumUser(fragment.requireContext())) {
                // fragment.activity is read again for the ad and dialog steps; if the fragment was
                // detached in the meantime, the method ends after the download has already
                // started.
                val act = fragment.activity ?: return
                // The ad callbacks here are PremiumStartLambda and PlayerToggleLambda rather than
                // PremiumOpener and DirectDownloadHandler.
                AppUtils.showInterstitialAd(act, fragment.resources.getString(R.string.Inner_Interstitial), "inner", 
                    PremiumStartLambda(act, 0), PlayerToggleLambda(act, selectedUrl, selectedQuality), false)
            } else {
                val act = fragment.activity ?: return
                DownloadDialogHelper.showDownloadCompleteDialog(act, act, selectedUrl.element, selectedQuality.element)
                (act as HotVideoPlayer).showRateDialog(act, act, true)
            }
        } else {
            // Storage denial path of this variant: the retry object is DownloadRetryLambda, again
            // wrapped with flag 1.
            Permissions.check(player, "android.permission.WRITE_EXTERNAL_STORAGE", null, FlagNotifyingListener(1, DownloadRetryLambda(fragment, baseUrl, selectedUrl, selectedQuality, videoList, title, dialog)))
        }
    }
}
