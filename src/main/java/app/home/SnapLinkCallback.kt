/*
 * Receives the results of video lookups for one link and turns them into UI. On success with at
 * least one URL it opens the fragment's quality sheet; otherwise it shows a short no-data toast.
 * The generic callback first dismisses the shared progress dialog. The Twitter callbacks log an
 * event on the activity and, when media is found, convert the playlists into the common
 * VideoApiData shape before handing it over.
 */
package app.home

import androidx.fragment.app.FragmentActivity
import android.widget.Toast
import app.data.CursorQueryHelper
import app.dialog.ProgressDialogHolder
import facebook.OnVideoLoaded
import facebook.TwitterSnapListener
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.activities.MainActivity
import video.downloader.fastdownloader.download.api.snap.modelTwitter.GetSnapModelTwitter
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoUrls

class SnapLinkCallback(
    private val fragment: BrowserFragment,
    private val link: String,
    private val activity: FragmentActivity
) : OnVideoLoaded, TwitterSnapListener {

    /**
     * Takes the same fields with the activity first; both orders build an identical callback.
     */
    constructor(activity: FragmentActivity, fragment: BrowserFragment, link: String) :
        this(fragment, link, activity)

    override fun onVideoLoaded(videList: VideoApiData, errorMessage: String, success: Boolean) {
        try {
            // The flag is cleared before dismissing, and dialog failures are swallowed so the
            // result still reaches the UI.
            ProgressDialogHolder.isDialogShowing = false
            if (ProgressDialogHolder.dialog != null) ProgressDialogHolder.dialog?.dismiss()
        } catch (_: Exception) {
        }
        // A success with an empty video_urls list is treated like a failure and shows the same
        // toast.
        if (success) if (videList.video_urls.isNotEmpty()) {
            fragment.showQualitySheet(videList, link, link, false)
        } else {
            try {
                Toast.makeText(
                    activity,
                    fragment.resources.getString(R.string.noDataFoundDesc),
                    Toast.LENGTH_SHORT
                )
                    .show()
            } catch (_: Exception) {
            }
        } else {
            try {
                Toast.makeText(
                    activity,
                    fragment.resources.getString(R.string.noDataFoundDesc),
                    Toast.LENGTH_SHORT
                )
                    .show()
            } catch (_: Exception) {
            }
        }
    }

    /**
     * The cast requires the activity to be a MainActivity; anything else throws ClassCastException
     * before the toast.
     */
    override fun onTwitterSnapError() {
        (activity as MainActivity).logEvent("twitter_link_not_found")

        try {
            // This path dismisses the dialog kept on CursorQueryHelper, not the
            // ProgressDialogHolder one.
            CursorQueryHelper.dialog?.dismiss()
        } catch (_: Exception) {
        }
        try {
            Toast.makeText(
                activity,
                fragment.resources.getString(R.string.noDataFoundDesc),
                Toast.LENGTH_SHORT
            )
                .show()
        } catch (_: Exception) {
        }
    }

    override fun onTwitterSnap(twitter: GetSnapModelTwitter) {
        (activity as MainActivity).logEvent("twitter_link_founded")
        val media: MutableList<VideoUrls> = mutableListOf()
        // Each playlist becomes one VideoUrls entry, with its resolution in both of the first two
        // fields and the format fixed to mp4. Two playlists at 720 and 1080 yield two entries.
        for (playlists in twitter.data.playlists) {
            media.add(VideoUrls(playlists.resolution, playlists.resolution, "mp4", playlists.playlist_url))
        }

        if (media.isNotEmpty()) {
            // Unlike onVideoLoaded, the third argument here is an empty string instead of the
            // link.
            fragment.showQualitySheet(
                VideoApiData(
                    "success",
                    twitter.data.description,
                    "twitter",
                    twitter.data.title,
                    twitter.data.cover_url,
                    "",
                    "",
                    media
                ),
                link,
                "",
                false
            )
        } else {
            try {
                Toast.makeText(
                    activity,
                    fragment.resources.getString(R.string.noDataFoundDesc),
                    Toast.LENGTH_SHORT
                )
                    .show()
            } catch (_: Exception) {
            }
        }
    }
}
