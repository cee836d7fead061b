/*
 * Sends a detected media URL to a handler for its platform once a network connection is confirmed.
 * Facebook links go to either a refresh job or the BiliBili download coroutine. Instagram links go
 * to either the blob handler or the quality sheet, and any other platform stops after the
 * preparation step. Every UI step runs through withContext(Dispatchers.Main), so callers may
 * invoke this from a background dispatcher. Exceptions in the two download attempts are caught and
 * answered with a toast job.
 */
package app.home

import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.compare.AppUtils

internal suspend fun DownloadRouter(
    activity: FragmentActivity,
    platform: String,
    title: String,
    url: String,
    folder: String,
    fragment: BrowserFragment,
    savePath: String
) {
    var titleName = title

    // Without a network connection, only the load-error job runs, and the function returns before
    // any platform check.
    if (AppUtils.isNetworkAvailable(activity)) {
        withContext(Dispatchers.Main) {
            PrepareDownloadJob(activity)
        }
    } else {
        withContext(Dispatchers.Main) {
            ShowLoadErrorCoroutine(activity, fragment)
        }
        return
    }

    // The match ignores case and looks for a substring, so "Facebook" and "m.facebook.com" both
    // match.
    val isFacebook = platform.contains("facebook", true)
    if (isFacebook) {

        var videoName: String = titleName
        // A generic title gets the current millisecond count appended, for example
        // "Facebook_Watch123456", so repeated saves get distinct names.
        if (titleName.equals("Facebook Watch", true)) {
            videoName = titleName.replace(" ", "_", false) +
                    System.currentTimeMillis()
        }

        // Playlist URLs are not downloaded here; they only trigger the refresh job.
        val isM3u8 = url.contains("playlist.m3u8", true)
        if (isM3u8) {
            withContext(Dispatchers.Main) {
                ActivityRefreshCoroutine(activity, fragment)
            }
        } else {
            try {
                withContext(Dispatchers.Main) {
                    BiliBiliDownloadCoroutine(
                        activity,
                        folder,
                        url,
                        videoName,
                        fragment,
                        savePath
                    )
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    ShowTertiaryToastJob(activity, fragment)
                }
            }
        }

        // The Facebook branch always returns here, so it never falls through to the Instagram
        // checks.
        return
    }

    val isInstagram = platform.contains("instagram", true)
    if (!isInstagram) {
        return
    }

    // This check is case-sensitive and runs before any title rewriting.
    val isBlobUrl = url.contains("blob:", false)
    if (isBlobUrl) {
        withContext(Dispatchers.Main) {
            HandleBlobUrlJob(fragment, savePath)
        }
        return
    }

    // Only ".jpg" picks the image name here. A URL containing just "-jpg" keeps the video name but
    // is still treated as jpg below.
    if (titleName.equals("Instagram", true)) {
        titleName = if (url.contains(".jpg", true)) {
            "Instagram_image_${System.currentTimeMillis()}"
        } else {
            "Instagram_video_${System.currentTimeMillis()}"
        }
    }

    val isJpgUrl = url.contains(".jpg", true) ||
            url.contains("-jpg", true)

    // For example, ".../a.jpg" gives "jpg" for both values, while ".../a.mp4" gives "480 " and
    // "mp4".
    val quality = if (isJpgUrl) "jpg" else "480 "
    val fileExtension = if (isJpgUrl) "jpg" else "mp4"

    try {
        withContext(Dispatchers.Main) {
            showInstagramQualitySheet(
                url,
                quality,
                fileExtension,
                titleName,
                fragment,
                savePath
            )
        }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            ShowSecondaryToastJob(activity, fragment)
        }
    }
}
