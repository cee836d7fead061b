/*
 * Handles the download button of a Facebook download dialog. If the chosen quality is flagged as
 * already downloaded, it replays that file instead of downloading. Otherwise it first checks the
 * storage permission on Android 10 and below, or the notification permission on Android 13 and up,
 * and hands the download to a permission callback when one is missing. When neither is missing it
 * starts the download, logs it, and shows either an interstitial ad or the completion and rate
 * dialogs. The mode, fixed by which constructor is used, picks the callbacks, the ad argument and
 * the extra logging.
 */
package app.download.ui

import androidx.core.content.ContextCompat
import android.content.Intent
import android.os.Build
import android.view.View
import android.widget.Toast
import androidx.core.content.FileProvider
import app.compare.AppUtils
import app.config2.DownloadDialogHelper
import app.config2.FlagNotifyingListener
import app.dialog.BottomDialog
import app.handlers.CommonUtils
import app.permission.PermissionDialogConfig
import app.network.NetworkUtils
import logging.Logger
import com.nabinbhandari.android.permissions.Permissions
import java.io.File
import kotlin.jvm.internal.Ref
import video.downloader.fastdownloader.download.DownloadUtils.DownloadingUtils
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.activities.webActivities.FacebookActivity
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData

/**
 * The primary constructor is private, so callers use one of the two secondary constructors; these
 * take the same parameters in a different order, and the order fixes mode to 0 or 1. The Ref
 * holders are read only at click time, so values the dialog stores in them after construction are
 * the ones used.
 */
