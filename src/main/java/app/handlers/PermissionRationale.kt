/*
 * Acts as one callback object for the main activity, and the mode given at construction decides
 * how the untyped argument is cast and used. Mode 0 takes a nullable count and updates the
 * downloads badge and completed list. Mode 1 takes a flag and switches to the feature tab,
 * possibly behind an interstitial, once media access allows it. Any other mode routes dynamic
 * links for trending, hot and website content. With no link, it falls back to the URL shared with
 * or viewed through the launching intent.
 */
package app.handlers

import android.content.Intent
import android.net.Uri
import android.util.Log
import android.webkit.URLUtil
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import app.config2.AccessLevel
import app.config2.AppConfig
import app.download.ui2.ActionCallback
import app.media2.MediaListFragment
import app.compare.AppUtils
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.activities.DailymotionPlayer
import video.downloader.fastdownloader.download.activities.HotVideoPlayer
import video.downloader.fastdownloader.download.activities.MainActivity
import video.downloader.fastdownloader.download.activities.bottomNavigation
import video.downloader.fastdownloader.download.dataClasses.drarivo.DrariVoData

/**
 * The argument must be Int? for mode 0, Boolean for mode 1 and PendingDynamicLinkData? otherwise.
 * An argument of another type fails the cast with a ClassCastException.
 */
