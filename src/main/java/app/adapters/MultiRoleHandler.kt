/*
 * Lets one object play one of several roles, chosen by kind: a view binding for a card dialog, a
 * video-fetch callback for the downloading fragment, or a Facebook snap listener for the browser
 * fragment. The four untyped slots hold role-specific objects, and each callback casts them to the
 * types it expects. The constructor arguments must therefore match the role, or the first cast
 * fails with ClassCastException. Several callbacks close a shared loading dialog and then either
 * show a quality picker or a toast.
 */
package app.adapters

import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings

import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton
import androidx.cardview.widget.CardView
import androidx.fragment.app.FragmentActivity

import app.compare.AppUtils

import app.dialog.ProgressDialogHolder as LoadingDialog

import facebook.FacebookSnapListener
import facebook.OnVideoFetched
import facebook.SnapFetchState

import app.home.BrowserFragment as HomeFragment

import app.download.ui2.DownloadingVideosFragment as LinkFragment



import video.downloader.fastdownloader.download.activities.MainActivity
import video.downloader.fastdownloader.download.api.snap.modelFacebook.GetSnapModelFacebook
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoUrls
import video.downloader.fastdownloader.download.R

class MultiRoleHandler :
    ViewBinding,
    OnVideoFetched,
    FacebookSnapListener {
    // Selects which role this instance plays; each constructor picks one.
    @JvmField
    val kind: Int

    /**
     * Holds the card root in the binding roles, the downloading fragment in the video-fetch role,
     * and the activity in the snap role.
     */
    @JvmField
    var primaryValue: Any? = null

    @JvmField
    var quaternaryValue: Any? = null

    /**
     * Holds a checkbox for kind 6, the first button for kind 7, the video id in the video-fetch
     * role, and the home fragment in the snap role.
     */
    @JvmField
    var secondaryValue: Any? = null

    @JvmField
    var tertiaryValue: Any? = null

    constructor(kind: Int) {
        this.kind = kind
    }

    constructor(kind: Int, first: Any?, second: Any?, third: Any?, fourth: Any?) {
        this.kind = kind
        primaryValue = first
        secondaryValue = second
        tertiaryValue = third
        quaternaryValue = fourth
    }

    /**
     * Binding role with kind 6. It fills the four slots with the card, both checkboxes and the
     * radio group, in that order.
     */
    constructor(
        root: CardView?,
        firstButton: AppCompatButton?,
        secondButton: AppCompatButton?,
        firstCheckBox: CheckBox?,
        secondCheckBox: CheckBox?,
        radioGroup: RadioGroup?
    ) {
        kind = 6
        primaryValue = root
        secondaryValue = firstCheckBox
        tertiaryValue = secondCheckBox
        quaternaryValue = radioGroup
    }

    // Q0.a_2
    override fun getRoot(): View =
        when (kind) {
            // Both branches cast primaryValue to CardView, so any kind asked for its root must
            // have a CardView in that slot.
            6 -> primaryValue as CardView
            else -> primaryValue as CardView
        }

    // OnVideoFetched
    override fun onVideoFetched(videoData: VideoApiData, errorMessage: String, saveToPlaylist: Boolean) {
        val videoId = secondaryValue as String
        val quality = quaternaryValue as String
        val videoUrl = tertiaryValue as String
        val fragment = primaryValue as LinkFragment
        // A true flag closes the loading dialog and then opens the quality dialog, or shows a
        // toast when the list is empty. A false flag starts the Twitter fetch instead.
        if (saveToPlaylist) {
            try {
                // The flag is cleared before dismissal, and any exception is swallowed so the
                // result handling below still runs.
                LoadingDialog.isShowing = false
                val dialog = LoadingDialog.dialog
                dialog?.dismiss()
            } catch (e: Exception) {
            }
            if (videoData.video_urls.isNotEmpty()) {
                fragment.showVideoQualityDialog(videoData, videoId, videoUrl, quality)
            } else {
                Toast
                    .makeText(fragment.requireContext(), fragment.resources.getString(R.string.no_video_found_list), Toast.LENGTH_SHORT)
                    .show()
            }
        } else {
            SnapFetchState.startTwitterFetch(videoId, AppUtils.createJwtToken())
            // Hands the fragment and the three strings to a kind 8 MultiRoleCallback through
            // SnapFetchState's static listener field.
            SnapFetchState.foundListenerTwitter = MultiRoleCallback(8, fragment, videoId, videoUrl, quality)
        }
    }

    // FacebookSnapListener
    override fun onFacebookSnap(snap: GetSnapModelFacebook) {
        val activity = primaryValue as FragmentActivity
        (activity as MainActivity).logEvent("facebook_link_founded")
        // Adds SD before HD, each only when its link is non-null. If only hd is present, the list
        // holds a single "HD" entry.
        val urls = ArrayList<VideoUrls>()
        if (snap.data.sd != null) {
            urls.add(VideoUrls("SD Video", "SD", "mp4", snap.data.sd.toString()))
        }
        if (snap.data.hd != null) {
            urls.add(VideoUrls("HD Video", "HD", "mp4", snap.data.hd.toString()))
        }
        if (urls.isNotEmpty()) {
            // Wraps the links as a successful result for the facebook platform, leaving two text
            // fields empty. The tertiary and quaternary strings are passed on to showQualitySheet.
            val apiData = VideoApiData(
                "success",
                "facebook",
                "facebook",
                snap.data.title,
                snap.data.thumbnail,
                "",
                "",
                urls
            )
            (secondaryValue as HomeFragment).showQualitySheet(apiData, tertiaryValue as String, quaternaryValue as String, false)
        } else {
            // No usable link: closes the dialog and shows the generic browser error, and each step
            // ignores failures.
            try {
                LoadingDialog.isShowing = false
                val dialog = LoadingDialog.dialog
                dialog?.dismiss()
            } catch (e: Exception) {
            }
            try {
                Toast
                    .makeText(
                        activity,
                        (secondaryValue as HomeFragment).resources.getString(R.string.went_wrong_browser),
                        Toast.LENGTH_SHORT
                    )
                    .show()
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Logs the miss, closes the dialog and shows the error toast, all inside one try so a failure
     * ends the handler quietly.
     */
    override fun onFacebookSnapError() {
        val activity = primaryValue as FragmentActivity
        try {
            (activity as MainActivity).logEvent("facebook_link_not_found")
            try {
                LoadingDialog.isShowing = false
                val dialog = LoadingDialog.dialog
                dialog?.dismiss()
            } catch (e: Exception) {
            }
            Toast
                .makeText(
                    activity,
                    (secondaryValue as HomeFragment).resources.getString(R.string.went_wrong_browser),
                    Toast.LENGTH_SHORT
                )
                .show()
        } catch (e: Exception) {
        }
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): MultiRoleHandler {
            // Inflates without a parent and looks up the three children in order. The id variable
            // tracks the current lookup, so the exception names the first view that is missing.
            val view = inflater.inflate(R.layout.dialog_rename_download, null, false)
            var id = R.id.firstButton
            val firstButton = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.firstButton)
            if (firstButton != null) {
                id = R.id.input
                val input = ViewBindings.findChildViewById<EditText>(view, R.id.input)
                if (input != null) {
                    id = R.id.secondButton
                    val secondButton = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.secondButton)
                    if (secondButton != null) {
                        // For kind 7 the slots hold the card view, the first button, the input
                        // field and the second button.
                        return MultiRoleHandler(7, view as CardView, firstButton, input, secondButton)
                    }
                }
            }
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
    }
}
