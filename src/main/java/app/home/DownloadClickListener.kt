/*
 * Handles the download button of the download dialog. If the shared flag says the file already
 * exists, it opens that file. Otherwise it checks storage and notification permissions and then
 * queues one or several downloads. Every step reads the Ref holders when the click happens, so it
 * uses whatever values the dialog has set by then, not the values from when the listener was
 * built. A missing permission ends the click after a permission request whose result goes to a
 * callback picked by kind. With permissions held, it dismisses the dialog, logs analytics on
 * MainActivity, and then shows either an interstitial ad or, when ads are skipped, the follow-up
 * dialogs directly.
 */
package app.home

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import android.util.Log
import com.nabinbhandari.android.permissions.Permissions
import java.io.File
import kotlin.jvm.internal.Ref
import app.compare.AppUtils
import app.download.list.MediaAdapter
import app.download.ui2.ActionCallback
import app.handlers.CommonUtils
import app.config2.AppConfig
import app.dialog.BottomDialog
import app.config2.DownloadDialogHelper
import app.config2.FlagNotifyingListener
import app.network.NetworkUtils
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.DownloadUtils.DownloadingUtils
import video.downloader.fastdownloader.download.DownloadUtils.VideoDownloaderM3u8
import video.downloader.fastdownloader.download.activities.MainActivity
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoUrls

