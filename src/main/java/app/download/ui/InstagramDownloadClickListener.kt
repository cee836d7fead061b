/*
 * Handles the download button of a download dialog: one click either plays a file already saved
 * for the chosen quality or starts new downloads. Playback first tries AppUtils.openProVideoPlayer
 * and falls back to a FileProvider chooser intent. A new download first settles storage permission
 * (requested only at API 29 and below) and then notification permission (requested only at API 33
 * and up). It then downloads every carousel item or the one selected URL, logs an event and may
 * show an interstitial; for a single video it also shows the completion and rate dialogs.
 */
package app.download.ui

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import app.compare.AppUtils as AdUtils
import app.config2.DownloadDialogHelper
import app.dialog.BottomDialog
import app.download.list.MediaAdapter
import app.handlers.CommonUtils
import app.network.NetworkUtils
import app.permission.PermissionDialogConfig
import app.compare.AppUtils
import app.config2.FlagNotifyingListener as PermissionCallback
import com.nabinbhandari.android.permissions.Permissions
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.DownloadUtils.DownloadingUtils
import video.downloader.fastdownloader.download.activities.webActivities.InstagramActivity
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoUrls
import java.io.File
import kotlin.jvm.internal.Ref

/**
 * All state comes from constructor arguments, and the Ref holders are read with !! at click time,
 * so every holder the taken branch reads must be non-null by then. That means the path when
 * isAlreadyDownloadedQuality is true, title for any download, and selectedUrl and selectedQuality
 * for a non-carousel download. instagramActivity supplies logging, resources, startActivity and
 * the rate dialog, while activity is used for toasts, permission checks and downloads.
 */