class FacebookDownloadClickListener private constructor(
    private val activity: FacebookActivity,
    private val dialog: BottomDialog,
    private val baseUrl: String,
    private val selectedUrl: Ref.ObjectRef<String>,
    private val selectedQuality: Ref.ObjectRef<String>,
    private val videoList: VideoApiData,
    private val title: Ref.ObjectRef<String>,
    private val isAlreadyDownloadedQuality: Ref.BooleanRef,
    private val isAlreadyDownloadedQualityPath: Ref.ObjectRef<String>,
    private val mode: Int,
) : View.OnClickListener {

    /**
     * Putting the two already-downloaded refs before activity selects this overload, which fixes
     * mode to 0 and so the DesignOne callbacks.
     */
    constructor(
        isAlreadyDownloadedQuality: Ref.BooleanRef,
        isAlreadyDownloadedQualityPath: Ref.ObjectRef<String>,
        activity: FacebookActivity,
        dialog: BottomDialog,
        baseUrl: String,
        selectedUrl: Ref.ObjectRef<String>,
        selectedQuality: Ref.ObjectRef<String>,
        videoList: VideoApiData,
        title: Ref.ObjectRef<String>,

    ) : this(activity, dialog, baseUrl, selectedUrl, selectedQuality, videoList, title, isAlreadyDownloadedQuality, isAlreadyDownloadedQualityPath, 0)

    /**
     * Putting activity first selects this overload, which fixes mode to 1; because the parameter
     * types come in a different order, the two overloads have distinct JVM signatures.
     */
    constructor(
        activity: FacebookActivity,
        isAlreadyDownloadedQuality: Ref.BooleanRef,
        isAlreadyDownloadedQualityPath: Ref.ObjectRef<String>,
        dialog: BottomDialog,
        baseUrl: String,
        selectedUrl: Ref.ObjectRef<String>,
        selectedQuality: Ref.ObjectRef<String>,
        videoList: VideoApiData,
        title: Ref.ObjectRef<String>,

    ) : this(activity, dialog, baseUrl, selectedUrl, selectedQuality, videoList, title, isAlreadyDownloadedQuality, isAlreadyDownloadedQualityPath, 1)

    override fun onClick(v: View?) {
        // The second design logs its own click event first
        if (mode == 1) {
            activity.logEvent("Design_two_download_click")
        }
        // Whatever the dialog last stored in the flag decides between replaying an existing file
        // and downloading again.
        if (isAlreadyDownloadedQuality.element) {
            // The path is logged before it is checked, so an empty path gets logged too.
            Logger.appendAndLog(isAlreadyDownloadedQualityPath.element, StringBuilder("DownloadDialog: "), "path")
            // A flag set with a blank or whitespace-only path falls through to the try-again toast
            // and leaves the dialog open.
            if (isAlreadyDownloadedQualityPath.element.trim().isNotEmpty()) {
                activity.logEvent("First_time_already_downloaded_video_play")
                Toast.makeText(
                    activity,
                    activity.resources.getString(R.string.download_video_already_exists),
                    Toast.LENGTH_SHORT
                ).show()
                dialog.dismiss()
                // Sets the existing file's last-modified time to now before it is played.
                File(CommonUtils.trimString(isAlreadyDownloadedQualityPath.element)).setLastModified(
                    System.currentTimeMillis()
                )
                // The in-app player is tried first; any exception it throws switches to a system
                // viewer.
                try {
                    AppUtils.openProVideoPlayer(activity, File(isAlreadyDownloadedQualityPath.element.trim()))
                } catch (e: Exception) {
                    val newIntent = Intent("android.intent.action.VIEW")
                    val mFile = File(CommonUtils.trimString(isAlreadyDownloadedQualityPath.element))
                    // The file is exposed as a content URI under this authority, which must match
                    // a FileProvider the app declares, otherwise getUriForFile throws.
                    val path = FileProvider.getUriForFile(
                        activity,
                        "com.mediastudio.allvideodownloader.downloadvideoshd.bestdownloader.fileprovider",
                        mFile
                    )
                    newIntent.setDataAndType(path, "video/*")
                    // Grants the chosen viewer read access to the content URI; without the grant
                    // it cannot open the file.
                    newIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

                    val chooser = Intent.createChooser(newIntent, "View using")
                    activity.startActivity(chooser)
                }

            } else {
                Toast.makeText(
                    activity,
                    activity.resources.getString(R.string.please_try_again),
                    Toast.LENGTH_SHORT
                ).show()
            }
        } else {
            activity.logEvent("downloading_video")


            activity.logEvent("video_floating_btn_clicked")

            // Storage permission is checked only up to Android 10 (API 29); checkSelfPermission
            // returns 0 when granted, so any other value means it is missing and the download
            // waits for the permission result.
            if ((Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(
                    activity, "android.permission.WRITE_EXTERNAL_STORAGE"
                ) != 0)
            ) {
                // In mode 0 the result goes to the DesignOne storage callback and in mode 1 to
                // FacebookDownloadPermissionCallback; both are built from the same refs, so they
                // read the same selections when they run.
                Permissions.check(
                    activity,
                    "android.permission.WRITE_EXTERNAL_STORAGE",
                    null,
                    FlagNotifyingListener(
                        1,
                        if (mode == 0) FacebookDesignOneStorageCallback(
                            activity,
                            baseUrl,
                            selectedUrl,
                            selectedQuality,
                            videoList,
                            title,
                            dialog
                        ) else FacebookDownloadPermissionCallback(
                            activity,
                            baseUrl,
                            selectedUrl,
                            selectedQuality,
                            videoList,
                            title,
                            dialog
                        )
                    )
                )
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(
                    activity,
                    "android.permission.POST_NOTIFICATIONS"
                ) != 0
            ) {
                // Reached on Android 13 (API 33) or later when notifications are not yet allowed;
                // the callback is typed (Boolean) -> Unit so the permission result can be passed
                // straight to it.
                val callback: (Boolean) -> Unit = if (mode == 0) FacebookDesignOneNotificationCallback(
                    activity,
                    baseUrl,
                    selectedUrl,
                    selectedQuality,
                    videoList,
                    title,
                    dialog
                ) else FacebookPermissionCallback(
                    activity,
                    baseUrl,
                    selectedUrl,
                    selectedQuality,
                    videoList,
                    title,
                    dialog
                )
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // This config carries the title, subtitle and message that are handed to
                    // Permissions.check together with the rationale string.
                    val requestPermissionsAndShowToast = PermissionDialogConfig()
                    requestPermissionsAndShowToast.title = "Permission required"
                    requestPermissionsAndShowToast.subtitle = "Permission required"
                    requestPermissionsAndShowToast.message = activity.getString(R.string.st_notification_permission)
                    Permissions.check(
                        activity,
                        arrayOf("android.permission.POST_NOTIFICATIONS"),
                        activity.getString(R.string.st_notification_permission),
                        requestPermissionsAndShowToast,
                        FlagNotifyingListener(2, callback)
                    )
                } else {
                    callback.invoke(true)
                }
            } else {
                // Neither permission is missing here, so the download starts directly.
                Toast.makeText(
                    activity,
                    activity.resources.getString(R.string.download_video_started),
                    Toast.LENGTH_SHORT
                ).show()
                // The ref elements are read now, so the URL, quality and title the dialog last
                // stored are what get downloaded.
                DownloadingUtils.Downloadfile(
                    activity,
                    baseUrl,
                    selectedUrl.element,
                    selectedQuality.element,
                    videoList,
                    title.element
                )

                // The analytics event name is built by CommonUtils from the dialog, the
                // downloading_video_from_ prefix and videoList, then logged.
                var builder =
                    CommonUtils.appendExtractorReplaced(
                        videoList, " ", "_", false,
                        CommonUtils.dismissAndBuild(
                            dialog,
                            "downloading_video_from_",
                        )
                    )
                activity.logEvent(builder)
                // Users without ad-free access see an interstitial; OpenPremiumLambda gets 4 in
                // mode 0 and 1 in mode 1, and the callback passed after it is chosen by mode as
                // well.
                if (!NetworkUtils.isAdFree(activity)) {
                    AppUtils.showInterstitialAd(
                        activity,
                        activity.resources.getString(R.string.admob_interstitial),
                        "inner", OpenPremiumLambda(activity, if (mode == 0) 4 else 1),
                        if (mode == 0) FacebookDownloadCallback(
                            activity, selectedUrl, selectedQuality, activity
                        ) else FacebookDesignTwoAdCallback(
                            activity, selectedUrl, selectedQuality, activity
                        ), false
                    )

                } else {
                    // Ad-free users go straight to the completion dialog and then the rate dialog,
                    // with the activity passed for both context arguments.
                    DownloadDialogHelper.showDownloadCompleteDialog(
                        activity,
                        activity,
                        selectedUrl.element,
                        selectedQuality.element
                    )
                    activity.showRateDialog(
                        activity, activity,
                        true
                    )
                }
            }

        }
    }
}
