/*
 * Handles the download button of a bottom dialog in two variants, chosen by an index that the
 * secondary constructor sets. A tap first checks the storage permission (API 29 and below) and
 * then the notification permission (API 33 and up). If either is missing, it hands a request to
 * Permissions.check with a handler object and stops there. Once both are held, it shows a toast,
 * calls DownloadingUtils.Downloadfile and logs events. It then shows an interstitial ad or the
 * download-complete and rate dialogs, based on NetworkUtils.isConnected. The selections live in
 * shared Ref.ObjectRef holders, read at tap time.
 */
package app.drarivo

import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import app.config2.DownloadDialogHelper
import app.config2.FlagNotifyingListener
import app.dialog.BottomDialog
import app.download.ui2.ActionCallback
import app.handlers.CommonUtils
import app.network.NetworkUtils
import app.permission.PermissionDialogConfig
import app.compare.AppUtils
import com.nabinbhandari.android.permissions.Permissions
import download.prompts.PremiumStartLambda
import kotlin.jvm.internal.Ref
import video.downloader.fastdownloader.download.DownloadUtils.DownloadingUtils
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.activities.MainActivity
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData

/**
 * Private, so callers can pick a variant only through the two secondary constructors. The two
 * holders mean different things per index: for index 0, firstSelection is the quality and
 * secondSelection the URL; for index 1 it is the other way round.
 */