// kind 0 serves the first dialog design, any other kind the second design, which also logs its own click event
class DownloadClickListener private constructor(
    private val kind: Int,
    private val owner: BrowserFragment,
    private val isAlreadyDownloaded: Ref.BooleanRef,
    private val downloadedPath: Ref.ObjectRef<String?>,
    private val activity: FragmentActivity,
    private val dialog: BottomDialog,
    private val isPlaylist: Boolean,
    private val carouselAdapter: MediaAdapter,
    private val videoList: VideoApiData,
    private val selectedUrl: Ref.ObjectRef<String>,
    private val title: Ref.ObjectRef<String>,
    private val baseUrl: String,
    private val selectedQuality: Ref.ObjectRef<String>
) : View.OnClickListener {

    /**
     * Fixes kind to 1. This overload differs from the other public one only by taking owner first,
     * so the argument order picks the dialog design.
     */
    constructor(
        owner: BrowserFragment,
        isAlreadyDownloaded: Ref.BooleanRef,
        downloadedPath: Ref.ObjectRef<String?>,
        activity: FragmentActivity,
        dialog: BottomDialog,
        isPlaylist: Boolean,
        carouselAdapter: MediaAdapter,
        videoList: VideoApiData,
        selectedUrl: Ref.ObjectRef<String>,
        title: Ref.ObjectRef<String>,
        baseUrl: String,
        selectedQuality: Ref.ObjectRef<String>
    ) : this(
        1, owner, isAlreadyDownloaded, downloadedPath, activity, dialog, isPlaylist,
        carouselAdapter, videoList, selectedUrl, title, baseUrl, selectedQuality
    )

    /**
     * Takes isAlreadyDownloaded before owner and fixes kind to 0.
     */
    constructor(
        isAlreadyDownloaded: Ref.BooleanRef,
        downloadedPath: Ref.ObjectRef<String?>,
        owner: BrowserFragment,
        activity: FragmentActivity,
        dialog: BottomDialog,
        isPlaylist: Boolean,
        carouselAdapter: MediaAdapter,
        videoList: VideoApiData,
        selectedUrl: Ref.ObjectRef<String>,
        title: Ref.ObjectRef<String>,
        baseUrl: String,
        selectedQuality: Ref.ObjectRef<String>
    ) : this(
        0, owner, isAlreadyDownloaded, downloadedPath, activity, dialog, isPlaylist,
        carouselAdapter, videoList, selectedUrl, title, baseUrl, selectedQuality
    )

    /**
     * Both owner.context and activity are cast to MainActivity, so this listener only works when
     * MainActivity hosts it; any other host makes the casts throw ClassCastException.
     */
    override fun onClick(view: View) {
        if (kind != 0) {
            (owner.context as MainActivity).logEvent("Design_two_download_click")
        }
        // This branch always returns, so an existing file never triggers permission checks or a
        // new download. downloadedPath must be non-null here, or the !! throws.
        if (isAlreadyDownloaded.element) {
            run {
                Log.i("path", "DownloadDialog: " + downloadedPath.element)
                // A blank path such as three spaces counts as missing. It only shows the try-again
                // toast and leaves the dialog open.
                if (downloadedPath.element!!.trim().length > 0) {
                    (owner.context as MainActivity).logEvent("First_time_already_downloaded_video_play")
                    Toast.makeText(activity, owner.resources.getString(R.string.opening_file), Toast.LENGTH_SHORT).show()
                    dialog.dismiss()
                    // The file's modification time is set to now before opening, whichever of the
                    // two open paths below succeeds.
                    File(
                            CommonUtils.trimString(
                                    downloadedPath.element!!
                            )
                    ).setLastModified(System.currentTimeMillis())

                    // Try to open with the video player first, fall back to an external chooser
                    try {
                        AppConfig.openProVideoPlayer(
                            activity, File(
                                downloadedPath.element!!.trim()
                            )
                        )
                    } catch (e: Exception) {
                        // Any exception from the player lands here. The file is shared as a
                        // FileProvider content URI, and the read grant on the intent lets the
                        // chosen app open that URI.
                        var intent = Intent(Intent.ACTION_VIEW)
                        val uri = FileProvider.getUriForFile(
                            activity!!,
                            "com.mediastudio.allvideodownloader.downloadvideoshd.bestdownloader.fileprovider",
                            File(
                                CommonUtils.trimString(
                                    downloadedPath.element!!
                                )
                            )
                        )
                        intent.setDataAndType(uri, "video/*")
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        // The safe call starts nothing when the fragment has no context.
                        owner.context?.startActivity(Intent.createChooser(intent, "View using"))
                    }
                } else {
                    Toast.makeText(activity, owner.resources.getString(R.string.try_again), Toast.LENGTH_SHORT).show()
                }
                return
            }
        }

        (activity as MainActivity).logEvent("downloading_video")
        activity?.logEvent("video_floating_btn_clicked")
        var hasPermission = true
        // Storage write permission is only checked up to API 29; on newer versions hasPermission
        // stays true.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            hasPermission = if (ActivityCompat.checkSelfPermission(
                            activity!!,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                    == PackageManager.PERMISSION_GRANTED
            ) {
                true
            } else {
                false;
            }
        }
        if (hasPermission) {
            if (Build.VERSION.SDK_INT >= 33) {
                // From API 33, a missing notification permission ends the click after the request.
                // Any download then comes from the callback picked by kind.
                if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                    val onPermissionResult: (Boolean) -> Unit = if (kind == 0) {
                        DownloadConfirmAction(
                            isPlaylist, carouselAdapter, dialog, owner, videoList, activity,
                            selectedUrl, title, baseUrl, selectedQuality
                        )
                    } else {
                        DownloadConfirmHandler(
                            isPlaylist, carouselAdapter, dialog, owner, videoList, activity,
                            selectedUrl, title, baseUrl, selectedQuality
                        )
                    }
                    if (Build.VERSION.SDK_INT >= 33) {
                        val options = Permissions.Options()
                        options.rationaleDialogTitle = "Permission required"
                        options.settingsDialogTitle = "Permission required"
                        options.settingsDialogMessage = activity.getString(R.string.downloading_notification_message)
                        // The rationale and the settings dialog share one message string, and the
                        // result reaches onPermissionResult through FlagNotifyingListener.
                        Permissions.check(
                            activity,
                            arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                            activity.getString(R.string.downloading_notification_message),
                            options,
                            FlagNotifyingListener(2, onPermissionResult)
                        )
                    } else {
                        onPermissionResult.invoke(true)
                    }
                    return
                }
            }
            if (isPlaylist) {
                // The adapter's source list of VideoUrls must hold at least one entry. An empty
                // list only shows the select-size toast, downloads nothing and keeps the dialog
                // open.
                if (!(carouselAdapter.source as ArrayList<VideoUrls>).isEmpty()) {
                    Toast.makeText(activity, owner.resources.getString(R.string.download_start), Toast.LENGTH_SHORT).show()
                    // The loop variable hides the selectedUrl field. Each entry passes its own url
                    // and quality while all share one title, so three entries queue three
                    // downloads with the same title.
                    for (selectedUrl in carouselAdapter.source) {
                        DownloadingUtils.Downloadfile(activity!!, baseUrl, selectedUrl.url, selectedUrl.quality, videoList, title.element)
                    }
                    // The dialog closes only after every entry is queued. The event name is built
                    // by CommonUtils from videoList onto the downloading_video_from_ prefix.
                    dialog.dismiss()
                    (owner.context as MainActivity).logEvent(CommonUtils.appendExtractorReplaced(videoList, " ", "_", false, StringBuilder("downloading_video_from_")))
                    // The interstitial is shown only when NetworkUtils does not ask to skip ads,
                    // and kind only changes the numbers passed to the two callbacks. With ads
                    // skipped, a playlist shows no completion or rate dialog.
                    if (!NetworkUtils.shouldSkipAds(activity!!)) {
                        AppUtils.showInterstitialAd(
                            activity, activity.getString(R.string.back_screen),
                            "inner", ActionCallback(activity, if (kind == 0) 15 else 9), PermissionCallback(
                                activity, activity, if (kind == 0) 3 else 0
                            ), false
                        )
                    }
                } else {
                    Toast.makeText(activity, owner.resources.getString(R.string.select_size), Toast.LENGTH_SHORT).show()
                }
            } else {
                Toast.makeText(
                        activity,
                        owner.resources.getString(R.string.download_start),
                        Toast.LENGTH_SHORT
                ).show()
                // The check is a substring test anywhere in the URL, so both ".../a.m3u8" and
                // ".../a.m3u8?t=1" go to the M3U8 downloader. Every other URL uses the plain file
                // download with the same title, quality and videoList.
                val isM3U8 = selectedUrl.element!!.contains(".m3u8")
                if (isM3U8) {
                    VideoDownloaderM3u8(activity).enqueueDownload(title.element!!, videoList, baseUrl, selectedUrl.element!!, selectedQuality.element!!,)
                } else {

                    DownloadingUtils.Downloadfile(activity!!, baseUrl,
                            selectedUrl.element, selectedQuality.element, videoList, title.element)

                }
                // The dialog is dismissed only after the download has been handed off.
                dialog.dismiss()
                (owner.context as MainActivity).logEvent(CommonUtils.appendExtractorReplaced(videoList, " ", "_", false, StringBuilder("downloading_video_from_")))
                if (!NetworkUtils.shouldSkipAds(activity!!)) {
                    // The two ad calls differ only in the ActionCallback number: 16 for kind 0 and
                    // 10 otherwise. PermissionResultCallback gets isM3U8 as its first argument, so
                    // after the ad it shows the completion dialog only for non-M3U8 downloads and
                    // then the rate dialog.
                    if (kind == 0) {
                        AppUtils.showInterstitialAd(activity,
                            activity.getString(R.string.back_screen), "inner",
                            ActionCallback(activity, 16),
                            PermissionResultCallback(
                                isM3U8,
                                activity,
                                selectedUrl,
                                selectedQuality,
                                activity
                            ),
                            false)
                    } else {
                        AppUtils.showInterstitialAd(activity,
                            activity.getString(R.string.back_screen), "inner",
                            ActionCallback(activity, 10),
                            PermissionResultCallback(
                                isM3U8,
                                activity,
                                selectedUrl,
                                selectedQuality,
                                activity
                            ),
                            false)
                    }
                } else {
                    // Without an ad, the same follow-up runs at once: the completion dialog for
                    // direct files only, then the rate dialog with true.
                    if (!isM3U8) {
                        DownloadDialogHelper.showDownloadCompleteDialog(
                                activity,
                                activity,
                                selectedUrl.element,
                                selectedQuality.element
                        )
                    }
                    activity.showRateDialog(activity, activity, true)
                }
            }
        } else {
            // This is reached only on API 29 or lower when storage permission is missing. It
            // requests the permission with no rationale text and ends the click, leaving the
            // download to the callback picked by kind.
            run {
                val onPermissionResult: (Boolean) -> Unit = if (kind == 0) {
                    DownloadConfirmAction2(
                            isPlaylist, carouselAdapter, dialog, owner, videoList, activity,
                            selectedUrl, title, baseUrl, selectedQuality
                    )
                } else {
                    DownloadCallback(
                            isPlaylist, carouselAdapter, dialog, owner, videoList, activity,
                            selectedUrl, title, baseUrl, selectedQuality
                    )
                }
                Permissions.check(
                        activity!!,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        null,
                        FlagNotifyingListener(
                                1,
                                onPermissionResult
                        )
                )
                return
            }
        }
        return
    }
}
