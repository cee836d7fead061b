/*
 * Handles a tap on the download control of a DailymotionPlayer bottom dialog, in one of two
 * variants chosen by which constructor built the listener. The selection state comes in as Ref
 * holders, so onClick reads the URL, title, quality and already-downloaded flag and path as they
 * stand when the user taps, not as they were at construction. A tap either replays an existing
 * file or starts a download once storage and notification permissions are settled. A replay tries
 * the in-app player first and falls back to a system chooser. A download sends .m3u8 URLs to
 * VideoDownloaderM3u8 and all other URLs to DownloadingUtils. When a permission is missing, the
 * work is handed to a callback object that Permissions.check runs.
 */
package app.handlers

import android.content.Intent
import android.os.Build
import android.view.View
import android.widget.Toast
import androidx.core.content.FileProvider
import app.compare.AppUtils as AdHelper
import app.config2.FlagNotifyingListener
import app.coroutine.CoroutineLauncher
import app.dialog.BottomDialog
import app.network.NetworkUtils
import app.permission.PermissionDialogConfig
import app.compare.AppUtils
import com.nabinbhandari.android.permissions.Permissions
import androidx.core.content.ContextCompat
import java.io.File
import kotlin.jvm.internal.Ref
import video.downloader.fastdownloader.download.DownloadUtils.DownloadingUtils
import video.downloader.fastdownloader.download.DownloadUtils.VideoDownloaderM3u8
import video.downloader.fastdownloader.download.activities.DailymotionPlayer
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData
import video.downloader.fastdownloader.download.R

/**
 * Both variants share every field. They differ only in mode, one extra analytics event, the number
 * passed to the ad actions, and the callback classes used for permission results.
 */
class DownloadClickListener : View.OnClickListener {
    // ── Common fields used by both modes ─────────────────────────────────────
    val player: DailymotionPlayer
    val dialog: BottomDialog
    /**
     * Shared holder for the stream URL picked in the dialog; the .m3u8 substring test on its
     * element decides which downloader runs.
     */
    val selectedUrl: Ref.ObjectRef<String>
    val title: Ref.ObjectRef<String>
    val videoList: VideoApiData
    val baseUrl: String
    val selectedQuality: Ref.ObjectRef<String>
    /**
     * When element is true, a tap replays the file at alreadyDownloadedPath instead of starting a
     * download.
     */
    val alreadyDownloadedFlag: Ref.BooleanRef
    val alreadyDownloadedPath: Ref.ObjectRef<String>
    /**
     * Set only by the constructors to 0 or 1; onClick treats any value other than 0 as the second
     * variant.
     */
    val mode: Int

    /**
     * The flags-first parameter order selects mode 0. Both constructors take the same parameter
     * types in a different order, so a call site picks its variant purely by the order of its
     * arguments.
     */
    constructor(
        alreadyDownloadedFlag: Ref.BooleanRef,
        alreadyDownloadedPath: Ref.ObjectRef<String>,
        player: DailymotionPlayer,
        dialog: BottomDialog,
        selectedUrl: Ref.ObjectRef<String>,
        title: Ref.ObjectRef<String>,
        videoList: VideoApiData,
        baseUrl: String,
        selectedQuality: Ref.ObjectRef<String>,
    ) {
        mode = 0
        this.alreadyDownloadedFlag = alreadyDownloadedFlag
        this.alreadyDownloadedPath = alreadyDownloadedPath
        this.player = player
        this.dialog = dialog
        this.selectedUrl = selectedUrl
        this.title = title
        this.videoList = videoList
        this.baseUrl = baseUrl
        this.selectedQuality = selectedQuality
    }

    /**
     * The player-first parameter order selects mode 1, the second variant.
     */
    constructor(
        player: DailymotionPlayer,
        alreadyDownloadedFlag: Ref.BooleanRef,
        alreadyDownloadedPath: Ref.ObjectRef<String>,
        dialog: BottomDialog,
        selectedUrl: Ref.ObjectRef<String>,
        title: Ref.ObjectRef<String>,
        videoList: VideoApiData,
        baseUrl: String,
        selectedQuality: Ref.ObjectRef<String>,
    ) {
        mode = 1
        this.player = player
        this.alreadyDownloadedFlag = alreadyDownloadedFlag
        this.alreadyDownloadedPath = alreadyDownloadedPath
        this.dialog = dialog
        this.selectedUrl = selectedUrl
        this.title = title
        this.videoList = videoList
        this.baseUrl = baseUrl
        this.selectedQuality = selectedQuality
    }

