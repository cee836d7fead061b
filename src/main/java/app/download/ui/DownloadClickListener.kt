/*
 * Handles a tap on the download button of a BottomDialog shown over TiktokActivity, in one of two
 * near-identical flows picked by caseId. State arrives in Kotlin Ref holders, so onClick reads
 * whatever already-downloaded flag, path, URL, quality and title were last stored in them. If the
 * chosen quality is already saved, the file is played. Otherwise storage permission (SDK 29 and
 * below) and then notification permission (SDK 33 and up) are checked before
 * DownloadingUtils.Downloadfile runs. A missing permission is requested through the permissions
 * library with a callback built from the same state, and non-premium users get an interstitial
 * before the completion dialog.
 */
package app.download.ui

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import android.widget.Toast
import androidx.core.content.FileProvider
import app.config2.DownloadDialogHelper
import app.config2.FlagNotifyingListener
import app.handlers.CommonUtils
import app.network.NetworkUtils
import androidx.core.content.ContextCompat
import app.permission.PermissionDialogConfig
import app.dialog.BottomDialog
import app.compare.AppUtils
import java.io.File
import kotlin.jvm.internal.Ref
import video.downloader.fastdownloader.download.DownloadUtils.DownloadingUtils
import video.downloader.fastdownloader.download.activities.webActivities.TiktokActivity
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData
import video.downloader.fastdownloader.download.R

/**
 * The primary constructor is private, so caseId is only ever 0 or 1, as set by the two secondary
 * constructors. The Ref arguments are kept as the same holder objects, so later writes by the
 * dialog are seen on the next click.
 */