class DownloadDialogClickListener private constructor(
    val index: Int,
    val fragment: DrariVoFragment,
    val baseUrl: String,
    val firstSelection: Ref.ObjectRef<String>,
    val secondSelection: Ref.ObjectRef<String>,
    val videoList: VideoApiData,
    val title: Ref.ObjectRef<String>,
    val dialog: BottomDialog
) : View.OnClickListener {

    /**
     * Called with the fragment first. It yields index 1 and stores selectedUrl as firstSelection.
     * Both secondary constructors take the same types in different positions, so the argument
     * order alone picks the overload.
     */
    constructor(
        fragment: DrariVoFragment,
        baseUrl: String,
        selectedUrl: Ref.ObjectRef<String>,
        selectedQuality: Ref.ObjectRef<String>,
        videoList: VideoApiData,
        title: Ref.ObjectRef<String>,
        dialog: BottomDialog
    ) : this(1, fragment, baseUrl, selectedUrl, selectedQuality, videoList, title, dialog)

    /**
     * Called with the two Ref holders first. It yields index 0 and stores selectedQuality as
     * firstSelection, and branch 0 of onClick reads them back in that order.
     */
    constructor(
        selectedQuality: Ref.ObjectRef<String>,
        selectedUrl: Ref.ObjectRef<String>,
        fragment: DrariVoFragment,
        baseUrl: String,
        videoList: VideoApiData,
        title: Ref.ObjectRef<String>,
        dialog: BottomDialog
    ) : this(0, fragment, baseUrl, selectedQuality, selectedUrl, videoList, title, dialog)

    override fun onClick(v: View?) {
        // Index 0 and every other value run the same permission checks, toast, download and
        // connectivity split. They differ in event names, in the handler classes given to the
        // permission and ad calls, and in how the host activity is reached after the download.
        when (index) {
            0 -> {
                // The holders are read through element only where used, so a quality or URL
                // changed after this listener was built is the one logged and downloaded.
                val selectedQuality = firstSelection
                val selectedUrl = secondSelection
                Log.i(
                    "downlading",
                    "DownloadDialog: " + selectedQuality.element + "  ==> " + selectedUrl.element + " "
                )
                // fragment.activity is null when the fragment has no host; then the tap does
                // nothing, not even logging.
                val activity = fragment.activity
                if (activity != null) {
                    // This bare cast smart-casts activity to MainActivity for the rest of the
                    // block, which gives access to logEvent and showRateDialog. A host of any
                    // other type throws ClassCastException here.
                    activity as MainActivity
                    activity.logEvent("downloading_video")
                    activity.logEvent("video_floating_btn_clicked")
                    // The storage check applies only up to API 29 (Q). On API 30 to 32 neither
                    // permission check runs, so a tap on API 31 goes straight to the toast and the
                    // download.
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(
                            activity,
                            "android.permission.WRITE_EXTERNAL_STORAGE"
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        // The handler receives the activity and every selection holder, so it
                        // works with the same current values once the user answers. The return
                        // below keeps the download from starting before that answer.
                        Permissions.check(
                            activity, "android.permission.WRITE_EXTERNAL_STORAGE",
                            null, FlagNotifyingListener(
                                1,
                                DownloadConfirmHandler(
                                    fragment,
                                    baseUrl,
                                    selectedUrl,
                                    selectedQuality,
                                    videoList,
                                    title,
                                    dialog,
                                    activity
                                )
                            )
                        )
                        return
                    }

                    // On API 33 and up the notification permission must already be held, or the
                    // click ends after the request is made.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        if (ContextCompat.checkSelfPermission(
                                activity,
                                "android.permission.POST_NOTIFICATIONS"
                            ) != PackageManager.PERMISSION_GRANTED
                        ) {
                            // This retry handler gets the same holders and activity as the storage
                            // handler above, but it is a separate class.
                            val callback = DownloadConfirmRetryHandler(
                                fragment,
                                baseUrl,
                                selectedUrl,
                                selectedQuality,
                                videoList,
                                title,
                                dialog,
                                activity
                            )

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                // The config fills the request dialog's title, message and button.
                                // The retry string serves as the button text and is also passed as
                                // the rationale argument.
                                val config = PermissionDialogConfig()
                                config.title = "Permission required"
                                config.message = "Permission required"
                                config.buttonText = activity.getString(R.string.retry)

                                Permissions.check(
                                    activity,
                                    arrayOf("android.permission.POST_NOTIFICATIONS"),
                                    activity.getString(R.string.retry),
                                    config,
                                    FlagNotifyingListener(2, callback)
                                )
                            } else {
                                callback(true)
                            }
                            return
                        }
                    }

                    // Reached only when every permission required on this API level is already
                    // held.
                    Toast.makeText(
                        fragment.requireContext(),
                        fragment.resources.getString(R.string.download_sstarted),
                        Toast.LENGTH_SHORT
                    )
                        .show()
                    // The download call comes before the logging and the connectivity check, so
                    // neither of them can stop it from running.
                    DownloadingUtils.Downloadfile(
                        fragment.requireContext(),
                        baseUrl,
                        selectedUrl.element,
                        selectedQuality.element,
                        videoList,
                        title.element
                    )
                    // This branch never calls dialog.dismiss() itself. It passes the dialog to
                    // CommonUtils.dismissAndBuild with the event prefix, and
                    // CommonUtils.appendReplaced builds the logged name from videoList and that
                    // result.
                    activity.logEvent(
                        CommonUtils.appendReplaced(
                            videoList,
                            " ",
                            "_",
                            false,
                            CommonUtils.dismissAndBuild(dialog, "downloading_video_from_")
                        )
                    )
                    // The purchase check is read after the download call has been made. This branch
                    // only chooses what is shown next, not whether the download runs.
                    val connected = NetworkUtils.isConnected(fragment.requireContext())

                    // With no connection reported, an interstitial is requested with
                    // ActionCallback and a PermissionResultHandler holding the activity, both
                    // holders and the fragment. With a connection, the download-complete dialog
                    // and the rate prompt are shown instead.
                    if (!connected) {
                        val adId: String = activity.getString(R.string.interstial_admob)
                        val callback = PermissionResultHandler(
                            activity,
                            selectedUrl,
                            selectedQuality,
                            fragment
                        )
                        AppUtils.showInterstitialAd(
                            activity, adId,
                            "inner", ActionCallback(activity, 6),
                            callback,
                            false
                        )
                    } else {
                        // The same activity fills the helper's first two parameters, along with
                        // the URL and quality current at this moment.
                        DownloadDialogHelper.showDownloadCompleteDialog(
                            activity,
                            activity,
                            selectedUrl.element,
                            selectedQuality.element
                        )

                        // The rate dialog is requested on the same tap, directly after the
                        // complete dialog call.
                        activity.showRateDialog(activity, fragment.requireContext(), true)
                    }
                }
            }

            else -> {
                // Reads the holders in the opposite order to branch 0, matching the constructor
                // that sets index 1.
                val selectedUrl = firstSelection
                val selectedQuality = secondSelection
                val activity = fragment.activity
                if (activity != null) {
                    activity as MainActivity
                    // The first event name differs from branch 0, while the floating-button event
                    // is logged by both branches.
                    activity.logEvent("Design_two_download_click")
                    activity.logEvent("video_floating_btn_clicked")
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(
                            activity,
                            "android.permission.WRITE_EXTERNAL_STORAGE"
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        // Same storage request as branch 0, but DownloadConfirmCallbackB is built
                        // without the activity.
                        Permissions.check(
                            activity, "android.permission.WRITE_EXTERNAL_STORAGE",
                            null, FlagNotifyingListener(
                                1,
                                DownloadConfirmCallbackB(
                                    fragment,
                                    baseUrl,
                                    selectedUrl,
                                    selectedQuality,
                                    videoList,
                                    title,
                                    dialog
                                )
                            )
                        )
                        return
                    }

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        if (ContextCompat.checkSelfPermission(
                                activity,
                                "android.permission.POST_NOTIFICATIONS"
                            ) != PackageManager.PERMISSION_GRANTED
                        ) {
                            // As in branch 0, the request ends the click. DownloadConfirmCallbackA
                            // receives the same holders, but no activity.
                            val callback = DownloadConfirmCallbackA(
                                fragment,
                                baseUrl,
                                selectedUrl,
                                selectedQuality,
                                videoList,
                                title,
                                dialog
                            )

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                val config = PermissionDialogConfig()
                                config.title = "Permission required"
                                config.message = "Permission required"
                                config.buttonText = activity.getString(R.string.retry)

                                Permissions.check(
                                    activity,
                                    arrayOf("android.permission.POST_NOTIFICATIONS"),
                                    activity.getString(R.string.retry),
                                    config,
                                    FlagNotifyingListener(2, callback)
                                )
                            } else {
                                callback(true)
                            }
                            return
                        }
                    }

                    Toast.makeText(
                        fragment.requireContext(),
                        fragment.resources.getString(R.string.download_sstarted),
                        Toast.LENGTH_SHORT
                    )
                        .show()
                    DownloadingUtils.Downloadfile(
                        fragment.requireContext(),
                        baseUrl,
                        selectedUrl.element,
                        selectedQuality.element,
                        videoList,
                        title.element
                    )
                    // Unlike branch 0, this branch closes the dialog itself right after starting
                    // the download. It then logs with a plain prefix builder.
                    dialog.dismiss()
                    // From here the host is read again through fragment.activity each time. If the
                    // fragment has lost its host by now, the logging, ad and dialogs are skipped
                    // rather than run on the captured activity.
                    fragment.activity?.let { hostActivity ->
                        (hostActivity as MainActivity).logEvent(
                            CommonUtils.appendReplaced(
                                videoList,
                                " ",
                                "_",
                                false,
                                StringBuilder("downloading_video_from_")
                            )
                        )
                    }
                    // Same connectivity split as branch 0.
                    val connected = NetworkUtils.isConnected(fragment.requireContext())

                    if (!connected) {
                        // This is the not-premium path. It shows the interstitial only while the
                        // fragment is still attached.
                        fragment.activity?.let { hostActivity ->
                            val adId: String = hostActivity.resources.getString(R.string.interstial_admob)
                            // DownloadPermissionCallbackA takes the host, both holders and the
                            // fragment, like PermissionResultHandler in branch 0.
                            // PremiumStartLambda takes the place of ActionCallback with the same
                            // 6.
                            val callback = DownloadPermissionCallbackA(
                                hostActivity,
                                selectedUrl,
                                selectedQuality,
                                fragment
                            )
                            AppUtils.showInterstitialAd(
                                hostActivity, adId,
                                "inner", PremiumStartLambda(hostActivity, 6),
                                callback,
                                false
                            )
                        }
                    } else {
                        // Shows the download-complete dialog and then the rate prompt, as in
                        // branch 0, but only while the fragment still has a host.
                        fragment.activity?.let { hostActivity ->
                            DownloadDialogHelper.showDownloadCompleteDialog(
                                hostActivity,
                                hostActivity,
                                selectedUrl.element,
                                selectedQuality.element
                            )

                            (hostActivity as MainActivity).showRateDialog(
                                hostActivity,
                                fragment.requireContext(),
                                true
                            )
                        }
                    }
                }
            }
        }
    }
}