    /**
     * Copies the fields into locals, then branches on the already-downloaded flag; the clicked
     * view itself is never used.
     */
    override fun onClick(view: View) {
        when (mode) {

            0 -> {
                val activity: DailymotionPlayer = player
                val downloadDialog: BottomDialog = dialog
                val url: Ref.ObjectRef<String> = selectedUrl
                val videoTitle: Ref.ObjectRef<String> = title
                val videos: VideoApiData = videoList
                val base: String = baseUrl
                val quality: Ref.ObjectRef<String> = selectedQuality
                val isDownloaded: Ref.BooleanRef = alreadyDownloadedFlag
                val downloadedPath: Ref.ObjectRef<String> = alreadyDownloadedPath

                // Replay path. A path that is blank after trimming shows the not-found toast and
                // leaves the dialog open; for example, "  " trims to length 0.
                if (isDownloaded.element) {
                    if (downloadedPath.element.trim().length > 0) {
                        activity.logEvent("First_time_already_downloaded_video_play")
                        Toast.makeText(
                            activity,
                            activity.getResources().getString(R.string.st_already_saved),
                            0,
                        ).show()
                        // The dialog is dismissed before the file is opened, so it is gone even if
                        // opening the file fails.
                        downloadDialog.dismiss()
                        // Sets the file's modification time to now. The Boolean result of
                        // setLastModified is ignored, so a missing file does not stop the flow
                        // here.
                        File(
                            CommonUtils.trimString(
                                downloadedPath.element,
                            ),
                        ).setLastModified(
                            System.currentTimeMillis(),
                        )
                        // openProVideoPlayer receives the path trimmed with String.trim, while the
                        // fallback below trims it with CommonUtils.trimString.
                        try {
                            AppUtils.openProVideoPlayer(
                                activity,
                                File(
                                    downloadedPath.element.trim(),
                                ),
                            )
                            return
                        } catch (e: Exception) {
                            // Any Exception from the in-app player lands here, and the file is
                            // then offered to other apps through a "View using" chooser.
                            val intent =
                                Intent(
                                    "android.intent.action.VIEW"
                                )
                            // The receiving app gets a FileProvider content URI rather than a file
                            // path. If getUriForFile throws here, nothing in onClick catches the
                            // exception.
                            val fallbackUri =
                                FileProvider.getUriForFile(
                                    activity,
                                    "com.example.app.fileprovider",
                                    File(
                                        CommonUtils.trimString(
                                            downloadedPath.element,
                                        ),
                                    ),
                                )
                            intent.setDataAndType(
                                fallbackUri,
                                "video/*"
                            )
                            // The flag value 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION, which
                            // lets the chosen app read the content URI.
                            intent.addFlags(1)
                            activity.startActivity(
                                Intent.createChooser(
                                    intent,
                                    "View using"
                                )
                            )
                            return
                        }
                    } else {
                        Toast.makeText(
                            activity,
                            activity.getResources().getString(R.string.extract_path_not_found),
                            0,
                        ).show()
                    }
                } else {
                    // Download path. Both events are logged before any permission check, so they
                    // fire even when the permission is later refused.
                    activity.logEvent("downloading_video")
                    activity.logEvent("video_floating_btn_clicked")
                    // On API 30 and above the storage check is skipped. Below that,
                    // WRITE_EXTERNAL_STORAGE must already be granted (0 is PERMISSION_GRANTED);
                    // otherwise the request in the outer else branch runs.
                    if (Build.VERSION.SDK_INT > 29 || ContextCompat.checkSelfPermission(
                            activity,
                            "android.permission.WRITE_EXTERNAL_STORAGE"
                        ) == 0
                    ) {
                        // Notification permission only matters from API 33. For example, API 31
                        // passes straight through, while API 34 passes only when
                        // POST_NOTIFICATIONS is granted.
                        if (Build.VERSION.SDK_INT < 33 || ContextCompat.checkSelfPermission(
                                activity,
                                "android.permission.POST_NOTIFICATIONS"
                            ) == 0
                        ) {
                            // Starts DailymotionToastCoroutine on a main-dispatcher scope before
                            // the download is queued.
                            CoroutineLauncher.launch(
                                CoroutineLauncher.createScope(
                                    kotlinx.coroutines.Dispatchers.Main,
                                ),
                                null,
                                null,
                                DailymotionToastCoroutine(
                                    activity,
                                    null,
                                ),
                                3,
                            )
                            // A plain substring test: any URL containing .m3u8 anywhere, including
                            // in its query string, goes to VideoDownloaderM3u8.
                            if (url.element.contains(
                                    ".m3u8"
                                )
                            ) {
                                // The two downloaders take the same five values but in a different
                                // argument order, so keep each call's order when editing.
                                VideoDownloaderM3u8(activity).enqueueDownload(
                                    videoTitle.element,
                                    videos,
                                    base,
                                    url.element,
                                    quality.element,
                                )
                            } else {
                                DownloadingUtils.Downloadfile(
                                    activity,
                                    base,
                                    url.element,
                                    quality.element,
                                    videos,
                                    videoTitle.element,
                                )
                            }
                            // CommonUtils builds the event name from the dialog, a fixed prefix
                            // and the video data. The dialog is handed to CommonUtils here rather
                            // than dismissed directly in this method.
                            activity.logEvent(
                                CommonUtils.appendExtractorReplaced(
                                    videos,
                                    " ",
                                    "_",
                                    false,
                                    CommonUtils.dismissAndBuild(
                                        downloadDialog,
                                        "downloading_video_from_",
                                    ),
                                ),
                            )
                            // After queuing the download, NetworkUtils.isAvailable picks the
                            // follow-up. When it returns false, an interstitial is shown with
                            // PremiumLaunchAction and PlayerToggleAction callbacks; otherwise the
                            // rate dialog opens. Both paths return.
                            if (!NetworkUtils.isAvailable(activity)) {
                                val string = activity.getResources().getString(R.string.Inner_Interstitial)
                                AdHelper.showInterstitialAd(
                                    activity,
                                    string,
                                    "inner",
                                    PremiumLaunchAction(activity, 3),
                                    PlayerToggleAction(
                                        activity,
                                        activity,
                                        3,
                                    ),
                                    false,
                                )
                                return
                            }
                            activity.showRateDialog(
                                activity,
                                activity,
                                true
                            )
                            return
                        }
                        // Reached while notification permission is still needed. The callback
                        // holds the same Ref holders, so it sees the selection as it stands when
                        // the permission result arrives.
                        val notificationCallback = DailymotionDownloadAction(
                            activity, url, videoTitle, videos, base, quality, downloadDialog
                        )
                        // The callback is handed to FlagNotifyingListener together with 2 and run
                        // through Permissions.check with a dialog config; the storage request
                        // below passes 1 instead.
                        if (Build.VERSION.SDK_INT >= 33) {
                            val config = PermissionDialogConfig().apply {
                                // The title and message use the same literal text; only the button
                                // text comes from a string resource.
                                this.title = "Permission required"
                                this.message = "Permission required"
                                this.buttonText = activity.getString(R.string.st_notification_permission)
                            }
                            Permissions.check(
                                activity,
                                arrayOf("android.permission.POST_NOTIFICATIONS"),
                                activity.getString(R.string.st_notification_permission),
                                config,

                                FlagNotifyingListener(
                                    2, notificationCallback
                                ),
                            )
                            return
                        } else {
                            notificationCallback.invoke(
                                true
                            )
                        }
                    } else {
                        // Storage permission is missing below API 30. DailymotionDownloadCallback2
                        // is run through Permissions.check with no rationale text, and onClick
                        // itself starts no download; any download is left to the callback.
                        val storageCallback: Function1<Boolean, Unit> = DailymotionDownloadCallback2(
                            activity, url, videoTitle, videos, base, quality, downloadDialog
                        )

                        Permissions.check(
                            activity,
                            "android.permission.WRITE_EXTERNAL_STORAGE",
                            null,
                            FlagNotifyingListener(
                                1, storageCallback
                            ),
                        )
                    }
                }
            }

            // Design Two
            else -> {
                // Same flow as mode 0; only the differences are noted below.
                val activity: DailymotionPlayer = player
                val downloadDialog: BottomDialog = dialog
                val url: Ref.ObjectRef<String> = selectedUrl
                val videoTitle: Ref.ObjectRef<String> = title
                val videos: VideoApiData = videoList
                val base: String = baseUrl
                val quality: Ref.ObjectRef<String> = selectedQuality
                val isDownloaded: Ref.BooleanRef = alreadyDownloadedFlag
                val downloadedPath: Ref.ObjectRef<String> = alreadyDownloadedPath

                // Logged on every tap in this variant, before the already-downloaded check.
                activity.logEvent("Design_two_download_click")
                if (isDownloaded.element) {
                    if (downloadedPath.element.trim().length > 0) {
                        activity.logEvent("First_time_already_downloaded_video_play")
                        Toast.makeText(
                            activity,
                            activity.getResources().getString(R.string.st_already_saved),
                            0,
                        ).show()
                        downloadDialog.dismiss()
                        File(
                            CommonUtils.trimString(
                                downloadedPath.element,
                            ),
                        ).setLastModified(
                            System.currentTimeMillis(),
                        )
                        try {
                            AppUtils.openProVideoPlayer(
                                activity,
                                File(
                                    downloadedPath.element.trim(),
                                ),
                            )
                            return
                        } catch (e: Exception) {
                            // Same fallback as in mode 0: a chooser for a content URI with read
                            // access granted.
                            val intent =
                                Intent(
                                    "android.intent.action.VIEW"
                                )
                            val fallbackUri =
                                FileProvider.getUriForFile(
                                    activity,
                                    "com.example.app.fileprovider",
                                    File(
                                        CommonUtils.trimString(
                                            downloadedPath.element,
                                        ),
                                    ),
                                )
                            intent.setDataAndType(
                                fallbackUri,
                                "video/*"
                            )
                            intent.addFlags(1)
                            activity.startActivity(
                                Intent.createChooser(
                                    intent,
                                    "View using"
                                )
                            )
                            return
                        }
                    } else {
                        Toast.makeText(
                            activity,
                            activity.getResources().getString(R.string.extract_path_not_found),
                            0,
                        ).show()
                    }
                } else {
                    activity.logEvent("downloading_video")
                    activity.logEvent("video_floating_btn_clicked")
                    if (Build.VERSION.SDK_INT > 29 || ContextCompat.checkSelfPermission(
                            activity,
                            "android.permission.WRITE_EXTERNAL_STORAGE"
                        ) == 0
                    ) {
                        if (Build.VERSION.SDK_INT < 33 || ContextCompat.checkSelfPermission(
                                activity,
                                "android.permission.POST_NOTIFICATIONS"
                            ) == 0
                        ) {
                            CoroutineLauncher.launch(
                                CoroutineLauncher.createScope(
                                    kotlinx.coroutines.Dispatchers.Main,
                                ),
                                null,
                                null,
                                DailymotionToastCoroutine(
                                    activity,
                                    null,
                                ),
                                3,
                            )
                            if (url.element.contains(
                                    ".m3u8"
                                )
                            ) {
                                VideoDownloaderM3u8(activity).enqueueDownload(
                                    videoTitle.element,
                                    videos,
                                    base,
                                    url.element,
                                    quality.element,
                                )
                            } else {
                                DownloadingUtils.Downloadfile(
                                    activity,
                                    base,
                                    url.element,
                                    quality.element,
                                    videos,
                                    videoTitle.element,
                                )
                            }
                            activity.logEvent(
                                CommonUtils.appendExtractorReplaced(
                                    videos,
                                    " ",
                                    "_",
                                    false,
                                    CommonUtils.dismissAndBuild(
                                        downloadDialog,
                                        "downloading_video_from_",
                                    ),
                                ),
                            )
                            if (!NetworkUtils.isAvailable(activity)) {
                                val string = activity.getResources().getString(R.string.Inner_Interstitial)
                                // Here both ad actions receive 0, where mode 0 passes 3.
                                AdHelper.showInterstitialAd(
                                    activity,
                                    string,
                                    "inner",
                                    PremiumLaunchAction(activity, 0),
                                    PlayerToggleAction( activity, activity, 0
                                    ),
                                    false,
                                )
                                return
                            }
                            activity.showRateDialog(
                                activity, activity, true
                            )
                            return
                        }
                        // The notification result goes to DailymotionDownloadCallback here; mode 0
                        // uses DailymotionDownloadAction.
                        val notificationCallback = DailymotionDownloadCallback(
                            activity, url, videoTitle, videos, base, quality, downloadDialog
                        )
                        if (Build.VERSION.SDK_INT >= 33) {
                            val config = PermissionDialogConfig().apply {
                                this.title = "Permission required"
                                this.message = "Permission required"
                                this.buttonText = activity.getString(R.string.st_notification_permission)
                            }
                            Permissions.check(
                                activity,
                                arrayOf("android.permission.POST_NOTIFICATIONS"),
                                activity.getString(R.string.st_notification_permission),
                                config,
                                FlagNotifyingListener(2, notificationCallback),
                            )
                            return
                        } else {
                            notificationCallback.invoke(
                                true
                            )
                        }
                    } else {
                        // The storage result goes to DailymotionDownloadCallback3 here; mode 0
                        // uses DailymotionDownloadCallback2.
                        val storageCallback: Function1<Boolean, Unit> = DailymotionDownloadCallback3(
                            activity, url, videoTitle, videos, base, quality, downloadDialog
                        )

                        Permissions.check(
                            activity,
                            "android.permission.WRITE_EXTERNAL_STORAGE",
                            null,
                            FlagNotifyingListener(
                                1, storageCallback
                            ),
                        )
                    }
                }
            }
        }
    }
}
