/*
 * Handles the quality dialog's download button by reading the shared Ref holders when clicked, not
 * when built, so the latest selected URL, quality, title, flag and path decide what happens. The
 * two public constructors differ only in parameter order and fix kind at 0 or 1, which onClick
 * routes on. Each path either reopens an existing file, or goes through the storage permission,
 * then the notification permission on API 33 and up. Only after both does it start the download
 * and dismiss the dialog, then show an interstitial or the completion and rate dialogs.
 */
package app.handlers

import android.content.Intent
import android.os.Build
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import app.ads.showInterstitialAd
import app.config2.AppConfig
import app.config2.DownloadDialogHelper
import app.config2.FlagNotifyingListener
import app.dialog.BottomDialog
import app.network.NetworkUtils
import app.permission.PermissionDialogConfig
import com.applovin.impl.X0_2
import com.bumptech.glide.c_2
import com.google.android.gms.ads.internal.util.a_2
import kotlin.jvm.internal.Ref
import video.downloader.fastdownloader.download.DownloadUtils.DownloadingUtils
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.activities.TiktokHelpActivity
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData
import java.io.File

/**
 * Download button listener of the TikTok help screen's quality dialog.
 *
 * Plays an already downloaded video, or checks permissions and starts the download.
 * Kind 1 also logs "Design_two_download_click" and uses its own follow-up callbacks.
 */
