/*
 * Routes an incoming link to the right screen. A Firebase dynamic link is matched by its path and
 * sent to the Dailymotion player, the hot-video player or the home browser tab. When there is no
 * dynamic link, the launching intent's shared text or view URI is cleaned up and opened in the
 * home tab. Parameters are pulled from the link by plain string slicing, not by Uri query parsing.
 * The hot branch hands its video to HotVideoPlayer through shared companion fields instead of
 * intent extras, so those fields are written before that activity starts.
 */
package app.handlers

import android.content.Intent
import android.net.Uri
import android.util.Log
import android.webkit.URLUtil
import android.widget.Toast
import app.config2.AppConfig
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.activities.DailymotionPlayer
import video.downloader.fastdownloader.download.activities.HotVideoPlayer
import video.downloader.fastdownloader.download.activities.MainActivity
import video.downloader.fastdownloader.download.dataClasses.drarivo.DrariVoData

class DeepLinkHandler(
    private val intent: Intent?,
    private val activity: MainActivity
) : Function1<PendingDynamicLinkData?, Unit> {

    /**
     * The dynamic link is tried first, and only a null link falls through to the intent. A null
     * intent ends the call with nothing done. The path tests ignore case and run in order, so a
     * link containing both "/trending" and "/hot" goes to the trending player.
     */
    override fun invoke(pendingDynamicLinkData: PendingDynamicLinkData?) {
        var strUrl: String
        var query: String

        val deepLink: Uri? = pendingDynamicLinkData?.link
        if (deepLink != null) {
            Log.i("dynamiclink", "FirebaseDynamicLinks success: $deepLink")

            // Last path segment of the link; not used further
            query = deepLink.toString().substring(
                deepLink.toString().lastIndexOf("/") + 1
            )

            if (deepLink.toString().contains("/trending", true)) {
                activity.logEvent("Deeplink_trending_video")

                strUrl = deepLink.toString()
                // Each substringAfter returns its input when the marker is absent, so a link
                // without "?" keeps the whole string. Example:
                // "…/trending?videoid=x7ab&name=Cool+Clip" gives the query
                // "videoid=x7ab&name=Cool+Clip" and the id "x7ab".
                val startIndex = strUrl.substringAfter(
                    "?", strUrl
                )
                strUrl = startIndex.substringAfter(
                    "videoid=", startIndex
                )
                val endIndex = strUrl.substringBefore("&")


                // Plus signs become spaces before percent-decoding, so "Cool+Clip%21" becomes
                // "Cool Clip!". Without a "name=" parameter, the fallback is the query itself, cut
                // at the first "&".
                val videoName = Uri.decode(startIndex.substringAfter(
                    "name=", startIndex
                ).substringBefore("&")
                    .replace("+", " ", false))

                // The player gets only the id and the name from the link. Channel and owner go as
                // empty strings, and both origin flags go as false.
                val playerIntent = Intent(activity, DailymotionPlayer::class.java)
                playerIntent.putExtra("videoid", endIndex)
                playerIntent.putExtra("videoName", videoName)
                playerIntent.putExtra("videoChannel", "")
                playerIntent.putExtra("videoOwner", "")
                playerIntent.putExtra("isfrommovies", false)
                playerIntent.putExtra("isFromViewVideo", false)
                activity.startActivity(playerIntent)
            } else if (deepLink.toString().contains("/hot", true)) {
                activity.logEvent("Deeplink_hot_video")

                Log.i(
                    "dynamiclink",
                    "FirebaseDynamicLinks successsssssss: hot video dynamic link"
                )

                strUrl = deepLink.toString()
                query = strUrl

                val startIndex = query.substringAfter(
                    "?", query
                )

                query = startIndex.substringAfter(
                    "videourl=",
                    startIndex
                )

                // The video URL is percent-decoded but, unlike the name, keeps its plus signs,
                // which can be literal characters in a URL.
                val endIndex = Uri.decode(query.substringBefore("&"))

                query = startIndex.substringAfter(
                    "name=", startIndex
                )

                val videoName = Uri.decode(query.substringBefore("&").replace("+", " ", false))
                Log.i(
                    "dynamiclink",
                    "FirebaseDynamicLinks successsssssss: hot video dynamic link:" +
                            endIndex + " name==" + videoName
                )


                // When offline, nothing is started and only a toast is shown. When online, the
                // player's shared state is reset and its cache is replaced with one entry built
                // from the link. Interstitial ads are switched off here, unlike in
                // loadTrendsAction.
                if (AppConfig.isNetworkAvailable(activity)) {
                    HotVideoPlayer.Companion.showAllVideos = false
                    HotVideoPlayer.Companion.pageIndex = 0
                    HotVideoPlayer.Companion.showInterstitialAd = false
                    HotVideoPlayer.Companion.selectedTag = "all"

                    val cachedVideos = HotVideoPlayer.Companion.cachedVideos
                    cachedVideos.clear()
                    cachedVideos.addAll(
                        mutableListOf(
                            DrariVoData(
                                "", endIndex, videoName, endIndex,
                                "all", "1000", "1000", "", ""
                            )
                        )
                    )

                    activity.startActivity(Intent(activity, HotVideoPlayer::class.java))
                } else {
                    Toast.makeText(
                        activity,
                        activity.getResources().getString(R.string.no_internet_connection),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } else if (deepLink.toString().contains("/website", true)) {
                activity.logEvent("Deeplink_website")

                Log.i(
                    "dynamiclink",
                    "FirebaseDynamicLinks successsssssss: url  dynamic link"
                )

                strUrl = deepLink.toString()
                query = strUrl

                val startIndex = query.substringAfter(
                    "?", query
                )

                query = startIndex.substringAfter(
                    "url=", startIndex
                )

                val endIndex = Uri.decode(query.substringBefore("&"))

                Log.i(
                    "dynamiclink",
                    "FirebaseDynamicLinks successsssssss: url dynamic link:" +
                            endIndex
                )


                if (AppConfig.isNetworkAvailable(activity)) {
                    // isNetworkUrl accepts only http or https, so a scheme such as file: or
                    // javascript: is rejected with a toast.
                    if (URLUtil.isValidUrl(endIndex) && URLUtil.isNetworkUrl(endIndex)) {
                        activity.selectHomeTab()
                        activity.homeFragment.loadUrl(endIndex)
                    } else {
                        Toast.makeText(
                            activity,
                            activity.getResources().getString(R.string.web_urlinvalid_error),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                } else {
                    Toast.makeText(
                        activity,
                        activity.getResources().getString(R.string.no_internet_connection),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            // Logged for every dynamic link, including one that matches none of the three paths
            // and so does nothing else.
            Log.i("dynamiclink", "FirebaseDynamicLinks successsssssss: " + deepLink)
        } else if (intent == null) {
            return
        } else {
            // SEND and VIEW are tested separately, but an intent has only one action, so at most
            // one block runs. Any other action does nothing.
            val action: String? = intent.getAction()
            val type: String? = intent.getType()
            if (action.equals("android.intent.action.SEND", false)) {
                Log.i("url", "onPostCreate: Action send")
                if (type!!.startsWith("text/", false)) {
                    Log.i("url", "onPostCreate: Action type text")
                    val extras: String? = intent.getStringExtra("android.intent.extra.TEXT")
                    val urle: kotlin.String?
                    if (java.lang.String.valueOf(extras).contains(
                            "Facebook",
                            true
                        ) || java.lang.String.valueOf(extras).contains(
                            "fb",
                            true
                        )
                    ) {
                        urle = "https://" + java.lang.String.valueOf(extras).substringAfter(
                            "https://",
                            java.lang.String.valueOf(extras)
                        )
                    } else if (java.lang.String.valueOf(extras).contains(
                            "instagram",
                            true
                        )
                    ) {
                        urle =
                            java.lang.String.valueOf(extras).substringBefore(
                                "?igsh"
                            )
                    } else {
                        urle = java.lang.String.valueOf(extras)
                    }
                    // An empty result is ignored silently. Anything else must pass the same
                    // http/https check as the website link, or a toast is shown.
                    if (urle != null && urle != "") {
                        if (URLUtil.isValidUrl(urle) && URLUtil.isNetworkUrl(urle)) {
                            activity.selectHomeTab()
                            activity.homeFragment.loadUrl(urle!!)
                        } else {
                            Toast.makeText(
                                activity,
                                activity.getResources().getString(R.string.web_urlinvalid_error),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
            }
            if (action.equals("android.intent.action.VIEW", false)) {
                Log.i("url", "onPostCreate: Action type text")
                val extras: Uri? = intent.getData()
                // A missing data URI becomes an empty string, which the length check below skips
                // without a toast. Otherwise the same Facebook and Instagram clean-up as for
                // shared text applies.
                var urle: String = extras?.toString() ?: ""
                if (urle.contains("Facebook", true) || urle.contains(
                        "fb",
                        true
                    )
                ) {
                    urle =
                        "https://" + urle.substringAfter(
                            "https://",
                            urle
                        )
                } else if (urle.contains(
                        "instagram",
                        true
                    )
                ) {
                    urle = urle.substringBefore("?igsh")
                }
                if (urle.length > 0 && urle != "") {
                    if (URLUtil.isValidUrl(urle) && URLUtil.isNetworkUrl(urle)) {
                        activity.selectHomeTab()
                        activity.homeFragment.loadUrl(urle!!)
                    } else {
                        Toast.makeText(
                            activity,
                            activity.getResources().getString(R.string.web_urlinvalid_error),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        }
    }
}
