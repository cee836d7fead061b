/*
 * Handles taps on the download button of a quality-selection bottom dialog: it either replays a
 * video that is already saved or starts downloading the chosen stream. The chosen URL, title and
 * quality are read from shared Ref holders when the tap happens, so values the dialog writes into
 * them after construction are the ones used. If a runtime permission is missing, the download is
 * handed to a callback object through Permissions.check and does not start here. Otherwise it
 * starts at once, the dialog closes, an event is logged, and either a rate dialog or an
 * interstitial ad follows, depending on NetworkUtils.isAdFree.
 */
package app.download.ui2

import android.content.Intent
import android.os.Build
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import app.compare.AppUtils
import app.config2.DownloadDialogHelper
import app.config2.FlagNotifyingListener
import app.dialog.BottomDialog
import app.handlers.CommonUtils
import app.permission.PermissionDialogConfig
import app.network.NetworkUtils
import java.io.File
import kotlin.jvm.internal.Ref
import com.nabinbhandari.android.permissions.Permissions
import video.downloader.fastdownloader.download.DownloadUtils.DownloadingUtils
import video.downloader.fastdownloader.download.DownloadUtils.VideoDownloaderM3u8
import video.downloader.fastdownloader.download.activities.MainActivity
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData
import video.downloader.fastdownloader.download.R

/**
 * The primary constructor is private, so mode is fixed by which public constructor is used, and
 * only 0 and 1 are ever stored. isAlreadyDownloaded, selectedUrl, title and selectedQuality are
 * Ref holders, so the listener sees later writes to them rather than a snapshot. The three object
 * refs are typed Any? here and cast to String when they are read.
 */