class DownloadButtonListener private constructor(
    val kind: Int,
    // ── shared state ──
    val isAlreadyDownloaded: Ref.BooleanRef,
    val downloadedPath: Ref.ObjectRef<String>,
    val activity: TiktokHelpActivity,
    val dialog: BottomDialog,
    val baseUrl: String,
    val selectedUrl: Ref.ObjectRef<String>,
    val selectedQuality: Ref.ObjectRef<String>,
    val videoList: VideoApiData,
    val titleRef: Ref.ObjectRef<String>
) : View.OnClickListener {

    /**
     * Selects kind 0; callers choose the kind only by which parameter order they use, with the
     * activity third in this one.
     */
    constructor(
        isAlreadyDownloaded: Ref.BooleanRef,
        downloadedPath: Ref.ObjectRef<String>,
        activity: TiktokHelpActivity,
        dialog: BottomDialog,
        baseUrl: String,
        selectedUrl: Ref.ObjectRef<String>,
        selectedQuality: Ref.ObjectRef<String>,
        videoList: VideoApiData,
        titleRef: Ref.ObjectRef<String>
    ) : this(0, isAlreadyDownloaded, downloadedPath, activity, dialog, baseUrl, selectedUrl, selectedQuality, videoList, titleRef)

    /**
     * Selects kind 1, with the activity as the first argument; every other argument is passed
     * through unchanged.
     */
    constructor(
        activity: TiktokHelpActivity,
        isAlreadyDownloaded: Ref.BooleanRef,
        downloadedPath: Ref.ObjectRef<String>,
        dialog: BottomDialog,
        baseUrl: String,
        selectedUrl: Ref.ObjectRef<String>,
        selectedQuality: Ref.ObjectRef<String>,
        videoList: VideoApiData,
        titleRef: Ref.ObjectRef<String>
    ) : this(1, isAlreadyDownloaded, downloadedPath, activity, dialog, baseUrl, selectedUrl, selectedQuality, videoList, titleRef)

    /**
     * Any kind other than 0 runs the kind 1 path, though the public constructors can only set 0 or
     * 1.
     */
    override fun onClick(p0: View?) {
        when (kind) {
            0 -> invokeKind0()
            else -> invokeKind1()
        }
    }

    /* ═══ kind 0 ═══ */
    private fun invokeKind0() {
        val activity = this.activity
        val dialog = this.dialog
        val baseUrl = this.baseUrl
        val selectedUrl = this.selectedUrl
        val selectedQuality = this.selectedQuality
        val videoList = this.videoList
        val title = this.titleRef
        // Read at click time, so whatever last wrote this flag decides between replaying a file
        // and starting a new download.
        if (this.isAlreadyDownloaded.element) {
            val path = this.downloadedPath
            X0_2.A(StringBuilder("DownloadDialog: "), path.element, "path")
            // The !! throws if the path holder is still null; a blank or whitespace-only path
            // falls to the toast below instead of an open attempt.
            if (path.element!!.trim().length > 0) {
                activity.logEvent("First_time_already_downloaded_video_play_tiktokHelpScreen")
                Toast.makeText(activity, activity.resources.getString(R.string.youralreadydownloadedthisvideo), Toast.LENGTH_SHORT).show()
                dialog.dismiss()
                // Bumps the resolved file's modification time before opening; setLastModified
                // returns false rather than throwing when the file is missing, so the open attempt
                // below still runs.
                File(NotificationDismissHandler.resolvePath(path.element!!)).setLastModified(System.currentTimeMillis())
                try {
                    val uuid = path.element!!.trim()
                    // Opens the trimmed raw path, while the fallback uses the path returned by
                    // NotificationDismissHandler.resolvePath, so the two attempts may point at
                    // different files.
                    AppConfig.openVideo(activity, File(uuid))
                } catch (e: Exception) {
                    val viewIntent = a_2.d("android.intent.action.VIEW")
                    // FileProvider.getUriForFile throws IllegalArgumentException when the file
                    // lies outside the provider's configured paths, and nothing here catches it.
                    val uriForFile = FileProvider.getUriForFile(activity, "com.mediastudio.allvideodownloader.downloadvideoshd.bestdownloader.fileprovider", File(NotificationDismissHandler.resolvePath(path.element!!)))
                    viewIntent.setDataAndType(uriForFile, "video/*")
                    viewIntent.addFlags(1)
                    // Wrapping the intent in a chooser titled "View using" makes the user pick a
                    // player each time.
                    activity.startActivity(Intent.createChooser(viewIntent, "View using"))
                }
            } else {
                Toast.makeText(activity, activity.resources.getString(R.string.unable_to_fetch_video_details), Toast.LENGTH_SHORT).show()
            }
        } else {
            activity.logEvent("downloading_video_tiktokHelpScreen")
            activity.logEvent("video_floating_btn_clicked")
            // Above API 29 write access counts as granted without a check; on 29 and below, a
            // check result of 0 is PERMISSION_GRANTED.
            val granted: Boolean = if (Build.VERSION.SDK_INT > 29) true
            else ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") == 0
            if (!granted) {
                // Without write access the download waits: this callback holds every argument
                // needed to start it later and is handed on inside FlagNotifyingListener with flag
                // 1.
                val onPermissionGranted = TiktokDownloadConfirmListener(activity, baseUrl, selectedUrl, selectedQuality, videoList, title, dialog)
                c_2.e(activity, "android.permission.WRITE_EXTERNAL_STORAGE", null, FlagNotifyingListener(1, onPermissionGranted))
            } else {
                // Notification permission is asked for only on API 33 and up and only while not
                // granted; otherwise the download starts at once in the else branch.
                if (Build.VERSION.SDK_INT >= 33 && ContextCompat.checkSelfPermission(activity, "android.permission.POST_NOTIFICATIONS") != 0) {
                    val permissionCallback = TiktokDownloadCallback(activity, baseUrl, selectedUrl, selectedQuality, videoList, title, dialog)
                    if (Build.VERSION.SDK_INT >= 33) {
                        // The same string resource is used as the dialog message and as the
                        // separate text argument passed next to it.
                        val dialogConfig = PermissionDialogConfig()
                        dialogConfig.title = "Permission required"
                        dialogConfig.settingsTitle = "Permission required"
                        dialogConfig.message = activity.getString(2132018249)
                        c_2.f(
                            activity, arrayOf("android.permission.POST_NOTIFICATIONS"),
                            activity.getString(2132018249), dialogConfig, FlagNotifyingListener(2, permissionCallback)
                        )
                    } else {
                        permissionCallback.invoke(true)
                    }
                } else {
                    Toast.makeText(activity, activity.resources.getString(R.string.downloading_started), Toast.LENGTH_SHORT).show()
                    // Passes each holder's current element, so the URL, quality and title selected
                    // last before the click are the ones downloaded.
                    DownloadingUtils.Downloadfile(activity, baseUrl, selectedUrl.element, selectedQuality.element, videoList, title.element)
                    // Dismissed only after Downloadfile returns; if that call throws, the dialog
                    // stays open and nothing below runs.
                    dialog.dismiss()
                    activity.logEvent("downloading_video_from_tiktokHelpScreen")
                    // Without ad-free status an interstitial follows, with
                    // DownloadFallbackListener receiving the selection; with it, the completion
                    // and rate dialogs appear straight away.
                    if (!NetworkUtils.isAdFree(activity)) {
                        val afterAdText = activity.resources.getString(R.string.afteradhasbeninit)
                        val interstitialHandler = DownloadFallbackListener(activity, selectedUrl, selectedQuality)
                        // TiktokHelpCancelCallback gets 3 here, while the kind 1 path passes 0.
                        showInterstitialAd(activity, afterAdText, "inner", TiktokHelpCancelCallback(activity, 3), interstitialHandler, false)
                    } else {
                        DownloadDialogHelper.showDownloadCompleteDialog(activity, activity, selectedUrl.element, selectedQuality.element)
                        activity.showRateDialog(activity, activity, true)
                    }
                }
            }
        }
    }

    /* ═══ kind 1 ═══ */
    private fun invokeKind1() {
        val activity = this.activity
        val dialog = this.dialog
        val baseUrl = this.baseUrl
        val selectedUrl = this.selectedUrl
        val selectedQuality = this.selectedQuality
        val videoList = this.videoList
        val title = this.titleRef
        // Logged before the branch, so every click of this kind is counted, whether it replays a
        // file or downloads.
        activity.logEvent("Design_two_download_click")
        // From here the flow matches kind 0 step for step; only the callback classes given to the
        // permission and ad calls, and the number given to TiktokHelpCancelCallback, differ.
        if (this.isAlreadyDownloaded.element) {
            val path = this.downloadedPath
            X0_2.A(StringBuilder("DownloadDialog: "), path.element, "path")
            if (path.element!!.trim().length > 0) {
                activity.logEvent("First_time_already_downloaded_video_play_tiktokHelpScreen")
                Toast.makeText(activity, activity.resources.getString(R.string.youralreadydownloadedthisvideo), Toast.LENGTH_SHORT).show()
                dialog.dismiss()
                File(NotificationDismissHandler.resolvePath(path.element!!)).setLastModified(System.currentTimeMillis())
                try {
                    val uuid = path.element!!.trim()
                    AppConfig.openVideo(activity, File(uuid))
                } catch (e: Exception) {
                    val viewIntent = a_2.d("android.intent.action.VIEW")
                    val uriForFile = FileProvider.getUriForFile(activity, "com.mediastudio.allvideodownloader.downloadvideoshd.bestdownloader.fileprovider", File(NotificationDismissHandler.resolvePath(path.element!!)))
                    viewIntent.setDataAndType(uriForFile, "video/*")
                    viewIntent.addFlags(1)
                    activity.startActivity(Intent.createChooser(viewIntent, "View using"))
                }
            } else {
                Toast.makeText(activity, activity.resources.getString(R.string.unable_to_fetch_video_details), Toast.LENGTH_SHORT).show()
            }
        } else {
            activity.logEvent("downloading_video_tiktokHelpScreen")
            activity.logEvent("video_floating_btn_clicked")
            val granted: Boolean = if (Build.VERSION.SDK_INT > 29) true
            else ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") == 0
            if (!granted) {
                // TiktokDownloadLambda takes the place of kind 0's TiktokDownloadConfirmListener,
                // with the same arguments.
                val onPermissionGranted = TiktokDownloadLambda(activity, baseUrl, selectedUrl, selectedQuality, videoList, title, dialog)
                c_2.e(activity, "android.permission.WRITE_EXTERNAL_STORAGE", null, FlagNotifyingListener(1, onPermissionGranted))
            } else {
                if (Build.VERSION.SDK_INT >= 33 && ContextCompat.checkSelfPermission(activity, "android.permission.POST_NOTIFICATIONS") != 0) {
                    // TiktokHelpDownloadAction stands in for kind 0's TiktokDownloadCallback and
                    // receives the same arguments.
                    val permissionCallback = TiktokHelpDownloadAction(activity, baseUrl, selectedUrl, selectedQuality, videoList, title, dialog)
                    if (Build.VERSION.SDK_INT >= 33) {
                        val dialogConfig = PermissionDialogConfig()
                        dialogConfig.title = "Permission required"
                        dialogConfig.settingsTitle = "Permission required"
                        dialogConfig.message = activity.getString(2132018249)
                        c_2.f(
                            activity, arrayOf("android.permission.POST_NOTIFICATIONS"),
                            activity.getString(2132018249), dialogConfig, FlagNotifyingListener(2, permissionCallback)
                        )
                    } else {
                        permissionCallback.invoke(true)
                    }
                } else {
                    Toast.makeText(activity, activity.resources.getString(R.string.downloading_started), Toast.LENGTH_SHORT).show()
                    DownloadingUtils.Downloadfile(activity, baseUrl, selectedUrl.element, selectedQuality.element, videoList, title.element)
                    dialog.dismiss()
                    activity.logEvent("downloading_video_from_tiktokHelpScreen")
                    if (!NetworkUtils.isAdFree(activity)) {
                        val afterAdText = activity.resources.getString(R.string.afteradhasbeninit)
                        // DownloadFallbackAction replaces kind 0's DownloadFallbackListener and
                        // gets the same activity and selection holders.
                        val interstitialHandler = DownloadFallbackAction(activity, selectedUrl, selectedQuality)
                        showInterstitialAd(activity, afterAdText, "inner", TiktokHelpCancelCallback(activity, 0), interstitialHandler, false)
                    } else {
                        DownloadDialogHelper.showDownloadCompleteDialog(activity, activity, selectedUrl.element, selectedQuality.element)
                        activity.showRateDialog(activity, activity, true)
                    }
                }
            }
        }
    }
}