class InstagramDownloadClickListener(
    private val instagramActivity: InstagramActivity,
    private val isAlreadyDownloadedQuality: Ref.BooleanRef,
    private val isAlreadyDownloadedQualityPath: Ref.ObjectRef<String>,
    private val activity: InstagramActivity,
    private val dialog: BottomDialog,
    private val isCarousel: Boolean,
    private val carouselAdapter: MediaAdapter,
    private val videoList: VideoApiData,
    private val baseUrl: String,
    private val selectedUrl: Ref.ObjectRef<String>,
    private val selectedQuality: Ref.ObjectRef<String>,
    private val title: Ref.ObjectRef<String>
) : View.OnClickListener {

    // True for the second dialog design, which logs its own click event
    private var isDesignTwo = true

    /**
     * Takes the same values with instagramActivity moved to third place, which gives it a
     * parameter signature distinct from the primary constructor. It delegates to that constructor
     * and then clears isDesignTwo, so an instance built this way skips the
     * Design_two_download_click event. In the last carousel branch it also hosts the interstitial
     * on instagramActivity rather than activity.
     */
    constructor(
        isAlreadyDownloadedQuality: Ref.BooleanRef,
        isAlreadyDownloadedQualityPath: Ref.ObjectRef<String>,
        instagramActivity: InstagramActivity,
        activity: InstagramActivity,
        dialog: BottomDialog,
        isCarousel: Boolean,
        carouselAdapter: MediaAdapter,
        videoList: VideoApiData,
        baseUrl: String,
        selectedUrl: Ref.ObjectRef<String>,
        selectedQuality: Ref.ObjectRef<String>,
        title: Ref.ObjectRef<String>
    ) : this(
        instagramActivity,
        isAlreadyDownloadedQuality,
        isAlreadyDownloadedQualityPath,
        activity,
        dialog,
        isCarousel,
        carouselAdapter,
        videoList,
        baseUrl,
        selectedUrl,
        selectedQuality,
        title
    ) {
        // This runs after the primary constructor's initialiser has set the flag to true, so the
        // false written here is the value onClick sees.
        isDesignTwo = false
    }

    /**
     * Branches once on isAlreadyDownloadedQuality: true plays the stored file and false runs the
     * download flow. The View argument is never read.
     */
    override fun onClick(v: View) {
        if (isDesignTwo) {
            instagramActivity.logEvent("Design_two_download_click")
        }
        if (isAlreadyDownloadedQuality.element) {
            run {
                Log.e("path", "DownloadDialog: ${isAlreadyDownloadedQualityPath.element}")

                // A path that is blank after trimming, such as "  ", falls to the not-available
                // toast; a null path throws at the !! before either branch runs.
                if (isAlreadyDownloadedQualityPath.element!!.trim().isNotEmpty()) {
                    instagramActivity.logEvent("First_time_already_downloaded_video_play")
                    Toast.makeText(
                        activity,
                        instagramActivity.resources.getString(R.string.video_already_downloaded),
                        Toast.LENGTH_SHORT
                    ).show()
                    // The dialog is dismissed here, before playback starts; the download paths
                    // never call dismiss and only pass the dialog to CommonUtils.dismissAndBuild.
                    dialog.dismiss()

                    val file = File(CommonUtils.trimString(isAlreadyDownloadedQualityPath.element!!))
                    // Stamps the stored file with the current time before playing it. The Boolean
                    // result is not checked, so a file that cannot be touched does not stop
                    // playback from being tried.
                    file.setLastModified(System.currentTimeMillis())
                    // Any Exception from the player call, whatever its cause, sends control to the
                    // chooser fallback below.
                    try {
                        AppUtils.openProVideoPlayer(
                            activity, File(
                                isAlreadyDownloadedQualityPath.element!!.trim())
                        )
                    } catch (e: Exception) {
                        val intent = Intent(Intent.ACTION_VIEW)
                        val file1 = File(
                            CommonUtils.trimString(isAlreadyDownloadedQualityPath.element!!)
                        )
                        // getUriForFile needs this authority to match a FileProvider declared in
                        // the manifest whose paths cover the file. Otherwise it throws
                        // IllegalArgumentException, which leaves onClick because it is raised
                        // inside the catch block.
                        val uri = FileProvider.getUriForFile(
                            activity,
                            "com.mediastudio.allvideodownloader.downloadvideoshd.bestdownloader.fileprovider",
                            file1
                        )
                        intent.setDataAndType(uri, "video/*")
                        // Without this flag the app picked from the chooser could not read the
                        // content URI.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        instagramActivity.startActivity(
                            Intent.createChooser(
                                intent,
                                "View using"
                            )
                        )
                    }

                } else {
                    // Reached for a blank path: nothing is opened and the dialog stays open.
                    Toast.makeText(
                        activity,
                        instagramActivity.resources.getString(R.string.not_available_try_again),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        } else {
            // Both events are logged on every click that reaches the download flow, before any
            // permission is checked or granted.
            instagramActivity.logEvent("downloading_video")
            instagramActivity.logEvent("video_floating_btn_clicked")

            // Write access counts as granted above API 29 without any check: API 30 yields
            // PERMISSION_GRANTED at once, while API 29 calls checkSelfPermission and maps any
            // result other than granted to PERMISSION_DENIED.
            val permission =
                if (Build.VERSION.SDK_INT > 29) PackageManager.PERMISSION_GRANTED else if (ContextCompat.checkSelfPermission(
                        activity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) != PackageManager.PERMISSION_GRANTED
                ) PackageManager.PERMISSION_DENIED else PackageManager.PERMISSION_GRANTED
            if (permission != PackageManager.PERMISSION_GRANTED) {
                // The callback lambda ignores its Boolean, so once PermissionCallback(1) invokes
                // it the notification step and the download follow whether or not write access was
                // actually granted. No rationale text is passed for this request.
                Permissions.check(
                    activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, null,
                    PermissionCallback(1) { _: Boolean ->
                        val notificationPermission =
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) PackageManager.PERMISSION_GRANTED
                            else ContextCompat.checkSelfPermission(
                                activity,
                                Manifest.permission.POST_NOTIFICATIONS
                            )

                        // Below API 33 this check always yields PERMISSION_GRANTED, so a
                        // notification prompt can only come from this branch on API 33 and up.
                        if (notificationPermission != PackageManager.PERMISSION_GRANTED) {

                            // onNotificationResult wraps the whole download sequence so it can be
                            // handed to the notification request below and run when that request
                            // reports back, again ignoring the result. The same carousel-or-single
                            // download sequence appears four times in onClick, twice here in the
                            // storage callback and twice in the branch after it, so a change to it
                            // has to be made in each copy.
                            val onNotificationResult: (Boolean) -> Unit = { _ ->
                                if (isCarousel) {
                                    // The adapter's source must be an ArrayList, or this cast
                                    // throws ClassCastException; an empty list only shows the
                                    // nothing-to-download toast and starts no download.
                                    if ((carouselAdapter.source as ArrayList<*>).isNotEmpty()) {
                                        Toast.makeText(
                                            activity,
                                            instagramActivity.resources.getString(/* id = */ R.string.download_started),
                                            Toast.LENGTH_SHORT
                                        ).show()

                                        // Starts one Downloadfile call per item, each with that
                                        // item's url and quality, while baseUrl, videoList and
                                        // title are shared. For example, a three-item carousel
                                        // starts three downloads that all carry the same title.
                                        // Elements are cast to VideoUrls only as the loop reads
                                        // them.
                                        for (i in carouselAdapter.source as ArrayList<VideoUrls>) {
                                            DownloadingUtils.Downloadfile(
                                                activity,
                                                baseUrl,
                                                i.url,
                                                i.quality,
                                                videoList,
                                                title.element!!
                                            )
                                        }

                                        // The event name is derived from videoList and the prefix
                                        // through the two CommonUtils helpers. Passing the dialog
                                        // to dismissAndBuild is the only handling the dialog gets
                                        // on a download path.
                                        instagramActivity.logEvent(
                                            CommonUtils.appendExtractorReplaced(
                                                videoList, " ", "_", false,
                                                CommonUtils.dismissAndBuild(
                                                    dialog,
                                                    "downloading_video_from_"
                                                )
                                            )
                                        )

                                        // When shouldSkipAds returns true, no interstitial is
                                        // requested. For a carousel nothing else follows either
                                        // way, because the ad's completion lambda is empty and no
                                        // completion or rate dialog is shown.
                                        if (!NetworkUtils.shouldSkipAds(activity)) {
                                            AdUtils.showInterstitialAd(
                                                instagramActivity,
                                                instagramActivity.resources.getString(
                                                    R.string.inter_download_btn
                                                ),
                                                "inner",
                                                CardClickListener(instagramActivity, 1),
                                                { _: Boolean ->
                                                },
                                                false
                                            )
                                        }
                                    } else {
                                        // An empty carousel list reaches only this toast: no
                                        // download, event or ad.
                                        Toast.makeText(
                                            activity,
                                            instagramActivity.resources.getString(R.string.extract_nothing_to_download),
                                            Toast.LENGTH_SHORT
                                        ).show()
                                    }
                                } else {
                                    Toast.makeText(
                                        activity,
                                        instagramActivity.resources.getString(/* id = */ R.string.download_started),
                                        Toast.LENGTH_SHORT
                                    ).show()
                                    // A non-carousel download uses only the selected URL and
                                    // quality and never reads the adapter's list.
                                    DownloadingUtils.Downloadfile(
                                        activity,
                                        baseUrl,
                                        selectedUrl.element!!,
                                        selectedQuality.element!!,
                                        videoList,
                                        title.element!!
                                    )

                                    instagramActivity.logEvent(
                                        CommonUtils.appendExtractorReplaced(
                                            videoList, " ", "_", false,
                                            CommonUtils.dismissAndBuild(
                                                dialog,
                                                "downloading_video_from_"
                                            )
                                        )
                                    )
                                    if (!NetworkUtils.shouldSkipAds(activity)) {
                                        // The completion lambda shows the download-complete dialog
                                        // and then the rate dialog, so a single download shows
                                        // them after the ad. The else branch shows the same pair
                                        // at once when ads are skipped.
                                        AdUtils.showInterstitialAd(
                                            activity,
                                            instagramActivity.resources.getString(
                                                R.string.inter_download_btn
                                            ),
                                            "inner", CardClickListener(instagramActivity, 2),
                                            { _: Boolean ->
                                                DownloadDialogHelper.showDownloadCompleteDialog(
                                                    activity,
                                                    activity,
                                                    selectedUrl.element!!,
                                                    selectedQuality.element!!
                                                )

                                                instagramActivity.showRateDialog(
                                                    activity,
                                                    activity,
                                                    true
                                                )
                                            }, false
                                        )
                                    } else {
                                        // Shown immediately, in the same order as in the ad
                                        // callback, because no ad was requested.
                                        DownloadDialogHelper.showDownloadCompleteDialog(
                                            activity,
                                            activity,
                                            selectedUrl.element!!,
                                            selectedQuality.element!!
                                        )
                                        instagramActivity.showRateDialog(activity, activity, true)
                                    }
                                }
                            }

                            // Asks for POST_NOTIFICATIONS with a custom dialog config and lets
                            // PermissionCallback(2, onNotificationResult) start the download when
                            // the request reports back.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                val config = PermissionDialogConfig()
                                // title and deniedTitle get the same text, and the message reuses
                                // the string that is also passed as the rationale argument below.
                                config.title = "Permission required"
                                config.deniedTitle = "Permission required"
                                config.message = activity.getString(R.string.st_notification_permission)
                                Permissions.check(
                                    activity,
                                    arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                                    activity.getString(R.string.st_notification_permission),
                                    config,
                                    PermissionCallback(2, onNotificationResult)
                                )
                            } else {
                                onNotificationResult(true)
                            }
                        } else {
                            // Notifications are already allowed here, so the download sequence
                            // runs inline straight away, without a second prompt.
                            if (isCarousel) {
                                // The same ArrayList cast and empty-list rule apply as in the
                                // lambda above.
                                if ((carouselAdapter.source as ArrayList<*>).isNotEmpty()) {
                                    Toast.makeText(
                                        activity,
                                        instagramActivity.resources.getString(/* id = */ R.string.download_started),
                                        Toast.LENGTH_SHORT
                                    ).show()

                                    // Downloads every carousel item with its own url and quality,
                                    // exactly as in the lambda copy.
                                    for (i in carouselAdapter.source as ArrayList<VideoUrls>) {
                                        DownloadingUtils.Downloadfile(
                                            activity,
                                            baseUrl,
                                            i.url,
                                            i.quality,
                                            videoList,
                                            title.element!!
                                        )
                                    }

                                    // The event is logged after all downloads have been started
                                    // and before any ad is requested.
                                    instagramActivity.logEvent(
                                        CommonUtils.appendExtractorReplaced(
                                            videoList, " ", "_", false,
                                            CommonUtils.dismissAndBuild(
                                                dialog,
                                                "downloading_video_from_"
                                            )
                                        )
                                    )

                                    if (!NetworkUtils.shouldSkipAds(activity)) {
                                        // The carousel interstitial is hosted on instagramActivity
                                        // and its completion lambda is empty, so nothing more is
                                        // shown after it.
                                        AdUtils.showInterstitialAd(
                                            instagramActivity,
                                            instagramActivity.resources.getString(R.string.inter_download_btn),
                                            "inner", CardClickListener(instagramActivity, 7),
                                            { _: Boolean ->
                                            },
                                            false
                                        )
                                    }
                                } else {
                                    // With an empty list, only this toast is shown.
                                    Toast.makeText(
                                        activity,
                                        instagramActivity.resources.getString(R.string.extract_nothing_to_download),
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                            } else {
                                Toast.makeText(
                                    activity,
                                    instagramActivity.resources.getString(R.string.download_started),
                                    Toast.LENGTH_SHORT
                                ).show()
                                // The single download reads selectedUrl, selectedQuality and title
                                // at this moment, so values written into the holders before the
                                // click are the ones used.
                                DownloadingUtils.Downloadfile(
                                    activity,
                                    baseUrl,
                                    selectedUrl.element!!,
                                    selectedQuality.element!!,
                                    videoList,
                                    title.element!!
                                )

                                instagramActivity.logEvent(
                                    CommonUtils.appendExtractorReplaced(
                                        videoList, " ", "_", false,
                                        CommonUtils.dismissAndBuild(dialog, "downloading_video_from_")
                                    )
                                )
                                // When ads are skipped, the else branch shows the completion and
                                // rate dialogs directly instead of waiting for the ad callback.
                                if (!NetworkUtils.shouldSkipAds(activity)) {
                                    AdUtils.showInterstitialAd(
                                        activity,
                                        instagramActivity.resources.getString(R.string.inter_download_btn),
                                        "inner", CardClickListener(instagramActivity, 8),
                                        { _: Boolean ->
                                            DownloadDialogHelper.showDownloadCompleteDialog(
                                                activity,
                                                activity,
                                                selectedUrl.element!!,
                                                selectedQuality.element!!
                                            )
                                            // The rate dialog always follows the completion
                                            // dialog, both here and in the else branch.
                                            instagramActivity.showRateDialog(activity, activity, true)
                                        }, false
                                    )
                                } else {
                                    DownloadDialogHelper.showDownloadCompleteDialog(
                                        activity,
                                        activity,
                                        selectedUrl.element!!,
                                        selectedQuality.element!!
                                    )
                                    instagramActivity.showRateDialog(activity, activity, true)
                                }
                            }
                        }
                    })
            } else {
                // Write access is already present, or the device is above API 29, so the same
                // notification step runs directly within this click instead of in a
                // storage-permission callback.
                val notificationPermission =
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) PackageManager.PERMISSION_GRANTED
                    else ContextCompat.checkSelfPermission(
                        activity,
                        Manifest.permission.POST_NOTIFICATIONS
                    )

                // A notification prompt is needed only on API 33 and up when POST_NOTIFICATIONS is
                // missing; every other case falls through to the direct download below.
                if (notificationPermission != PackageManager.PERMISSION_GRANTED) {
                    // Same download sequence as the lambda inside the storage callback; it runs
                    // once the notification request reports back, whatever the result.
                    val onNotificationResult: (Boolean) -> Unit = { _ ->
                        if (isCarousel) {
                            if ((carouselAdapter.source as ArrayList<*>).isNotEmpty()) {
                                Toast.makeText(
                                    activity,
                                    instagramActivity.resources.getString(/* id = */ R.string.download_started),
                                    Toast.LENGTH_SHORT
                                ).show()

                                // One Downloadfile call per carousel item, all with the shared
                                // baseUrl, videoList and title.
                                for (i in carouselAdapter.source as ArrayList<VideoUrls>) {
                                    DownloadingUtils.Downloadfile(
                                        activity,
                                        baseUrl,
                                        i.url,
                                        i.quality,
                                        videoList,
                                        title.element!!
                                    )
                                }

                                instagramActivity.logEvent(
                                    CommonUtils.appendExtractorReplaced(
                                        videoList, " ", "_", false,
                                        CommonUtils.dismissAndBuild(dialog, "downloading_video_from_")
                                    )
                                )

                                if (!NetworkUtils.shouldSkipAds(activity)) {
                                    // Here the carousel interstitial is hosted on activity, unlike
                                    // the storage-callback copy, which uses instagramActivity.
                                    AdUtils.showInterstitialAd(
                                        activity,
                                        instagramActivity.resources.getString(R.string.inter_download_btn),
                                        "inner", CardClickListener(instagramActivity, 9),
                                        { _: Boolean ->
                                        }, false
                                    )
                                }
                            } else {
                                Toast.makeText(
                                    activity,
                                    instagramActivity.resources.getString(R.string.extract_nothing_to_download),
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        } else {
                            Toast.makeText(
                                activity,
                                instagramActivity.resources.getString(/* id = */ R.string.download_started),
                                Toast.LENGTH_SHORT
                            ).show()
                            // The single download needs selectedUrl, selectedQuality and title to
                            // be non-null, or the !! throws before any download starts.
                            DownloadingUtils.Downloadfile(
                                activity,
                                baseUrl,
                                selectedUrl.element!!,
                                selectedQuality.element!!,
                                videoList,
                                title.element!!
                            )

                            instagramActivity.logEvent(
                                CommonUtils.appendExtractorReplaced(
                                    videoList, " ", "_", false,
                                    CommonUtils.dismissAndBuild(dialog, "downloading_video_from_")
                                )
                            )
                            if (!NetworkUtils.shouldSkipAds(activity)) {
                                // For the single case, the completion and rate dialogs wait for
                                // the ad's callback.
                                AdUtils.showInterstitialAd(
                                    activity,
                                    instagramActivity.resources.getString(R.string.inter_download_btn),
                                    "inner", CardClickListener(instagramActivity, 10),
                                    { _: Boolean ->
                                        DownloadDialogHelper.showDownloadCompleteDialog(
                                            activity,
                                            activity,
                                            selectedUrl.element!!,
                                            selectedQuality.element!!
                                        )
                                        instagramActivity.showRateDialog(activity, activity, true)
                                    }, false
                                )
                            } else {
                                // Ads are skipped, so the completion and rate dialogs are shown at
                                // once.
                                DownloadDialogHelper.showDownloadCompleteDialog(
                                    activity,
                                    activity,
                                    selectedUrl.element!!,
                                    selectedQuality.element!!
                                )
                                instagramActivity.showRateDialog(activity, activity, true)
                            }
                        }
                    }

                    // Same request as inside the storage callback: custom titles and message, with
                    // the download started through PermissionCallback(2, onNotificationResult).
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        val config = PermissionDialogConfig()
                        config.title = "Permission required"
                        config.deniedTitle = "Permission required"
                        config.message = activity.getString(R.string.st_notification_permission)
                        Permissions.check(
                            activity,
                            arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                            activity.getString(R.string.st_notification_permission),
                            config,
                            PermissionCallback(2, onNotificationResult)
                        )
                    } else {
                        onNotificationResult(true)
                    }
                } else if (isCarousel) {
                    // Both permissions are present, so carousel items download at once with no
                    // prompt.
                    if ((carouselAdapter.source as ArrayList<*>).isNotEmpty()) {
                        Toast.makeText(
                            activity,
                            instagramActivity.resources.getString(/* id = */ R.string.download_started),
                            Toast.LENGTH_SHORT
                        ).show()

                        // Each item in the adapter's list becomes its own download; a one-item
                        // list gives one download.
                        for (i in carouselAdapter.source as ArrayList<VideoUrls>) {
                            DownloadingUtils.Downloadfile(
                                activity,
                                baseUrl,
                                i.url,
                                i.quality,
                                videoList,
                                title.element!!
                            )
                        }

                        // The event is logged only after downloads were started; an empty list
                        // skips it.
                        instagramActivity.logEvent(
                            CommonUtils.appendExtractorReplaced(
                                videoList, " ", "_", false,
                                CommonUtils.dismissAndBuild(dialog, "downloading_video_from_")
                            )
                        )

                        if (!NetworkUtils.shouldSkipAds(activity)) {
                            // The host of this interstitial depends on the constructor: the
                            // primary constructor (isDesignTwo true) uses activity, the secondary
                            // one uses instagramActivity. Every other ad call in onClick names one
                            // of the two directly.
                            AdUtils.showInterstitialAd(
                                if (isDesignTwo) activity else instagramActivity,
                                instagramActivity.resources.getString(R.string.inter_download_btn),
                                "inner", CardClickListener(instagramActivity, 11),
                                { _: Boolean ->
                                }, false
                            )
                        }
                    } else {
                        // An empty carousel list reaches only this toast, with no download, event
                        // or ad.
                        Toast.makeText(
                            activity,
                            instagramActivity.resources.getString(R.string.extract_nothing_to_download),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                } else {
                    Toast.makeText(
                        activity,
                        instagramActivity.resources.getString(/* id = */ R.string.download_started),
                        Toast.LENGTH_SHORT
                    ).show()
                    // The most direct path: no prompt at all, just one download of the selected
                    // URL at the selected quality.
                    DownloadingUtils.Downloadfile(
                        activity,
                        baseUrl,
                        selectedUrl.element!!,
                        selectedQuality.element!!,
                        videoList,
                        title.element!!
                    )

                    instagramActivity.logEvent(
                        CommonUtils.appendExtractorReplaced(
                            videoList, " ", "_", false,
                            CommonUtils.dismissAndBuild(dialog, "downloading_video_from_")
                        )
                    )
                    // The completion and rate dialogs come either from the ad callback or, when
                    // ads are skipped, from the else branch, never from both.
                    if (!NetworkUtils.shouldSkipAds(activity)) {
                        AdUtils.showInterstitialAd(
                            activity,
                            instagramActivity.resources.getString(R.string.inter_download_btn),
                            "inner", CardClickListener(instagramActivity, 12),
                            { _: Boolean ->
                                DownloadDialogHelper.showDownloadCompleteDialog(
                                    activity,
                                    activity,
                                    selectedUrl.element!!,
                                    selectedQuality.element!!
                                )
                                instagramActivity.showRateDialog(activity, activity, true)
                            }, false
                        )
                    } else {
                        // No ad was requested, so the completion dialog is shown right after the
                        // download starts.
                        DownloadDialogHelper.showDownloadCompleteDialog(
                            activity,
                            activity,
                            selectedUrl.element!!,
                            selectedQuality.element!!
                        )
                        // The rate dialog follows the completion dialog, matching every other
                        // single-download path.
                        instagramActivity.showRateDialog(activity, activity, true)
                    }
                }
            }
        }
    }
}