class DownloadClickListener private constructor(
    val mode: Int,
    val fragment: DownloadingVideosFragment,
    val isAlreadyDownloaded: Ref.BooleanRef,
    val dialog: BottomDialog,
    val filePath: String,
    val activity: FragmentActivity,
    val videoList: VideoApiData,
    val selectedUrl: Ref.ObjectRef<Any?>,
    val title: Ref.ObjectRef<Any?>,
    val baseUrl: String,
    val selectedQuality: Ref.ObjectRef<Any?>
) : View.OnClickListener {

    /**
     * Putting fragment before isAlreadyDownloaded selects mode 1; for example, a call shaped
     * (fragment, flagRef, dialog, ...) builds the second-design listener. The two public overloads
     * differ only in the order of their first two parameters.
     */
    constructor(
        fragment: DownloadingVideosFragment,
        isAlreadyDownloaded: Ref.BooleanRef,
        dialog: BottomDialog,
        filePath: String,
        activity: FragmentActivity,
        videoList: VideoApiData,
        selectedUrl: Ref.ObjectRef<Any?>,
        title: Ref.ObjectRef<Any?>,
        baseUrl: String,
        selectedQuality: Ref.ObjectRef<Any?>
    ) : this(
        1, fragment, isAlreadyDownloaded, dialog, filePath, activity, videoList,
        selectedUrl, title, baseUrl, selectedQuality
    )

    /**
     * Putting isAlreadyDownloaded first selects mode 0, which runs the first branch of onClick.
     */
    constructor(
        isAlreadyDownloaded: Ref.BooleanRef,
        fragment: DownloadingVideosFragment,
        dialog: BottomDialog,
        filePath: String,
        activity: FragmentActivity,
        videoList: VideoApiData,
        selectedUrl: Ref.ObjectRef<Any?>,
        title: Ref.ObjectRef<Any?>,
        baseUrl: String,
        selectedQuality: Ref.ObjectRef<Any?>
    ) : this(
        0, fragment, isAlreadyDownloaded, dialog, filePath, activity, videoList,
        selectedUrl, title, baseUrl, selectedQuality
    )

    /**
     * Both branches follow the same steps. They differ in the events logged, the callback classes
     * used for permission and ad results, the ActionCallback code (0 or 3) and the context given
     * to DownloadingUtils.Downloadfile.
     */
    override fun onClick(view: View) {
        // Any mode other than 0 falls to the else branch; since only 0 and 1 can be constructed,
        // that branch means mode 1.
        when (mode) {
            0 -> {
                // A file that is already saved at filePath is played instead of being downloaded
                // again.
                if (isAlreadyDownloaded.element) {
                    (fragment.context as MainActivity).logEvent("more_qualities_downloaded_video_play")
                    Toast.makeText(
                        fragment.requireContext(),
                        fragment.resources.getString(R.string.st_already_saved),
                        Toast.LENGTH_SHORT
                    )
                        .show()
                    // The dialog is dismissed before the player is opened, so it is closed whether
                    // or not the player call succeeds.
                    dialog.dismiss()
                    try {
                        AppUtils.openProVideoPlayer(fragment.requireContext(), File(filePath))
                    } catch (e: Exception) {
                        val file = Intent("android.intent.action.VIEW")
                        val download_activity = fragment.requireContext()
                        // FileProvider.getUriForFile turns the path into a content URI. It throws
                        // if the authority does not match a provider declared in the manifest or
                        // if the file lies outside that provider's configured paths, and that
                        // exception is not caught here.
                        val extractor = FileProvider.getUriForFile(
                            download_activity,
                            "com.mediastudio.allvideodownloader.downloadvideoshd.bestdownloader.fileprovider",
                            File(filePath)
                        )
                        file.setDataAndType(extractor, "video/*")
                        // The read grant lets the chosen app open the content URI without holding
                        // a storage permission of its own.
                        file.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        fragment.context?.startActivity(Intent.createChooser(file, "View using"))
                    }
                } else {
                    (fragment.context as MainActivity).logEvent("more_qualities_downloading_video")
                    (fragment.context as MainActivity).logEvent("video_floating_btn_clicked")
                    // The storage permission is checked only up to API 29, and the notification
                    // permission only from API 33. On API 31, for example, both conditions are
                    // false and the download starts directly in the last branch.
                    // checkSelfPermission returns 0 when the permission is granted, so != 0 means
                    // it is missing.
                    val sdkInt = Build.VERSION.SDK_INT
                    if (sdkInt <= 29 && ContextCompat.checkSelfPermission(
                            activity,
                            "android.permission.WRITE_EXTERNAL_STORAGE"
                        ) != 0
                    ) {
                        // The pending download is packed into a callback that carries the same
                        // dialog state; on this path the click itself starts nothing more.
                        val file =
                            DownloadConfirmCallback(
                                videoList,
                                fragment,
                                selectedUrl as Ref.ObjectRef<String>,
                                activity,
                                title as Ref.ObjectRef<String>,
                                baseUrl,
                                selectedQuality as Ref.ObjectRef<String>,
                                dialog
                            )
                        // Permissions.check asks for the storage permission and reports back
                        // through FlagNotifyingListener, which wraps the callback with flag 1. The
                        // callback is cast to Function1 so that it fits that wrapper.
                        Permissions.check(
                            activity,
                            "android.permission.WRITE_EXTERNAL_STORAGE",
                            null,
                            FlagNotifyingListener(1, file as Function1<Any?, Any?>)
                        )
                    } else if (sdkInt >= 33 && ContextCompat.checkSelfPermission(
                            activity,
                            "android.permission.POST_NOTIFICATIONS"
                        ) != 0
                    ) {
                        // This callback covers the notification-permission path and is wrapped
                        // with flag 2 instead of 1.
                        val file =
                            DownloadAfterPermissionCallback(
                                videoList,
                                fragment,
                                selectedUrl as Ref.ObjectRef<String>,
                                activity,
                                title as Ref.ObjectRef<String>,
                                baseUrl,
                                selectedQuality as Ref.ObjectRef<String>,
                                dialog
                            )
                        if (sdkInt >= 33) {
                            // The config supplies the title, subtitle and message for the
                            // library's permission dialog; the same rationale string is also
                            // passed directly to Permissions.check.
                            val config = PermissionDialogConfig()
                            config.title = "Permission required"
                            config.subtitle = "Permission required"
                            config.message = activity.getString(R.string.st_notification_permission)
                            Permissions.check(
                                activity,
                                arrayOf("android.permission.POST_NOTIFICATIONS"),
                                activity.getString(R.string.st_notification_permission),
                                config,
                                FlagNotifyingListener(2, file as Function1<Any?, Any?>)
                            )
                        } else {
                            file.invoke(true)
                        }
                    } else {
                        // The shared VideoApiData is marked as no longer first before it is handed
                        // to either downloader.
                        videoList.isFirst = false
                        Toast.makeText(
                            fragment.requireContext(),
                            fragment.resources.getString(R.string.download_started_browser),
                            Toast.LENGTH_SHORT
                        )
                            .show()
                        // The test is case-sensitive and matches anywhere in the URL. A URL ending
                        // in "/index.m3u8?token=x" goes to VideoDownloaderM3u8, while one ending
                        // in "/clip.mp4" or "/VIDEO.M3U8" goes to DownloadingUtils. The flag is
                        // also used in the ad-free and ad branches below.
                        val downloader =
                            (selectedUrl.element as CharSequence).contains(".m3u8", false)
                        if (downloader) {
                            VideoDownloaderM3u8(activity).enqueueDownload(
                                title.element as String,
                                videoList,
                                baseUrl,
                                selectedUrl.element as String,
                                selectedQuality.element as String
                            )
                        } else {
                            DownloadingUtils.Downloadfile(
                                activity,
                                baseUrl,
                                selectedUrl.element as String,
                                selectedQuality.element as String,
                                videoList,
                                title.element as String
                            )
                        }
                        // The dialog closes only after the download has been queued. The logged
                        // event name is then built by CommonUtils.appendExtractorReplaced from the
                        // video data and a builder preset with "downloading_video_from_".
                        dialog.dismiss()
                        (fragment.context as MainActivity).logEvent(
                            CommonUtils.appendExtractorReplaced(
                                videoList,
                                " ",
                                "_",
                                false,
                                StringBuilder("downloading_video_from_")
                            )
                        )
                        // Ad-free users get the completion dialog straight away, but only for
                        // non-m3u8 downloads, followed by the rate dialog. Everyone else sees an
                        // interstitial first, and the follow-up is left to the callback, which is
                        // built with the m3u8 flag and the URL and quality refs.
                        if (NetworkUtils.isAdFree(fragment.requireContext())) {
                            val file = activity as MainActivity
                            if (!downloader) {
                                DownloadDialogHelper.showDownloadCompleteDialog(
                                    file,
                                    file,
                                    selectedUrl.element as String,
                                    selectedQuality.element as String
                                )
                            }
                            file.showRateDialog(file, fragment.requireContext(), true)
                        } else {
                            val mainActivity = activity as MainActivity
                            val message = fragment.resources.getString(R.string.Inner_Interstitial)
                            val callback = DownloadPermissionCallback(
                                downloader,
                                mainActivity,
                                selectedUrl as Ref.ObjectRef<String>,
                                selectedQuality as Ref.ObjectRef<String>,
                                fragment
                            )
                            // Apart from the callback class, this call differs from the mode 1 ad
                            // call only in its ActionCallback code, 0 here and 3 there.
                            AppUtils.showInterstitialAd(
                                mainActivity,
                                message,
                                "inner",
                                ActionCallback(mainActivity, 0),
                                callback,
                                false
                            )
                        }
                    }
                }
            }
            // mode 1 belongs to the second dialog design
            else -> {
                (fragment.context as MainActivity).logEvent("Design_two_download_click")
                // The replay path is the same as in mode 0; it runs after the design-two click
                // event has been logged.
                if (isAlreadyDownloaded.element) {
                    (fragment.context as MainActivity).logEvent("more_qualities_downloaded_video_play")
                    Toast.makeText(
                        fragment.requireContext(),
                        fragment.resources.getString(R.string.st_already_saved),
                        Toast.LENGTH_SHORT
                    )
                        .show()
                    dialog.dismiss()
                    try {
                        AppUtils.openProVideoPlayer(fragment.requireContext(), File(filePath))
                    } catch (e: Exception) {
                        val file = Intent("android.intent.action.VIEW")
                        val download_activity = fragment.requireContext()
                        val extractor = FileProvider.getUriForFile(
                            download_activity,
                            "com.mediastudio.allvideodownloader.downloadvideoshd.bestdownloader.fileprovider",
                            File(filePath)
                        )
                        file.setDataAndType(extractor, "video/*")
                        file.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        fragment.context?.startActivity(Intent.createChooser(file, "View using"))
                    }
                } else {
                    (fragment.context as MainActivity).logEvent("more_qualities_downloading_video")
                    (fragment.context as MainActivity).logEvent("video_floating_btn_clicked")
                    // The permission gates match mode 0: storage up to API 29 and notifications
                    // from API 33. Only the callback classes built for each gate differ.
                    val sdkInt = Build.VERSION.SDK_INT
                    if (sdkInt <= 29 && ContextCompat.checkSelfPermission(
                            activity,
                            "android.permission.WRITE_EXTERNAL_STORAGE"
                        ) != 0
                    ) {
                        // This is the storage-permission callback for this design, wrapped with
                        // flag 1 as in mode 0.
                        val file =
                            DownloadPermissionFallbackCallback(
                                videoList,
                                fragment,
                                selectedUrl as Ref.ObjectRef<String>,
                                activity,
                                title as Ref.ObjectRef<String>,
                                baseUrl,
                                selectedQuality as Ref.ObjectRef<String>,
                                dialog
                            )
                        Permissions.check(
                            activity,
                            "android.permission.WRITE_EXTERNAL_STORAGE",
                            null,
                            FlagNotifyingListener(1, file as Function1<Any?, Any?>)
                        )
                    } else if (sdkInt >= 33 && ContextCompat.checkSelfPermission(
                            activity,
                            "android.permission.POST_NOTIFICATIONS"
                        ) != 0
                    ) {
                        // This is the notification-permission callback for this design, wrapped
                        // with flag 2 as in mode 0.
                        val file =
                            DownloadPermissionSettingsCallback(
                                videoList,
                                fragment,
                                selectedUrl as Ref.ObjectRef<String>,
                                activity,
                                title as Ref.ObjectRef<String>,
                                baseUrl,
                                selectedQuality as Ref.ObjectRef<String>,
                                dialog
                            )
                        if (sdkInt >= 33) {
                            val config = PermissionDialogConfig()
                            config.title = "Permission required"
                            config.subtitle = "Permission required"
                            config.message = activity.getString(R.string.st_notification_permission)
                            Permissions.check(
                                activity,
                                arrayOf("android.permission.POST_NOTIFICATIONS"),
                                activity.getString(R.string.st_notification_permission),
                                config,
                                FlagNotifyingListener(2, file as Function1<Any?, Any?>)
                            )
                        } else {
                            file.invoke(true)
                        }
                    } else {
                        videoList.isFirst = false
                        Toast.makeText(
                            fragment.requireContext(),
                            fragment.resources.getString(R.string.download_started_browser),
                            Toast.LENGTH_SHORT
                        )
                            .show()
                        // This is the same case-sensitive ".m3u8" substring test as in mode 0.
                        val downloader =
                            (selectedUrl.element as CharSequence).contains(".m3u8", false)
                        if (downloader) {
                            VideoDownloaderM3u8(activity).enqueueDownload(
                                title.element as String,
                                videoList,
                                baseUrl,
                                selectedUrl.element as String,
                                selectedQuality.element as String
                            )
                        } else {
                            // Unlike mode 0, the fragment's context is passed here instead of
                            // activity; requireContext throws if the fragment is no longer
                            // attached.
                            DownloadingUtils.Downloadfile(
                                fragment.requireContext(),
                                baseUrl,
                                selectedUrl.element as String,
                                selectedQuality.element as String,
                                videoList,
                                title.element as String
                            )
                        }
                        dialog.dismiss()
                        (fragment.context as MainActivity).logEvent(
                            CommonUtils.appendExtractorReplaced(
                                videoList,
                                " ",
                                "_",
                                false,
                                StringBuilder("downloading_video_from_")
                            )
                        )
                        // Ad-free users skip the interstitial here as well, and the completion
                        // dialog is again shown only for non-m3u8 downloads.
                        if (NetworkUtils.isAdFree(fragment.requireContext())) {
                            val file = activity as MainActivity
                            if (!downloader) {
                                DownloadDialogHelper.showDownloadCompleteDialog(
                                    file,
                                    file,
                                    selectedUrl.element as String,
                                    selectedQuality.element as String
                                )
                            }
                            file.showRateDialog(file, fragment.requireContext(), true)
                        } else {
                            val mainActivity = activity as MainActivity
                            val message = fragment.resources.getString(R.string.Inner_Interstitial)
                            // This is the design-two counterpart of the ad follow-up callback,
                            // built from the same arguments as in mode 0.
                            val callback = PermissionResultProceedCallback(
                                downloader,
                                mainActivity,
                                selectedUrl as Ref.ObjectRef<String>,
                                selectedQuality as Ref.ObjectRef<String>,
                                fragment
                            )
                            // Only the ActionCallback code, 3 instead of 0, and the callback class
                            // differ from the mode 0 ad call.
                            AppUtils.showInterstitialAd(
                                mainActivity,
                                message,
                                "inner",
                                ActionCallback(mainActivity, 3),
                                callback,
                                false
                            )
                        }
                    }
                }
            }
        }
    }
}
