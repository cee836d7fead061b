/*
 * Handles a tap on the download control of a bottom dialog in TwitterActivity, in one of two
 * variants chosen by the constructor used. If the shared flag marks the video as already
 * downloaded, it opens the stored file in a player. Otherwise it checks storage and notification
 * permissions and requests them through callbacks that hold the same download arguments, or it
 * starts the download and then shows either an interstitial ad or the completion and rate dialogs,
 * depending on network state. The Ref holders are read at tap time, so values written into them
 * after construction are the ones used. The two variants differ only in one extra logged event,
 * the code passed to OpenPremiumAction and the callback classes handed on.
 */
package app.download.ui

import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import java.io.File
import kotlin.jvm.internal.Ref
import app.compare.AppUtils
import app.config2.AppConfig
import app.config2.DownloadDialogHelper
import app.config2.FlagNotifyingListener
import app.dialog.BottomDialog
import app.handlers.CommonUtils
import app.network.NetworkUtils
import app.permission.PermissionDialogConfig
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.DownloadUtils.DownloadingUtils
import video.downloader.fastdownloader.download.activities.webActivities.TwitterActivity
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData

/**
 * The private primary constructor is reached only through the two public constructors below, which
 * fix switch at 0 or 1. The Ref parameters are shared holders, so later writes to them are visible
 * in onClick.
 */