class DownloadClickListener private constructor(
    caseId: Int,
    private val activity: TiktokActivity,
    private val isAlreadyDownloadedQuality: Ref.BooleanRef,
    private val isAlreadyDownloadedQualityPath: Ref.ObjectRef<String>,
    private val dialog: BottomDialog,
    private val baseUrl: String,
    private val selectedUrl: Ref.ObjectRef<String>,
    private val selectedQuality: Ref.ObjectRef<String>,
    private val videoData: VideoApiData,
    private val title: Ref.ObjectRef<String>
) : View.OnClickListener {

    // 0: default download dialog, 1: "design two" download dialog
    private val caseId: Int

    /**
     * Builds the default flow (caseId 0). It differs from the next constructor only in taking the
     * already-downloaded flag before the activity, which is what lets Kotlin tell the two
     * overloads apart.
     */
    constructor(isAlreadyDownloadedQuality: Ref.BooleanRef, isAlreadyDownloadedQualityPath: Ref.ObjectRef<String>, activity: TiktokActivity, dialog: BottomDialog, baseUrl: String, selectedUrl: Ref.ObjectRef<String>, selectedQuality: Ref.ObjectRef<String>, videoData: VideoApiData, title: Ref.ObjectRef<String>) : this(0, activity, isAlreadyDownloadedQuality, isAlreadyDownloadedQualityPath, dialog, baseUrl, selectedUrl, selectedQuality, videoData, title)
    /**
     * Builds the design-two flow (caseId 1), taking the activity as the first argument.
     */
    constructor(activity: TiktokActivity, isAlreadyDownloadedQuality: Ref.BooleanRef, isAlreadyDownloadedQualityPath: Ref.ObjectRef<String>, dialog: BottomDialog, baseUrl: String, selectedUrl: Ref.ObjectRef<String>, selectedQuality: Ref.ObjectRef<String>, videoData: VideoApiData, title: Ref.ObjectRef<String>) : this(1, activity, isAlreadyDownloadedQuality, isAlreadyDownloadedQualityPath, dialog, baseUrl, selectedUrl, selectedQuality, videoData, title)
    init {
        this.caseId = caseId
    }

    /**
     * The tapped View is not used. Every decision comes from caseId, the Ref holders as read at
     * this moment, the SDK level and the current permission state.
     */
    override fun onClick(v: View?) {
        // Any caseId other than 0 runs the design-two flow. It differs only in its extra click
        // event, its callback classes and the OpenPremiumAction id it passes.
        when (caseId) {
            0 -> {
                // Already-downloaded branch: nothing is downloaded, and the saved file is opened
                // instead.
                if (isAlreadyDownloadedQuality.element) {
                    logging.Logger.appendAndLog(isAlreadyDownloadedQualityPath.element, StringBuilder("DownloadDialog: "), "path")
                    // A path that is empty or only whitespace counts as missing. For "  " the
                    // trimmed length is 0, so the not-found toast shows and the dialog is not
                    // dismissed.
                    if (isAlreadyDownloadedQualityPath.element.toString().trim().length > 0) {
                        activity.logEvent("First_time_already_downloaded_video_play")
                        Toast.makeText(activity, activity.resources.getString(R.string.st_already_saved), Toast.LENGTH_SHORT).show()
                        dialog.dismiss()
                        val openOrPrepareDirectory = CommonUtils.trimString(isAlreadyDownloadedQualityPath.element)
                        val videoPath = File(openOrPrepareDirectory)
                        // Stamps the file with the current time as its modification time.
                        // File.setLastModified returns false rather than throwing when the file
                        // does not exist, so the open attempt below still runs.
                        videoPath.setLastModified(System.currentTimeMillis())
                        // Any exception from the in-app player falls through to the system chooser
                        // in the catch block.
                        try {
                            AppUtils.openProVideoPlayer(activity, File(isAlreadyDownloadedQualityPath.element.toString().trim()))
                        } catch (e: Exception) {
                            val videoIntent = Intent("android.intent.action.VIEW")
                            val type = "video/*"
                            // A FileProvider content URI is used instead of a raw file path so
                            // that another app can be handed the file.
                            val uri: Uri = FileProvider.getUriForFile(activity, "com.mediastudio.allvideodownloader.downloadvideoshd.bestdownloader.fileprovider", File(CommonUtils.trimString(isAlreadyDownloadedQualityPath.element)))
                            videoIntent.setDataAndType(uri, type)
                            // Flag 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION, which gives the
                            // chosen viewer read access to the content URI.
                            videoIntent.addFlags(1)
                            activity.startActivity(Intent.createChooser(videoIntent, "View using"))
                        }
                    } else {
                        Toast.makeText(activity, activity.resources.getString(R.string.extract_path_not_found), Toast.LENGTH_SHORT).show()
                    }
                } else {
                    // Not-yet-downloaded branch. Both events are logged before any permission
                    // check, so they fire even when a permission request follows.
                    activity.logEvent("downloading_video")
                    activity.logEvent("video_floating_btn_clicked")
                    val j = Build.VERSION.SDK_INT
                    val b: Boolean
                    // checkSelfPermission returns 0 when the permission is granted. Storage
                    // permission is required only up to SDK 29. On SDK 28 without it, b is false
                    // and the storage request below runs. On SDK 30 or higher, b is true whatever
                    // the grant state.
                    if (j <= 29 && ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
                        b = false
                    } else {
                        b = true
                    }
                    if (b) {
                        // Notification permission is required only from SDK 33. On SDK 31 the test
                        // passes at once. On SDK 33 without the grant, the flow goes to the
                        // permission request.
                        if (!(j >= 33) || ContextCompat.checkSelfPermission(activity, "android.permission.POST_NOTIFICATIONS") == 0) {
                            Toast.makeText(activity, activity.resources.getString(R.string.download_started_browser), Toast.LENGTH_SHORT).show()
                            // The download starts with the values the Ref holders contain right
                            // now, after the toast is shown.
                            DownloadingUtils.Downloadfile(activity, baseUrl, selectedUrl.element, selectedQuality.element, videoData, title.element)
                            // The event name comes from CommonUtils.dismissAndBuild on the dialog
                            // and the prefix, then CommonUtils.appendExtractorReplaced with
                            // videoData. It is logged after the download has been started.
                            activity.logEvent(CommonUtils.appendExtractorReplaced(videoData, " ", "_", false, CommonUtils.dismissAndBuild(dialog, "downloading_video_from_")))
                            // Premium users skip the ad and go straight to the completion dialog
                            // and to showRateDialog with true. Everyone else gets the interstitial
                            // instead.
                            if (!NetworkUtils.isPremium(activity)) {
                                val id = activity.resources.getString(R.string.Inner_Interstitial)
                                // OpenPremiumAction with id 4 is the premium action handed to the
                                // ad call. TiktokPermissionCallback receives the Ref holders
                                // themselves, so it reads them when it runs, not now.
                                AppUtils.showInterstitialAd(activity, id, "inner",
                                        OpenPremiumAction(activity, 4),
                                    TiktokPermissionCallback(activity, selectedUrl, selectedQuality, activity), false)
                            } else {
                                DownloadDialogHelper.showDownloadCompleteDialog(activity, activity, selectedUrl.element, selectedQuality.element)
                                activity.showRateDialog(activity, activity, true)
                            }
                        } else {
                            // Notification permission is missing. The callback receives the full
                            // download state and the dialog, and is handed to the request's
                            // listener.
                            val halfPath = TiktokDownloadCallback(activity, baseUrl, selectedUrl, selectedQuality, videoData, title, dialog)
                            if (j >= 33) {
                                // The config supplies the titles and message used by the library's
                                // rationale and settings dialogs.
                                val config = PermissionDialogConfig()
                                config.rationaleTitle = "Permission required"
                                config.settingsTitle = "Permission required"
                                config.rationaleMessage = activity.getString(R.string.st_notification_permission)
                                // FlagNotifyingListener wraps the callback with the value 2, while
                                // the storage request below uses 1.
                                com.nabinbhandari.android.permissions.Permissions.check(activity, arrayOf("android.permission.POST_NOTIFICATIONS"), activity.getString(R.string.st_notification_permission), config, FlagNotifyingListener(2, halfPath))
                            } else {
                                halfPath.invoke(true)
                            }
                        }
                    } else {
                        // Reached only on SDK 29 and below when storage is not granted. The
                        // request passes null as its rationale and wraps TiktokDownloadHandler,
                        // which is built from the full download state.
                        val halfPath = TiktokDownloadHandler(activity, baseUrl, selectedUrl, selectedQuality, videoData, title, dialog)
                        com.nabinbhandari.android.permissions.Permissions.check(activity, "android.permission.WRITE_EXTERNAL_STORAGE", null, FlagNotifyingListener(1, halfPath))
                    }
                }
            }
            else -> {
                // Logged on every design-two tap, before the already-downloaded check; the default
                // flow has no such event.
                activity.logEvent("Design_two_download_click")
                // From here on, the steps mirror the default flow above. Only the callback classes
                // and the OpenPremiumAction id differ.
                if (isAlreadyDownloadedQuality.element) {
                    logging.Logger.appendAndLog(isAlreadyDownloadedQualityPath.element, StringBuilder("DownloadDialog: "), "path")
                    if (isAlreadyDownloadedQualityPath.element.toString().trim().length > 0) {
                        activity.logEvent("First_time_already_downloaded_video_play")
                        Toast.makeText(activity, activity.resources.getString(R.string.st_already_saved), Toast.LENGTH_SHORT).show()
                        dialog.dismiss()
                        val videoPath = File(CommonUtils.trimString(isAlreadyDownloadedQualityPath.element))
                        videoPath.setLastModified(System.currentTimeMillis())
                        try {
                            AppUtils.openProVideoPlayer(activity, File(isAlreadyDownloadedQualityPath.element.toString().trim()))
                        } catch (e: Exception) {
                            val videoIntent = Intent("android.intent.action.VIEW")
                            val type = "video/*"
                            val uri: Uri = FileProvider.getUriForFile(activity, "com.mediastudio.allvideodownloader.downloadvideoshd.bestdownloader.fileprovider", File(CommonUtils.trimString(isAlreadyDownloadedQualityPath.element)))
                            videoIntent.setDataAndType(uri, type)
                            videoIntent.addFlags(1)
                            activity.startActivity(Intent.createChooser(videoIntent, "View using"))
                        }
                    } else {
                        Toast.makeText(activity, activity.resources.getString(R.string.extract_path_not_found), Toast.LENGTH_SHORT).show()
                    }
                } else {
                    activity.logEvent("downloading_video")
                    activity.logEvent("video_floating_btn_clicked")
                    val j = Build.VERSION.SDK_INT
                    // The same storage test as the default flow, written inline. It is false only
                    // on SDK 29 and below without WRITE_EXTERNAL_STORAGE.
                    if (if (j <= 29 && ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) false else true) {
                        // True below SDK 33, or when notifications are granted. On SDK 33 without
                        // the grant it is false.
                        val halfPath2 = if (j >= 33) ContextCompat.checkSelfPermission(activity, "android.permission.POST_NOTIFICATIONS") == 0 else true
                        if (halfPath2) {
                            Toast.makeText(activity, activity.resources.getString(R.string.download_started_browser), Toast.LENGTH_SHORT).show()
                            DownloadingUtils.Downloadfile(activity, baseUrl, selectedUrl.element, selectedQuality.element, videoData, title.element)
                            activity.logEvent(CommonUtils.appendExtractorReplaced(videoData, " ", "_", false, CommonUtils.dismissAndBuild(dialog, "downloading_video_from_")))
                            if (!NetworkUtils.isPremium(activity)) {
                                val e = activity.resources.getString(R.string.Inner_Interstitial)
                                // OpenPremiumAction id 1 is used here, against 4 in the default
                                // flow. Both ids open PremiumActivity the same way.
                                AppUtils.showInterstitialAd(activity, e, "inner",
                                    OpenPremiumAction(activity, 1),
                                    TiktokDesignTwoAdCallback(activity, selectedUrl, selectedQuality, activity), false)
                            } else {
                                DownloadDialogHelper.showDownloadCompleteDialog(activity, activity, selectedUrl.element, selectedQuality.element)
                                activity.showRateDialog(activity, activity, true)
                            }
                        } else {
                            val halfPath3 = TiktokDesignTwoNotificationCallback(activity, baseUrl, selectedUrl, selectedQuality, videoData, title, dialog)
                            if (j >= 33) {
                                val details = PermissionDialogConfig()
                                details.rationaleTitle = "Permission required"
                                details.settingsTitle = "Permission required"
                                details.rationaleMessage = activity.getString(R.string.st_notification_permission)
                                val arrayOfPOSTNOTIFICATIONS = arrayOf("android.permission.POST_NOTIFICATIONS")
                                val active = activity.getString(R.string.st_notification_permission)
                                // Uses the same rationale titles and message as the default flow,
                                // with FlagNotifyingListener value 2.
                                com.nabinbhandari.android.permissions.Permissions.check(activity, arrayOfPOSTNOTIFICATIONS, active, details, FlagNotifyingListener(2, halfPath3))
                            } else {
                                halfPath3.invoke(true)
                            }
                        }
                    } else {
                        // Storage request for SDK 29 and below. TiktokDesignTwoStorageCallback
                        // takes the full state, and the FlagNotifyingListener value is 1.
                        val halfPath4 = TiktokDesignTwoStorageCallback(activity, baseUrl, selectedUrl, selectedQuality, videoData, title, dialog)
                        com.nabinbhandari.android.permissions.Permissions.check(activity, "android.permission.WRITE_EXTERNAL_STORAGE", null, FlagNotifyingListener(1, halfPath4))
                    }
                }
            }
        }
    }
}
