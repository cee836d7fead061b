/*
 * Receives the outcome of video link extraction for one URL and turns it into UI. A non-empty list
 * of video URLs opens the fragment's quality sheet, while failures close the shared
 * ProgressDialogHolder dialog and show a timeout toast. A failure in onVideoFetched is not final:
 * it starts a second fetch through SnapFetchState with a new JWT and hands the later result to a
 * SnapLinkCallback for the same URL.
 */
package app.home

import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import app.config2.AppConfig
import app.dialog.ProgressDialogHolder
import facebook.OnVideoFetched
import facebook.OnVideoParsed
import facebook.SnapFetchState
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.activities.MainActivity
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData

class VideoFetchCallback(
    val fragment: BrowserFragment,
    val url: String,
    val activity: FragmentActivity
) : OnVideoParsed, OnVideoFetched {

    /**
     * Argument order differs from the primary constructor; the fields are the same.
     */
    constructor(activity: FragmentActivity, fragment: BrowserFragment, url: String) : this(fragment, url, activity)

    /**
     * A success with an empty video_urls list is handled like a failure.
     */
    override fun onVideoParsed(videList: VideoApiData, message: String, isOk: Boolean) {
        if (isOk) {
            if (videList.video_urls.isNotEmpty()) {
                fragment.showQualitySheet(videList, url, "", false)
            } else {
                try {
                    // isShowing is cleared before dismiss, and dismiss errors are ignored so the
                    // toast still appears.
                    ProgressDialogHolder.isShowing = false
                    ProgressDialogHolder.dialog?.dismiss()
                } catch (e: Exception) {
                }
                Toast.makeText(
                    activity,
                    fragment.getResources().getString(R.string.timeout),
                    Toast.LENGTH_SHORT
                ).show()

            }
        } else {
            try {
                ProgressDialogHolder.isShowing = false
                ProgressDialogHolder.dialog?.dismiss()
            } catch (e: java.lang.Exception) {

            }

            Toast.makeText(activity, fragment.getResources().getString(R.string.timeout), Toast.LENGTH_SHORT).show()
        }
    }

    override fun onVideoFetched(videList: VideoApiData, errorMessage: String, isOk: Boolean) {


        if (isOk) {
            (activity as MainActivity).logEvent("twitter_link_founded")
            try {
                ProgressDialogHolder.isShowing = false
                ProgressDialogHolder.dialog?.dismiss()
            } catch (e: Exception) {
            }


            if (videList.video_urls.isNotEmpty()) {

                fragment.showQualitySheet(videList, url, "", false)

            } else {
                try {
                    Toast.makeText(
                        activity,
                        fragment.getResources().getString(R.string.timeout),
                        Toast.LENGTH_SHORT
                    ).show()
                } catch (e: Exception) {
                }

            }
        } else {

            // On failure the Twitter path is tried again with a freshly created token, and
            // SnapLinkCallback becomes the listener for that result.
            SnapFetchState.startTwitterFetch(url, AppConfig.appUtils.createJwtToken())
            SnapFetchState.foundListenerTwitter = SnapLinkCallback(activity, fragment,url)

        }
    }
}
