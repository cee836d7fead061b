/*
 * One click handler with two constructors; the one used sets designTwo, and that flag picks the
 * logged event, the permission continuation, the premium opener code and the ad callback on each
 * branch. Selections come from shared Ref holders read at click time, so choices made on the sheet
 * after the listener was built still reach the download. A click plays a saved quality, or asks
 * for at most one permission and hands the rest to that prompt's listener, or downloads at once,
 * dismisses the sheet and shows the ad or the premium dialogs.
 */
package app.handlers

import android.os.Build
import android.view.View
import android.widget.Toast
import app.compare.AppUtils
import app.config2.DownloadDialogHelper
import app.config2.FlagNotifyingListener
import app.dialog.BottomDialog
import app.network.NetworkUtils
import app.permission.PermissionDialogConfig
import com.nabinbhandari.android.permissions.Permissions
import java.io.File
import kotlin.jvm.internal.Ref
import androidx.core.content.ContextCompat
import video.downloader.fastdownloader.download.DownloadUtils.DownloadingUtils
import video.downloader.fastdownloader.download.activities.TiktokHelpActivity
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData
import video.downloader.fastdownloader.download.R

/**
 * The TikTok help screen's download buttons on its quality sheet, as TikTok's own: an already
 * downloaded quality is played, else the download starts once storage (API 29 and lower) and
 * notifications (API 33 and up) are granted, then the interstitial or, ad-free, the completion
 * and rate dialogs. designTwo is the one-tap button of the download-all row.
 */
class TiktokHelpDownloadClickListener private constructor(
    private val designTwo: Boolean,
    private val activity: TiktokHelpActivity,
    private val downloaded: Ref.BooleanRef,
    private val downloadedPath: Ref.ObjectRef<String>,
    private val dialog: BottomDialog,
    private val baseUrl: String,
    private val selectedUrl: Ref.ObjectRef<String>,
    private val selectedQuality: Ref.ObjectRef<String>,
    private val videoData: VideoApiData,
    private val title: Ref.ObjectRef<String>
) : View.OnClickListener {

    /**
     * Argument order tells the constructors apart: downloaded first builds the standard button,
     * with designTwo false.
     */
    constructor(downloaded: Ref.BooleanRef, downloadedPath: Ref.ObjectRef<String>, activity: TiktokHelpActivity, dialog: BottomDialog, baseUrl: String, selectedUrl: Ref.ObjectRef<String>, selectedQuality: Ref.ObjectRef<String>, videoData: VideoApiData, title: Ref.ObjectRef<String>) :
        this(false, activity, downloaded, downloadedPath, dialog, baseUrl, selectedUrl, selectedQuality, videoData, title)

    /**
     * Activity first builds the download-all row's button, with designTwo true.
     */
    constructor(activity: TiktokHelpActivity, downloaded: Ref.BooleanRef, downloadedPath: Ref.ObjectRef<String>, dialog: BottomDialog, baseUrl: String, selectedUrl: Ref.ObjectRef<String>, selectedQuality: Ref.ObjectRef<String>, videoData: VideoApiData, title: Ref.ObjectRef<String>) :
        this(true, activity, downloaded, downloadedPath, dialog, baseUrl, selectedUrl, selectedQuality, videoData, title)

    override fun onClick(v: View?) {
        if (designTwo) activity.logEvent("Design_two_download_click")
        // A quality already saved is not downloaded again; the click only plays it or reports the
        // missing path.
        if (downloaded.element) {
            // trim makes a blank path count as missing: a path of "  " shows the not-found toast
            // and leaves the sheet open.
            if (downloadedPath.element.trim().isNotEmpty()) {
                activity.logEvent("First_time_already_downloaded_video_play")
                Toast.makeText(activity, activity.resources.getString(R.string.st_already_saved), Toast.LENGTH_SHORT).show()
                dialog.dismiss()
                AppUtils.openProVideoPlayer(activity, File(downloadedPath.element.trim()))
            } else {
                Toast.makeText(activity, activity.resources.getString(R.string.extract_path_not_found), Toast.LENGTH_SHORT).show()
            }
            // Returning here keeps a saved quality from falling through to the download steps.
            return
        }
        activity.logEvent("downloading_video")
        val sdk = Build.VERSION.SDK_INT
        // 0 is PackageManager.PERMISSION_GRANTED; storage is asked for only on API 29 and lower,
        // so on API 30 to 32 the download starts at once.
        if (sdk <= 29 && ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
            val afterStorage: (Boolean) -> Unit =
                if (designTwo) TiktokHelpDownloadAction(activity, baseUrl, selectedUrl, selectedQuality, videoData, title, dialog)
                else TiktokDownloadLambda(activity, baseUrl, selectedUrl, selectedQuality, videoData, title, dialog)
            // FlagNotifyingListener is given 1 here and 2 for the notification prompt, along with
            // the continuation designTwo picked.
            Permissions.check(activity, "android.permission.WRITE_EXTERNAL_STORAGE", null, FlagNotifyingListener(1, afterStorage))
        } else if (sdk >= 33 && ContextCompat.checkSelfPermission(activity, "android.permission.POST_NOTIFICATIONS") != 0) {
            // The design-two callback gets the Ref values read now, so a selection changed before
            // the prompt is answered is not seen; the other continuation gets the Refs themselves.
            val afterNotifications: (Boolean) -> Unit =
                if (designTwo) TiktokDownloadCallback(activity, baseUrl, selectedUrl.element, selectedQuality.element, videoData, title.element, dialog)
                else TiktokDownloadConfirmListener(activity, baseUrl, selectedUrl, selectedQuality, videoData, title, dialog)
            // Both titles and the rationale message are set, for the rationale and settings
            // dialogs that Permissions.check may show.
            val config = PermissionDialogConfig()
            config.rationaleTitle = "Permission required"
            config.settingsTitle = "Permission required"
            config.rationaleMessage = activity.getString(R.string.st_notification_permission)
            Permissions.check(activity, arrayOf("android.permission.POST_NOTIFICATIONS"), activity.getString(R.string.st_notification_permission), config, FlagNotifyingListener(2, afterNotifications))
        } else {
            // Reached when the needed permission is already granted, or on API 30 to 32, where
            // neither check applies.
            Toast.makeText(activity, activity.resources.getString(R.string.download_started_browser), Toast.LENGTH_SHORT).show()
            DownloadingUtils.Downloadfile(activity, baseUrl, selectedUrl.element, selectedQuality.element, videoData, title.element)
            // The sheet is dismissed only after Downloadfile returns, so it stays up while that
            // call runs.
            dialog.dismiss()
            activity.logEvent("downloading_video_from_tiktokHelpScreen")
            // Premium users skip the ad and get the completion and rate dialogs directly.
            if (!NetworkUtils.isPremium(activity)) {
                AppUtils.showInterstitialAd(activity, activity.resources.getString(R.string.Inner_Interstitial), "inner",
                    TiktokHelpPremiumOpener(activity, if (designTwo) 1 else 0),
                    if (designTwo) TiktokHelpCallback2(activity, selectedUrl, selectedQuality)
                    else TiktokHelpCallbackLambda(activity, selectedUrl, selectedQuality), false)
            } else {
                // The activity is passed twice, once in each of the helper's first two parameters.
                DownloadDialogHelper.showDownloadCompleteDialog(activity, activity, selectedUrl.element, selectedQuality.element)
                activity.showRateDialog(activity, activity, true)
            }
        }
    }
}