class TwitterDownloadClickListener private constructor(
    private val switch: Int,
    private val isAlreadyDownloaded: Ref.BooleanRef,
    private val downloadedPath: Ref.ObjectRef<String>,
    private val activity: TwitterActivity,
    private val dialog: BottomDialog,
    private val baseUrl: String,
    private val selectedUrl: Ref.ObjectRef<String>,
    private val selectedQuality: Ref.ObjectRef<String>,
    private val videoList: VideoApiData,
    private val title: Ref.ObjectRef<String>
) : View.OnClickListener {

    /**
     * Selects variant 0. Kotlin tells this overload apart from the next one by parameter order:
     * here the BooleanRef comes first and the activity third.
     */
    constructor(
        isAlreadyDownloaded: Ref.BooleanRef,
        downloadedPath: Ref.ObjectRef<String>,
        activity: TwitterActivity,
        dialog: BottomDialog,
        baseUrl: String,
        selectedUrl: Ref.ObjectRef<String>,
        selectedQuality: Ref.ObjectRef<String>,
        videoList: VideoApiData,
        title: Ref.ObjectRef<String>
    ) : this(0, isAlreadyDownloaded, downloadedPath, activity, dialog, baseUrl, selectedUrl, selectedQuality, videoList, title)

    /**
     * Selects variant 1, used when the activity is passed as the first argument.
     */
    constructor(
        activity: TwitterActivity,
        isAlreadyDownloaded: Ref.BooleanRef,
        downloadedPath: Ref.ObjectRef<String>,
        dialog: BottomDialog,
        baseUrl: String,
        selectedUrl: Ref.ObjectRef<String>,
        selectedQuality: Ref.ObjectRef<String>,
        videoList: VideoApiData,
        title: Ref.ObjectRef<String>
    ) : this(1,isAlreadyDownloaded, downloadedPath, activity, dialog, baseUrl, selectedUrl, selectedQuality, videoList, title)

    /**
     * The clicked view is ignored; every input comes from the constructor fields.
     */
    override fun onClick(v: View?) {
        // A value other than 0 or 1 would make the tap do nothing, but only those two values can
        // be set.
        when (switch) {
            0 -> {
                // Already-downloaded case: the saved file is played instead of being downloaded
                // again.
                if (isAlreadyDownloaded.element) {
                    val path = downloadedPath.element

                    // The path is logged before the blank check, so this also happens when the
                    // path is null or blank.
                    logging.Logger.appendAndLog(path, StringBuilder("DownloadDialog: "), "path")

                    // A null, empty or whitespace-only path shows the path error toast and leaves
                    // the dialog open.
                    if (!path.isNullOrBlank()) {
                        activity.logEvent("First_time_already_downloaded_video_play")

                        Toast.makeText(activity, activity.getResources().getString(R.string.oppening_downloadedvideo), Toast.LENGTH_SHORT).show()

                        // The dialog closes before any player is launched, even if launching then
                        // fails.
                        dialog.dismiss()
                        val file =
                            File(CommonUtils.trimString(path))
                        // Stamps the file's modification time with the current time. The Boolean
                        // result is ignored, so a missing file does not stop the playback attempts
                        // below.
                        file.setLastModified(System.currentTimeMillis())

                        try {
                            // The app's own player is tried first, and any Exception from it falls
                            // through to the system chooser.
                            AppConfig.openProVideoPlayer(activity, File(path.trim()))
                        } catch (e: Exception) {
                            val intent = Intent(Intent.ACTION_VIEW)
                            // The authority must match a FileProvider declared by the app.
                            // getUriForFile throws IllegalArgumentException for a file outside the
                            // provider's configured paths, and that exception is not caught here.
                            val videoURI =
                                FileProvider.getUriForFile(
                                    activity, "com.mediastudio.allvideodownloader.downloadvideoshd.bestdownloader.fileprovider", File(
                                        CommonUtils.trimString(path)
                                    )
                                )
                            intent.setDataAndType(videoURI, "video/*")
                            // Without this grant, the receiving app could not read the content
                            // URI.
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            activity.startActivity(Intent.createChooser(intent, "View using"))
                        }

                    } else {
                        // Blank-path case: only the error toast is shown, and nothing is played or
                        // dismissed.
                        Toast.makeText(activity, activity.getResources().getString(R.string.downloadpatherror), Toast.LENGTH_SHORT).show()
                    }

                } else {
                    // Not-yet-downloaded case: the tap is logged, then permissions are settled
                    // before any download starts.
                    activity.logEvent("downloading_video")
                    activity.logEvent("video_floating_btn_clicked")

                    val sdkVersion = Build.VERSION.SDK_INT

                    // The result is 1 on API 30 or higher, where WRITE_EXTERNAL_STORAGE is not
                    // checked, or when that permission is granted (0 is PERMISSION_GRANTED). For
                    // example, API 29 without the grant gives 0 and takes the request branch at
                    // the end.
                    val hasStoragePermission = if (sdkVersion > 29 || ContextCompat.checkSelfPermission(activity,"android.permission.WRITE_EXTERNAL_STORAGE") == 0) 1 else 0
                    if (hasStoragePermission != 0) {

                        // On API 33 and up, a POST_NOTIFICATIONS check that is not granted hands
                        // the download to the permission callback; below API 33 this check is
                        // skipped.
                        if (sdkVersion >= 33 && ContextCompat.checkSelfPermission(activity,"android.permission.POST_NOTIFICATIONS") != 0) {

                            // The callback receives the same download arguments and dialog that
                            // the direct path below uses.
                            val startCallback = TwitterPermissionCallback(activity, baseUrl, selectedUrl, selectedQuality, videoList, title, dialog)
                            if (sdkVersion >= 33) {
                                // Inside apply, title refers to the config's own property, not to
                                // this listener's title holder.
                                val config = PermissionDialogConfig().apply {
                                    title = "Permission required"
                                    message = "Permission required"
                                    buttonText = activity.getString(R.string.download)
                                }
                                // Requests the permission through the permissions library using
                                // the dialog config. The callback is wrapped in
                                // FlagNotifyingListener with code 2, while the storage request
                                // uses code 1.
                                com.nabinbhandari.android.permissions.Permissions.check(
                                    activity,
                                    arrayOf(
                                        "android.permission.POST_NOTIFICATIONS"
                                    ),
                                    activity.getString(R.string.download),
                                    config,
                                    FlagNotifyingListener(2, startCallback)
                                )
                            } else {
                                startCallback.invoke(true)
                            }

                        } else {
                            // Permissions are in place: a toast is shown, then the download
                            // starts.
                            Toast.makeText(
                                activity, activity.getResources().getString(
                                    R.string.downloading_video
                                ), Toast.LENGTH_SHORT
                            ).show()

                            // The Ref values are read at this moment, so the latest selection of
                            // URL, quality and title is downloaded.
                            DownloadingUtils.Downloadfile(
                                activity,
                                baseUrl,
                                selectedUrl.element,
                                selectedQuality.element,
                                videoList,
                                title.element
                            )
                            // The event name is built by CommonUtils from videoList, the " " and
                            // "_" pair and the result of dismissAndBuild on the dialog with the
                            // prefix. This runs only after Downloadfile has been called.
                            activity.logEvent(
                                CommonUtils.appendExtractorReplaced(
                                    videoList, " ",
                                    "_",
                                    false,
                                    CommonUtils.dismissAndBuild(dialog, "downloading_video_from_")
                                )
                            )

                            // When no network is reported, the interstitial ad path is taken;
                            // otherwise the completion dialog and then the rate dialog are shown.
                            if (NetworkUtils.isNetworkAvailable(activity as Context) == false) {
                                // Receives the completion message, the "inner" tag,
                                // OpenPremiumAction with code 4 and TwitterDownloadCallback3 with
                                // the selected URL and quality holders.
                                AppUtils.showInterstitialAd(
                                    activity,
                                    activity.getResources()
                                        .getString(R.string.downloadcompletemsg),
                                    "inner", OpenPremiumAction(
                                        activity,
                                        4
                                    ), TwitterDownloadCallback3(
                                        activity,
                                        selectedUrl,
                                        selectedQuality,
                                        activity
                                    ), false
                                )
                            } else {
                                // The completion dialog gets the selected URL and quality values
                                // as they stand now.
                                DownloadDialogHelper.showDownloadCompleteDialog(
                                    activity,
                                    activity,
                                    selectedUrl.element,
                                    selectedQuality.element
                                )
                                // The rate dialog is requested right after the completion dialog,
                                // with true as the last argument.
                                activity.showRateDialog(activity, activity, true)
                            }
                        }
                    } else {

                        // Storage permission is missing, which is only possible on API 29 or
                        // lower. The request is made here, and TwitterDesignOneStorageCallback carries
                        // the same download arguments for use after it.
                        val permissionListener = TwitterDesignOneStorageCallback(activity, baseUrl, selectedUrl, selectedQuality, videoList, title, dialog)
                        com.nabinbhandari.android.permissions.Permissions.check(
                            activity,
                            "android.permission.WRITE_EXTERNAL_STORAGE",
                            null, FlagNotifyingListener(1, permissionListener)
                        )
                    }
                }
            }
            // Variant 1 follows variant 0 step by step. Only the extra event below, the
            // OpenPremiumAction code and the callback classes differ.
            1 -> {
            // Logged on every tap, before the downloaded check, which variant 0 does not do.
            activity.logEvent("Design_two_download_click")
            // The same flag decides between playing the saved file and downloading it.
            if (isAlreadyDownloaded.element) {

                val path = downloadedPath.element

                logging.Logger.appendAndLog(path, StringBuilder("DownloadDialog: "), "path")

                // Same rule as variant 0: a blank path gives the error toast and keeps the dialog,
                // and otherwise the dialog closes and playback is tried.
                if (!path.isNullOrBlank()) {

                    activity.logEvent("First_time_already_downloaded_video_play")

                    Toast.makeText(activity, activity.getResources().getString(R.string.oppening_downloadedvideo), Toast.LENGTH_SHORT).show()
                    dialog.dismiss()

                    val file = java.io.File(CommonUtils.trimString(path))
                    // Refreshes the modification time; a false result is ignored here as well.
                    file.setLastModified(System.currentTimeMillis())

                    try {
                        // The own player comes first, and any Exception leads to the chooser
                        // below.
                        AppConfig.openProVideoPlayer(
                            activity, File(path.trim())
                        )
                    } catch (e: Exception) {
                        val intent = Intent(Intent.ACTION_VIEW)
                        // Uses the same provider authority and path handling as variant 0, so the
                        // same IllegalArgumentException rule applies.
                        val videoURI = FileProvider.getUriForFile(
                            activity,
                            "com.mediastudio.allvideodownloader.downloadvideoshd.bestdownloader.fileprovider",
                            File(CommonUtils.trimString(path))
                        )
                        intent.setDataAndType(videoURI, "video/*")
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        activity.startActivity(Intent.createChooser(intent, "View using"))
                    }


                } else {

                    Toast.makeText(activity, activity.getResources().getString(R.string.downloadpatherror), Toast.LENGTH_SHORT).show()

                }

            } else {

                activity.logEvent("downloading_video")
                activity.logEvent("video_floating_btn_clicked")

                val sdkVersion = Build.VERSION.SDK_INT

                // Same gate as variant 0: API 30 or higher, or a granted storage permission, gives
                // 1.
                val hasStoragePermission = if (sdkVersion > 29 || ContextCompat.checkSelfPermission(activity,"android.permission.WRITE_EXTERNAL_STORAGE") == 0) 1 else 0
                if (hasStoragePermission != 0) {

                    // A missing notification grant on API 33 and up defers the download to
                    // TwitterDesignTwoNotificationCallback.
                    if (sdkVersion >= 33 && ContextCompat.checkSelfPermission(activity,"android.permission.POST_NOTIFICATIONS") != 0) {

                        // Given the same download arguments and dialog as the direct path.
                        val startCallback = TwitterDesignTwoNotificationCallback(activity, baseUrl, selectedUrl, selectedQuality, videoList, title, dialog)
                        if (sdkVersion >= 33) {
                            val config = PermissionDialogConfig().apply {
                                title = "Permission required"
                                message = "Permission required"
                                buttonText = activity.getString(R.string.download)
                            }
                            // Wrapped with code 2, matching the notification request in variant 0.
                            com.nabinbhandari.android.permissions.Permissions.check(
                                activity,
                                arrayOf(
                                    "android.permission.POST_NOTIFICATIONS"
                                ),
                                activity.getString(R.string.download),
                                config,
                                FlagNotifyingListener(2, startCallback)
                            )
                        } else {
                            startCallback.invoke(true)
                        }

                    } else {

                        // Both permissions are settled: a toast is shown, then the download starts
                        // with the current Ref values.
                        Toast.makeText(activity, activity.getResources().getString(
                                    R.string.downloading_video
                                ), Toast.LENGTH_SHORT
                            ).show()

                        DownloadingUtils.Downloadfile(
                            activity,
                            baseUrl,
                            selectedUrl.element,
                            selectedQuality.element,
                            videoList,
                            title.element
                        )
                        // Builds and logs the same kind of event name as variant 0, after the
                        // download call.
                        activity.logEvent(
                            CommonUtils.appendExtractorReplaced(
                                videoList, " ",
                                "_",
                                false,
                                CommonUtils.dismissAndBuild(dialog, "downloading_video_from_")
                            )
                        )

                        // The ! test here is equivalent to the == false test in variant 0.
                        if (!NetworkUtils.isNetworkAvailable(activity as Context)) {

                            // The offline case passes OpenPremiumAction with code 1 and
                            // TwitterDesignTwoAdCallback.
                            AppUtils.showInterstitialAd(activity, activity.getResources()
                                    .getString(R.string.downloadcompletemsg),
                                "inner", OpenPremiumAction(activity,1),
                                TwitterDesignTwoAdCallback(activity, selectedUrl, selectedQuality, activity), false)
                        } else {

                            // The online case shows the completion dialog, then the rate dialog.
                            DownloadDialogHelper.showDownloadCompleteDialog(
                                activity,
                                activity,
                                selectedUrl.element,
                                selectedQuality.element
                            )
                            activity.showRateDialog(activity, activity, true)

                        }
                    }
                } else {

                    // Storage permission is missing, which can only happen on API 29 or lower.
                    // TwitterDownloadPermissionCallback gets the download arguments, and it is
                    // wrapped with code 1 for the storage request.
                    val permissionListener = TwitterDownloadPermissionCallback(activity, baseUrl, selectedUrl, selectedQuality, videoList, title, dialog)
                    com.nabinbhandari.android.permissions.Permissions.check(activity, "android.permission.WRITE_EXTERNAL_STORAGE",null, FlagNotifyingListener(1, permissionListener))
                }

            }
            }
        }
    }
}