class PermissionRationale(private val activity: MainActivity, private val mode: Int) : (Any?) -> Unit {
    override fun invoke(p: Any?) {
        when(mode) {
            0 -> {
        val context = activity
        val text = p as Int?
        try {
            // A non-null count sets the badge only while another tab is shown, but the completed
            // list reloads on every non-null count, even while the downloads tab is visible.
            if (text != null) {
                if (context.currentFragment != context.downloadsFragment) {
                    context.setBadgeCount(context, text)
                }
                val downloadedFragment = context.downloadsFragment
                downloadedFragment.completedPage.loadList()
            } else if (context.currentFragment != context.downloadsFragment) {
                context.setBadgeCount(context, 0)
            }
        } catch (e: Exception) {
            // Badge updates are best effort.
        }
            }
            1 -> {
        // True skips the media permission check and opens the feature tab directly. False opens it
        // only with full or partial media access.
        val bool = p as Boolean
        val context = activity
        if (bool) {
            // The interstitial is requested only when coming from another tab with inner ads
            // enabled. The tab switch below runs in either case.
            if (context.currentFragment != context.featureFragment && AppConfig.showInnerAds) {
                AppUtils.showInterstitialAd(
                    context, context.getString(R.string.Inner_Interstitial),
                    "inner", ActionCallback(context, 23), SettingCallback.ignoreSeventh, true)
            }
            // Before the feature tab is shown, the shots page state is set to false and the home
            // web view is paused. After the switch, the feature tab's native ad is requested and
            // the completed page in downloads is set inactive.
            context.shotsFragment.applyPageState(false)
            context.homeFragment.pauseWebView()
            context.goToFragment(context.featureFragment)
            context.featureFragment.loadNativeAd()
            context.downloadsFragment.setCompletedActive(false)
            // Media loading starts on the IO dispatcher only while MediaListFragment.adLoaded is
            // false.
            if (!MediaListFragment.adLoaded) context.lifecycleScope.launch(Dispatchers.IO) { launchMainCoroutine(context) }
            context.logEvent("player_tab_CLick")
        } else {
            // Full and Partial access both allow the switch, which repeats the steps of the true
            // branch with ActionCallback mode 24 instead of 23.
            if (AppUtils.getMediaPermissionState(context) == AccessLevel.Full ||
                AppUtils.getMediaPermissionState(context) == AccessLevel.Partial) {
                if (context.currentFragment != context.featureFragment && AppConfig.showInnerAds) {
                    AppUtils.showInterstitialAd(
                        context,
                        context.getString(R.string.Inner_Interstitial),
                        "inner",
                        ActionCallback(context, 24),
                        SettingCallback.ignoreSeventh,
                        true
                    )
                }
                context.shotsFragment.applyPageState(false)
                context.homeFragment.pauseWebView()
                context.goToFragment(context.featureFragment)
                context.featureFragment.loadNativeAd()
                context.downloadsFragment.setCompletedActive(false)
                if (!MediaListFragment.adLoaded) context.lifecycleScope.launch(Dispatchers.IO) { launchMainCoroutine(context) }
                context.logEvent("player_tab_CLick")
            } else {
                // Without media access, keep the bottom navigation on the tab that is shown.
                if (context.currentFragment == context.homeFragment) {
                    // If the current tab is none of home, downloads or shots, no item is
                    // reselected.
                    context.binding.bottomNavigation.setSelectedItemId(R.id.id_7f0a02a6)
                } else if (context.currentFragment == context.downloadsFragment) {
                    context.binding.bottomNavigation.setSelectedItemId(R.id.id_7f0a02a5)
                } else if (context.currentFragment == context.shotsFragment) {
                    context.binding.bottomNavigation.setSelectedItemId(R.id.id_7f0a02a4)
                }
            }
        }
            }
            else -> {
        // A null payload, or a payload without a link, falls through to the launching intent
        // below.
        val pendingDynamicLinkData = p as PendingDynamicLinkData?
        val deepLink: Uri? = pendingDynamicLinkData?.link
        if (deepLink != null) {
            Log.i("dynamiclink", "FirebaseDynamicLinks success: $deepLink")
            // Paths are tested in the order trending, hot, website, case-insensitively, on the
            // whole link string. A link containing more than one of them goes to the first match,
            // and a link containing none is only logged.
            if (deepLink.toString().contains("/trending", ignoreCase = true)) {
                activity.logEvent("Deeplink_trending_video")
                Log.i("dynamiclink", "FirebaseDynamicLinks successsssssss: trending video dynamic link")
                var dynamicLinkId = deepLink.toString()
                // substringAfter uses the whole string as its fallback. Example:
                // .../trending?videoid=abc&name=My+Clip gives the query videoid=abc&name=My+Clip,
                // the id abc and the name My Clip. If videoid= is absent, the id falls back to the
                // query up to its first &.
                dynamicLinkId = dynamicLinkId.substringAfter("?", dynamicLinkId)
                // Unlike in the hot and website branches, this id is not percent-decoded.
                val trendingUrl = dynamicLinkId.substringAfter("videoid=", dynamicLinkId).substringBefore("&")
                // "+" becomes a space and percent escapes are decoded, as the name is sent URL-encoded.
                val trendingName = Uri.decode(dynamicLinkId.substringAfter("name=", dynamicLinkId).substringBefore("&").replace("+", " "))
                val intent = Intent(activity, DailymotionPlayer::class.java)
                intent.putExtra("videoid", trendingUrl)
                intent.putExtra("videoName", trendingName)
                // The link carries only an id and a name, so channel and owner are passed as empty
                // strings and both boolean extras as false.
                intent.putExtra("videoChannel", "")
                intent.putExtra("videoOwner", "")
                intent.putExtra("isfrommovies", false)
                intent.putExtra("isFromViewVideo", false)
                activity.startActivity(intent)
                Log.i("dynamiclink", "FirebaseDynamicLinks successsssssss: videoid=$trendingUrl  name= $trendingName")
            } else if (deepLink.toString().contains("/hot", ignoreCase = true)) {
                activity.logEvent("Deeplink_hot_video")
                Log.i("dynamiclink", "FirebaseDynamicLinks successsssssss: hot video dynamic link")
                var dynamicLinkId = deepLink.toString()
                dynamicLinkId = dynamicLinkId.substringAfter("?", dynamicLinkId)
                val trendingUrl = Uri.decode(dynamicLinkId.substringAfter("videourl=", dynamicLinkId).substringBefore("&"))
                val trendingName = Uri.decode(dynamicLinkId.substringAfter("name=", dynamicLinkId).substringBefore("&").replace("+", " "))
                Log.i("dynamiclink", "FirebaseDynamicLinks successsssssss: hot video dynamic link:$trendingUrl name==$trendingName")
                if (AppConfig.isNetworkAvailable(activity)) {
                    // HotVideoPlayer keeps this state in shared static fields, so they are reset
                    // before launch: page 0, no interstitial, tag all, and the cached list
                    // replaced by a single entry built from the link.
                    HotVideoPlayer.showAllVideos = false
                    HotVideoPlayer.pageIndex = 0
                    HotVideoPlayer.showInterstitialAd = false
                    HotVideoPlayer.selectedTag = "all"
                    val hotllist = HotVideoPlayer.cachedVideos
                    hotllist.clear()
                    hotllist.addAll(
                        mutableListOf(
                            DrariVoData(
                                "", trendingUrl, trendingName, trendingUrl, "all", "1000", "1000", "", ""
                            )
                        )
                    )
                    activity.startActivity(Intent(activity, HotVideoPlayer::class.java))
                } else {
                    // Without a network connection nothing is launched, and the static player
                    // state is left as it was.
                    Toast.makeText(activity, activity.resources.getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show()
                }
            } else if (deepLink.toString().contains("/website", ignoreCase = true)) {
                activity.logEvent("Deeplink_website")
                Log.i("dynamiclink", "FirebaseDynamicLinks successsssssss: url  dynamic link")
                var dynamicLinkId = deepLink.toString()
                dynamicLinkId = dynamicLinkId.substringAfter("?", dynamicLinkId)
                val trendingUrl = Uri.decode(dynamicLinkId.substringAfter("url=", dynamicLinkId).substringBefore("&"))
                Log.i("dynamiclink", "FirebaseDynamicLinks successsssssss: url dynamic link:$trendingUrl")
                if (AppConfig.isNetworkAvailable(activity)) {
                    // The url parameter must be a valid http or https URL before the home tab loads it.
                    if (URLUtil.isValidUrl(trendingUrl) && URLUtil.isNetworkUrl(trendingUrl)) {
                        activity.selectHomeTab()
                        val homeFrag = activity.homeFragment
                        homeFrag.loadUrl(trendingUrl)
                    } else {
                        Toast.makeText(activity, activity.resources.getString(R.string.web_urlinvalid_error), Toast.LENGTH_SHORT).show()
                    }
                } else {
                    Toast.makeText(activity, activity.resources.getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show()
                }
            }
            // This is logged for every non-null link, including links that matched no branch.
            Log.i("dynamiclink", "FirebaseDynamicLinks successsssssss: ${deepLink}")
        } else {
            // With no dynamic link, the launching intent is checked instead. SEND intents supply
            // text in EXTRA_TEXT and VIEW intents supply a data URI, and both go through the same
            // URL cleanup and validation.
            val intent = activity.intent
            val action = intent?.action
            val type = intent?.type
            // String?.equals returns false for a null action, so an intent without an action skips
            // both blocks.
            if (action.equals("android.intent.action.SEND", ignoreCase = false)) {
                Log.i("url", "onPostCreate: Action send")
                if (type!!.startsWith("text/", ignoreCase = false)) {
                    Log.i("url", "onPostCreate: Action type text")
                    val extra = intent.getStringExtra("android.intent.extra.TEXT")
                    // A missing extra becomes the string null through toString, which then fails
                    // URL validation and shows the error toast.
                    val url = extra.toString()
                    val dectectedurlfromintent: String = when {
                        extra.toString().contains("Facebook", ignoreCase = true) ||
                                extra.toString().contains("fb", ignoreCase = true) -> {
                            val url = extra.toString()
                            val url2 = url.substringAfter("https://", url)
                            "https://$url2"
                        }
                        extra.toString().contains("instagram", ignoreCase = true) -> {
                            url.substringBefore("?igsh")
                        }
                        else -> extra.toString()
                    }
                    // Empty text is ignored silently. Anything else that is not a valid http or
                    // https URL shows the invalid-URL toast.
                    if (dectectedurlfromintent != "") {
                        if (URLUtil.isValidUrl(dectectedurlfromintent) && URLUtil.isNetworkUrl(dectectedurlfromintent)) {
                            activity.selectHomeTab()
                            val homeFrag = activity.homeFragment
                            homeFrag.loadUrl(dectectedurlfromintent)
                        } else {
                            Toast.makeText(
                                activity,
                                activity.resources.getString(R.string.web_urlinvalid_error),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
            }
            if (action.equals("android.intent.action.VIEW", ignoreCase = false)) {
                Log.i("url", "onPostCreate: Action type text")
                // The data URI goes through the same cleanup as shared text. A missing URI gives
                // an empty string, which is skipped without a toast.
                val uri = intent?.data
                val url = uri?.toString() ?: ""
                val dectectedurlfromintent: String = when {
                    url.contains("Facebook", ignoreCase = true) || url.contains("fb", ignoreCase = true) -> {
                        "https://" + url.substringAfter("https://", url)
                    }
                    url.contains("instagram", ignoreCase = true) ->
                        url.substringBefore("?igsh")
                    else -> url
                }
                if (dectectedurlfromintent.length > 0) {
                    if (dectectedurlfromintent != "") {
                        if (URLUtil.isValidUrl(dectectedurlfromintent) && URLUtil.isNetworkUrl(dectectedurlfromintent)) {
                            activity.selectHomeTab()
                            val homeFrag = activity.homeFragment
                            homeFrag.loadUrl(dectectedurlfromintent)
                        } else {
                            Toast.makeText(
                                activity,
                                activity.resources.getString(R.string.web_urlinvalid_error),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
            }
        }
            }
        }
    }
}
