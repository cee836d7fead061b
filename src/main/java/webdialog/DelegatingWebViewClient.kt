package webdialog

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.net.http.SslError
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.URLUtil
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast

import app.compare.AppUtils
import facebook.InstagramExtractor
import facebook.InstagramFetchJob
import facebook.InstagramUrlFetcher
import app.home.BrowserFragment
import app.home.SaveFaviconRecordJob
import app.home.VideoUrlResolver

import java.io.ByteArrayInputStream
import java.util.regex.Pattern

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.activities.DailymotionPlayer
import video.downloader.fastdownloader.download.activities.PrivacyPolicyActivity

/**
 * WebViewClient shared by several screens; [type] selects the behaviour used for [target].
 */
class DelegatingWebViewClient(private val target: Any, private val type: Int) : WebViewClient() {

    /**
     * The type selects the role of target: 1 a BrowserFragment, 2 the page URL as a String, 3 a
     * DailymotionPlayer, 4 a PrivacyPolicyActivity (the Facebook SDK's WebDialog role, 0, is in
     * DelegatingWebViewClientSdkCases.kt). Each branch casts target to its role, so a wrong pairing
     * throws ClassCastException on the first callback.
     */

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        // Nothing reassigns result, so every "return result" below returns false, and false means
        // the WebView loads the URL itself.
        var result = false
        when (type) {
            1 -> {
                val fragment = target as BrowserFragment
                // Only http/https, file, about, data and javascript URLs are examined here; any
                // other URL skips the whole block and reaches "return true", so the WebView does
                // not load it.
                if (URLUtil.isNetworkUrl(url) || URLUtil.isFileUrl(url) || URLUtil.isAboutUrl(url)
                    || URLUtil.isDataUrl(url) || URLUtil.isJavaScriptUrl(url)
                ) {

                    // Both checks are case-sensitive (ignoreCase = false) and match anywhere in
                    // the URL. Matching URLs go to fragment.loadUrl in the else branch instead of
                    // loading directly.
                    if (!url!!.contains("facebook.com", false) && !url.contains("fb.com", false)
                    ) {

                        // The YouTube dialog does not stop navigation: an ordinary YouTube URL
                        // continues to the next check and returns false, so the page still loads
                        // behind the dialog.
                        if (url.contains("youtube", ignoreCase = true) || url.contains(
                                "youtu.be",
                                ignoreCase = true
                            )
                        ) {
                            fragment.showYoutubeRestrictionDialog()
                        }
                        if (!url.startsWith("intent://")) {
                            // Non-intent URLs return false here, so the WebView loads them
                            // normally.
                            return result
                        }
                        try {
                            // Only ActivityNotFoundException is caught below, so other failures
                            // from parsing or launching are not handled by this try.
                            val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                            // Pages may only open browsable activities
                            intent.addCategory(Intent.CATEGORY_BROWSABLE)
                            // Clearing component and selector means the intent can resolve only
                            // through implicit matching that includes the browsable category, not
                            // by naming an exact activity.
                            intent.component = null
                            intent.selector = null
                            val packageManager = fragment.context?.packageManager
                            // resolveActivity is skipped and the check fails when the fragment has
                            // no context. It also fails when no activity matches, and in both
                            // cases the Instagram fallbacks below are tried.
                            if (packageManager?.resolveActivity(
                                    intent,
                                    PackageManager.MATCH_DEFAULT_ONLY
                                ) != null
                            ) {
                                fragment.context?.startActivity(intent)
                            } else {
                                // Handle Instagram app specifically
                                if (url.contains("com.instagram.android", ignoreCase = true) && fragment.context != null) {
                                    // The package name is matched anywhere in the intent URL. If
                                    // the app is installed, its launcher intent is started instead
                                    // of the link that failed to resolve.
                                    if (fragment.context!!.packageManager.getLaunchIntentForPackage("com.instagram.android") != null) {
                                        val runIntent = fragment.context!!.packageManager.getLaunchIntentForPackage("com.instagram.android")!!
                                        fragment.context!!.startActivity(runIntent)
                                    } else {
                                        // When the app is not installed, the market: link is tried
                                        // first and the https-less Play Store web URL is used as a
                                        // fallback.
                                        val playStoreIntent = Intent(
                                            Intent.ACTION_VIEW,
                                            Uri.parse("market://details?id=com.instagram.android")
                                        )
                                        playStoreIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
                                        try {
                                            fragment.startActivity(playStoreIntent)
                                        } catch (e: ActivityNotFoundException) {
                                            // If this fallback also finds no activity, the
                                            // exception reaches the outer catch and the user sees
                                            // the error toast.
                                            fragment.startActivity(
                                                Intent(
                                                    Intent.ACTION_VIEW,
                                                    Uri.parse("http://play.google.com/store/apps/details?id=com.instagram.android")
                                                )
                                            )
                                        }
                                    }
                                }
                                // Handle Instagram Lite app specifically
                                if (url.contains("com.instagram.lite", ignoreCase = true) && fragment.context != null) {
                                    if (fragment.context!!.packageManager.getLaunchIntentForPackage("com.instagram.lite") != null) {
                                        val runIntent = fragment.context!!.packageManager.getLaunchIntentForPackage("com.instagram.lite")!!
                                        fragment.context!!.startActivity(runIntent)
                                    } else {
                                        val playStoreIntent = Intent(
                                            Intent.ACTION_VIEW,
                                            Uri.parse("market://details?id=com.instagram.lite")
                                        )
                                        playStoreIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
                                        try {
                                            fragment.startActivity(playStoreIntent)
                                        } catch (e: ActivityNotFoundException) {
                                            fragment.startActivity(
                                                Intent(
                                                    Intent.ACTION_VIEW,
                                                    Uri.parse("http://play.google.com/store/apps/details?id=com.instagram.lite")
                                                )
                                            )
                                        }
                                    }
                                }
                            }

                        } catch (e: ActivityNotFoundException) {
                            // The toast uses the fragment's context and resources, so this path
                            // expects the fragment to still be attached.
                            Toast.makeText(
                                fragment.context,
                                fragment.resources.getString(R.string.intent_launch_error_msg),
                                Toast.LENGTH_SHORT
                            ).show()
                            return result
                        }
                    } else {
                        // The URL is handed to the fragment, and the method then returns true so
                        // the WebView does not also load it.
                        fragment.loadUrl(url)
                    }
                }
                // Reached after intent handling, after a facebook/fb URL is handed over, and for
                // every URL with an unrecognised scheme; in each case the WebView's own navigation
                // is cancelled.
                return true
            }
            else -> return super.shouldOverrideUrlLoading(view, url)
        }
    }

    override fun shouldInterceptRequest(view: WebView?, url: String?): WebResourceResponse? {
        var result: WebResourceResponse? = null
        when (type) {

            3 -> {
                // Requests to ad and tracking hosts get an empty response
                if (url!!.contains("google") || url.contains("facebook")) {
                    // The substrings are case-sensitive and can appear anywhere, so a URL with
                    // "google" only in its query string is blanked as well. The empty UTF-8 body
                    // ends the request without a network fetch.
                    result = WebResourceResponse(
                        "text/plain",
                        "UTF-8",
                        ByteArrayInputStream("".toByteArray(Charsets.UTF_8))
                    )
                    return result
                }
                // All other requests take the default path, which returns null and lets the
                // WebView fetch them.
                return super.shouldInterceptRequest(view, url)
            }
            else -> return super.shouldInterceptRequest(view, url)
        }
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        when (type) {

            // The privacy-policy screen only hides its progress bar; super is not called for this
            // type.
            4 -> {
                val binding = (target as PrivacyPolicyActivity).binding
                binding.progressBar.visibility = View.GONE
                return
            }
            3 -> {
                super.onPageFinished(view, url)
                val binding = (target as DailymotionPlayer).binding
                binding.loadingView.visibility = View.GONE
                return
            }
            1 -> {
                val fragment = target as BrowserFragment
                // The shimmer is both hidden and stopped, so its animation does not keep running
                // while it is invisible.
                AppUtils.setViewVisible(fragment.binding.webViewLoadingShimmer, false)
                fragment.binding.webViewLoadingShimmer.stopShimmer()
                // isFacebookSource is set to true on both branches; the only difference is the
                // search field's icon. It uses fixed drawables when an ad is loaded and
                // updateSearchIcon otherwise.
                if (fragment.isAdLoaded) {
                    fragment.isFacebookSource = true
                    fragment.binding.videositeSerachview.setCompoundDrawablesWithIntrinsicBounds(R.drawable.top_privet, 0, R.drawable.top_dots_end, 0)
                } else {
                    fragment.isFacebookSource = true
                    fragment.updateSearchIcon(fragment.binding.videositeSerachview)
                }
                super.onPageFinished(view, url)
                return
            }
            else -> return super.onPageFinished(view, url)
        }
    }

    override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
        when (type) {
            1 -> {
                val fragment = target as BrowserFragment
                val host = Uri.parse(url.toString()).host.toString()
                // view?.title.toString() yields "null" when the view or its title is absent, so
                // title is never null.
                var title = view?.title.toString()
                if (url == "about:blank") {
                    title = "New_Tab"
                }

                // A favicon record is saved on an IO coroutine for every history update, reloads
                // included, because isReload is not checked.
                CoroutineScope(Dispatchers.IO).launch {
                    SaveFaviconRecordJob(fragment, host, url.toString(), title, null).invokeSuspend(Unit) }
                // The per-page state is reset only when the fragment is not loading and the URL
                // differs from the recorded one. The comparison must run before currentUrl is
                // overwritten two lines below, or it would always see the new URL.
                if (!fragment.isLoading && fragment.currentUrl != url.toString()) {
                    fragment.currentTitle = ""
                    fragment.currentUrl2 = ""
                    fragment.videoData = null
                    fragment.lastQuery = ""
                    fragment.isLoading = false
                    fragment.searchText = ""
                    fragment.updateDownloadButton(false)
                }
                fragment.currentUrl = url.toString()
                // The download button is shown only for real pages while the WebView is on screen;
                // the check for about:blank is case-sensitive here.
                if (url != "about:blank" && fragment.binding.webView.visibility == View.VISIBLE) {
                    AppUtils.setViewVisible(fragment.binding.DownloadButtonLayout, true)
                }
                return
            }
            else -> return super.doUpdateVisitedHistory(view, url, isReload)
        }
    }


    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        when (type) {

            3 -> {
                // The loading view is shown at every page start and hidden again by
                // onPageFinished, onReceivedHttpError, onReceivedError or a detected manifest.
                super.onPageStarted(view, url, favicon)
                val binding = (target as DailymotionPlayer).binding
                binding.loadingView.visibility = View.VISIBLE
                return
            }
            1 -> {

                super.onPageStarted(view, url, favicon)
                val fragment = target as BrowserFragment
                // This check ignores case, while the visibility check below does not, so
                // "ABOUT:BLANK" clears the address bar but can still show the progress bar.
                if (!url.equals("about:blank", ignoreCase = true)) {
                    fragment.binding.videositeSerachview.setText(url)
                } else {
                    fragment.binding.videositeSerachview.setText("")
                }
                if (url != "about:blank" && fragment.binding.webView.visibility == View.VISIBLE) {
                    AppUtils.setViewVisible(fragment.binding.progressBar, true)
                    AppUtils.setViewVisible(fragment.binding.DownloadButtonLayout, true)

                }
                // Unlike doUpdateVisitedHistory, this reset is unconditional: every page start
                // drops the previous page's video data, query and search text.
                fragment.updateDownloadButton(false)
                fragment.currentTitle = ""
                fragment.currentUrl2 = ""
                fragment.videoData = null
                fragment.lastQuery = ""
                fragment.isLoading = false
                fragment.searchText = ""
                // The finished page's flag is cleared, so this page's title is written to history too.
                fragment.isFacebookSource = false

                return
            }
            else -> super.onPageStarted(view, url, favicon)
        }
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        // No type has its own branch, so the base class handles SSL errors, and its default
        // cancels the load.
        when (type) {

            else -> return super.onReceivedSslError(view, handler, error)
        }
    }

    override fun onReceivedError(
        view: WebView?,
        errorCode: Int,
        description: String?, failingUrl: String?
    ) {
        // This older error callback has no per-type handling; the request-based overload below
        // handles the Dailymotion and browser cases.
        when (type) {

            else -> return super.onReceivedError(view, errorCode, description, failingUrl)
        }
    }

    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?
    ): Boolean {
        // shouldStrip starts true and is set false only at the end of the else branch. Returning
        // true cancels the WebView's own navigation; returning false lets it load.
        var shouldStrip: Boolean = true
        when (type) {
            1 -> {
                val fragment = target as BrowserFragment
                if (URLUtil.isNetworkUrl(request?.url.toString()) || URLUtil.isFileUrl(request?.url.toString()) || URLUtil.isAboutUrl(request?.url.toString())
                    || URLUtil.isDataUrl(request?.url.toString()) || URLUtil.isJavaScriptUrl(request?.url.toString())
                    || request?.url.toString().startsWith("intent://")
                ) {
                    // Any URL but an intent:// link containing "facebook.com" or "fb.com" anywhere,
                    // query strings included, is handed to loadWebsite2 and consumed.
                    if (!request?.url.toString().startsWith("intent://") && (request?.url.toString().contains(
                            "facebook.com",
                            false
                        ) || request?.url.toString().contains("fb.com", false))
                    ) {
                        // The facebook/fb URL is loaded through the fragment, and shouldStrip
                        // stays true, so the WebView does not load it a second time.
                        fragment.loadUrl(request?.url.toString())
                    } else {
                        // The progress bar is hidden and the dialog shown, but a non-intent
                        // YouTube URL still reaches shouldStrip = false and loads.
                        if (request?.url.toString().contains("youtube", ignoreCase = true) || request?.url.toString().contains("youtu.be", ignoreCase = true)) {
                            AppUtils.setViewVisible(fragment.binding.progressBar, false)
                            fragment.showYoutubeRestrictionDialog()
                        }
                        if (request?.url.toString().startsWith("intent://")) {
                            try {
                                // Any exception from parsing or launching, not only
                                // ActivityNotFoundException, is caught below.
                                val intent = Intent.parseUri(request?.url.toString(), Intent.URI_INTENT_SCHEME)
                                // Pages may only open browsable activities
                                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                                // Clearing component and selector leaves only implicit, browsable
                                // matching, so the page cannot name a specific activity.
                                intent.component = null
                                intent.selector = null
                                val packageManager = fragment.context?.packageManager
                                if (packageManager?.resolveActivity(
                                        intent,
                                        PackageManager.MATCH_DEFAULT_ONLY
                                    ) != null
                                ) {
                                    fragment.context?.startActivity(intent)
                                } else {

                                    // Handle Instagram app specifically
                                    if (request?.url.toString()
                                            .contains("com.instagram.android", ignoreCase = true) && fragment.context != null
                                    ) {
                                        // This Instagram branch does not return early, so the Lite
                                        // check below still runs when the URL also names the Lite
                                        // package.
                                        if (fragment.context!!.packageManager.getLaunchIntentForPackage("com.instagram.android") != null) {
                                            val runIntent =
                                                fragment.context!!.packageManager.getLaunchIntentForPackage(
                                                    "com.instagram.android"
                                                )!!
                                            fragment.context!!.startActivity(runIntent)
                                        } else {
                                            val playStoreIntent = Intent(
                                                Intent.ACTION_VIEW,
                                                Uri.parse("market://details?id=com.instagram.android")
                                            )
                                            playStoreIntent.addFlags(
                                                Intent.FLAG_ACTIVITY_NO_HISTORY or
                                                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                                            )
                                            try {
                                                // If the Play Store web fallback below also has no
                                                // handler, its exception is caught by the outer
                                                // catch, which shows the toast.
                                                fragment.startActivity(playStoreIntent)
                                            } catch (e: ActivityNotFoundException) {
                                                fragment.startActivity(
                                                    Intent(
                                                        Intent.ACTION_VIEW,
                                                        Uri.parse("http://play.google.com/store/apps/details?id=com.instagram.android")
                                                    )
                                                )
                                            }
                                        }
                                    }
                                    // Handle Instagram Lite app specifically
                                    if (request?.url.toString().contains("com.instagram.lite", ignoreCase = true) && fragment.context != null) {
                                        if (fragment.context!!.packageManager.getLaunchIntentForPackage("com.instagram.lite") != null) {
                                            val runIntent =
                                                fragment.context!!.packageManager.getLaunchIntentForPackage(
                                                    "com.instagram.lite"
                                                )!!
                                            fragment.context!!.startActivity(runIntent)
                                            // After the Lite app is launched the method returns
                                            // true at once; the Lite store paths below return true
                                            // the same way.
                                            return shouldStrip
                                        } else {

                                            val playStoreIntent = Intent(
                                                Intent.ACTION_VIEW,
                                                Uri.parse("market://details?id=com.instagram.lite")
                                            )
                                            playStoreIntent.addFlags(
                                                Intent.FLAG_ACTIVITY_NO_HISTORY or
                                                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                                            )
                                            try {
                                                fragment.startActivity(playStoreIntent)
                                                return shouldStrip
                                            } catch (e: ActivityNotFoundException) {
                                                fragment.startActivity(
                                                    Intent(
                                                        Intent.ACTION_VIEW,
                                                        Uri.parse("http://play.google.com/store/apps/details?id=com.instagram.lite")
                                                    )
                                                )
                                                return shouldStrip
                                            }
                                        }
                                    }
                                }
                                return shouldStrip

                            } catch (e: Exception) {
                                // After the toast, control leaves the intent branch and reaches
                                // shouldStrip = false, so the WebView is left to load the URL
                                // itself.
                                Toast.makeText(
                                    fragment.context,
                                    fragment.resources.getString(R.string.intent_launch_error_msg),
                                    Toast.LENGTH_SHORT
                                ).show()
                            }

                        }
                        shouldStrip = false
                    }
                }
                // URLs outside the network, file, about, data, javascript and intent schemes return true
                // here, so they are neither loaded nor launched.
                return shouldStrip
            }
            else -> return super.shouldOverrideUrlLoading(view, request)

        }
    }

    override fun onLoadResource(view: WebView?, url: String?) {
        when (type) {

            2 -> {
                super.onLoadResource(view, url)

                if (url != null) {

                    // Each InstagramExtractor field below is written only while it is still empty,
                    // so the first matching resource URL fixes its value. For example,
                    // "...?query_hash=abc&variables=x" yields "abc".
                    if (url.contains("query_hash", ignoreCase = false) && InstagramExtractor.sessionToken.isEmpty()) {
                        var startQuery = "?query_hash="
                        // substringAfter falls back to the whole URL when "?query_hash=" is absent
                        // (for example when it follows "&"). Then only the tail from "&variables="
                        // is cut off, and if that is absent too the full URL is stored.
                        startQuery = url.substringAfter(startQuery, url)
                        startQuery = startQuery.substringBefore("&variables=")
                        InstagramExtractor.sessionToken = startQuery
                    }
                    if (url.contains("media_id", ignoreCase = false) && InstagramExtractor.targetMediaId.isEmpty()) {
                        var startQuery = "?media_id="
                        // For example, "...?media_id=123&owner_id=9" gives "123"; the same
                        // whole-URL fallback applies when "?media_id=" is missing.
                        startQuery = url.substringAfter(startQuery, url)
                        startQuery = startQuery.substringBefore("&owner_id")
                        InstagramExtractor.targetMediaId = startQuery
                    }
                    if (url.contains("doc_id", ignoreCase = false) && InstagramExtractor.sessionReferer.isEmpty()) {
                        var startQuery = "?doc_id="
                        // For example, "...?doc_id=77&variables=..." gives "77".
                        startQuery = url.substringAfter(startQuery, url)
                        startQuery = startQuery.substringBefore("&variables=")
                        InstagramExtractor.sessionReferer = startQuery
                    }
                    if (url.contains("variables", ignoreCase = false) && InstagramExtractor.lastMediaId.isEmpty()) {
                        // The value runs from just after the literal prefix up to the next
                        // "%22%2C%22". Because the prefix ends in a bare "%", the stored text
                        // begins with the characters that followed that "%".
                        var startQuery = "variables=%7B%22id%22%3A%"
                        startQuery = url.substringAfter(startQuery, url)
                        startQuery = startQuery.substringBefore("%22%2C%22")
                        InstagramExtractor.lastMediaId = startQuery
                    }
                    // The whole resource URL is stored, not a file name, and only the first
                    // matching image request is kept.
                    if (url.contains("_n.jpg?stp=dst-jpg_e15&_nc_ht=scontent.cdninstagram.com", ignoreCase = true) && InstagramExtractor.pendingName.isEmpty()) {

                        InstagramExtractor.pendingName = url

                    }
                    // Any resource URL containing ".mp4" anywhere, in any case, can become the
                    // pending URL, but only while it is still empty.
                    if (url.contains(".mp4", ignoreCase = true) && InstagramExtractor.pendingUrl.isEmpty()) {

                        InstagramExtractor.pendingUrl = url

                    }

                    // A URL with "variables=" also satisfies the "variables" check above, so both
                    // fields can be filled by the same call. The doc_id and id extraction above
                    // run first, so the job launched here sees values taken from this same URL
                    // when they were still empty.
                    if (url.contains("variables=", ignoreCase = false) && InstagramExtractor.sessionCookie.isEmpty()) {
                        val startQuery = "variables="
                        val str = url.substringAfter(startQuery, url)

                        InstagramExtractor.sessionCookie = str
                        CoroutineScope(Dispatchers.IO).launch {
                            // This fetch job starts once per empty sessionCookie, on its own IO
                            // coroutine, with the referer and media id as they stand at launch.
                            InstagramFetchJob(
                                InstagramExtractor.sessionReferer,
                                str,
                                InstagramExtractor.lastMediaId
                            )()
                        }

                    }

                    // This branch has no once-only guard: every btmanifest resource launches
                    // another fetch job.
                    if (url.contains("https://static.cdninstagram.com/btmanifest", ignoreCase = true)) {

                        val pageUrl = target as String

                        val id = if (pageUrl.contains("https://www.instagram.com/reel/", ignoreCase = true)) {
                            pageUrl.substringAfter("https://www.instagram.com/reel/", pageUrl).substringBefore("/?").substringBefore("/")
                        } else {
                            pageUrl.substringAfter("https://www.instagram.com/p/", pageUrl).substringBefore("/?").substringBefore("/")
                        }

                        CoroutineScope(Dispatchers.IO).launch {
                            InstagramUrlFetcher(
                                id)() }

                    }

                }
            }
            3 -> {
                super.onLoadResource(view, url)

                if (url != null) {
                    if (url.contains("https://www.dailymotion.com/cdn/manifest/video/", ignoreCase = true)
                        || url.contains("https://cdndirector.dailymotion.com/cdn/manifest/video/", ignoreCase = true)
                    ) {

                        // The cast happens only after a manifest URL is seen, so a wrong target
                        // type fails here and not earlier.
                        val player = target as DailymotionPlayer
                        val binding = player.binding
                        // The download button is shown only when the remote config allows it.
                        if (app.config2.AppConfig.canShowDailymotionDownloadBtn) {
                            binding.closeAnimation.visibility = View.VISIBLE
                        } else {
                            binding.closeAnimation.visibility = View.GONE
                        }
                        // The first manifest request for the video is the link the download parses.
                        player.shareUrl = url
                        player.binding.loadingView.visibility = View.GONE
                        // Hide the player's overlays and controls
                        var s = "javascript:(function() { try {var list= document.getElementsByClassName('layout_top');if(list.length > 0) {list[0].style.display=\"none\";}} catch (error) {}})()"
                        // Each script is loaded as a separate javascript: URL. It hides only the
                        // first element with that class, and its try/catch makes a missing element
                        // a no-op. Elements added to the page after this runs are not hidden.
                        player.binding.webView.loadUrl(s)
                        s =
                            "javascript:(function() { try {var list= document.getElementsByClassName('more_content_button icon_button');if(list.length > 0) {list[0].style.display=\"none\";}} catch (error) {}})()"
                        player.binding.webView.loadUrl(s)
                        s =
                            "javascript:(function() { try {var list= document.getElementsByClassName('menu_button icon_button');if(list.length > 0) {list[0].style.display=\"none\";}} catch (error) {}})()"
                        player.binding.webView.loadUrl(s)
                        s =
                            "javascript:(function() { try {var list= document.getElementsByClassName('fullscreen_toggle_button icon_button');if(list.length > 0) {list[0].style.display=\"none\";}} catch (error) {}})()"
                        player.binding.webView.loadUrl(s)
                        s =
                            "javascript:(function() { try {var list= document.getElementsByClassName('partner_watermark');if(list.length > 0) {list[0].style.display=\"none\";}} catch (error) {}})()"
                        player.binding.webView.loadUrl(s)
                        s =
                            "javascript:(function() { try {var list= document.getElementsByClassName('prev_button');if(list.length > 0) {list[0].style.display=\"none\";}} catch (error) {}})()"
                        player.binding.webView.loadUrl(s)
                        s =
                            "javascript:(function() { try {var list= document.getElementsByClassName('next_button');if(list.length > 0) {list[0].style.display=\"none\";}} catch (error) {}})()"
                        player.binding.webView.loadUrl(s)

                    }
                }
            }
            // The privacy-policy type ignores resource loads and does not call super.
            4 -> {

            }
            1 -> {

                super.onLoadResource(view, url)

                // The fallback name "VID-" plus the current epoch milliseconds is used only when
                // the view or its title is null; an empty title is kept as it is.
                val title = (view?.title ?: "VID-" + System.currentTimeMillis())
                if (url != null) {
                    val fragment = target as BrowserFragment
                    if (url.contains(
                            "https://www.dailymotion.com/cdn/manifest/video/",
                            ignoreCase = true
                        ) || url.contains(
                            "https://cdndirector.dailymotion.com/cdn/manifest/video/",
                            ignoreCase = true
                        )
                    ) {

                        // lastQuery takes the Dailymotion manifest URL, which replaces the value
                        // cleared by onPageStarted.
                        fragment.lastQuery = url

                    }

                    // Every resource the page loads, not only video, starts its own
                    // VideoUrlResolver on an IO coroutine. The URL is passed as both of its URL
                    // arguments.
                    CoroutineScope(Dispatchers.IO).launch(
                        block =
                        VideoUrlResolver(
                            fragment, url, url, title))

                }

            }
            else -> super.onLoadResource(view, url)

        }
    }

    override fun onReceivedHttpError(
        view: WebView?,
        request: WebResourceRequest?,
        errorResponse: WebResourceResponse?
    ) {
        when (type) {

            3 -> {
                // This callback fires for HTTP errors on any resource, not only the main page, so
                // a failed sub-request also hides the loading view.
                super.onReceivedHttpError(view, request, errorResponse)
                val binding = (target as DailymotionPlayer).binding
                binding.loadingView.visibility = View.GONE
                return
            }
            else -> return super.onReceivedHttpError(view, request, errorResponse)
        }
    }

    override fun onReceivedError(
        view: WebView?, request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        when (type) {

            3 -> {
                // The loading view is hidden before super is called, so it disappears even while
                // the base class handles the error.
                val binding = (target as DailymotionPlayer).binding
                binding.loadingView.visibility = View.GONE
                super.onReceivedError(view, request, error)
                return
            }
            1 -> {

                super.onReceivedError(view, request, error)
                val fragment = target as BrowserFragment
                // The browser stops its shimmer on load errors just as onPageFinished does, so the
                // placeholder does not stay on screen after a failure.
                AppUtils.setViewVisible(fragment.binding.webViewLoadingShimmer, false)
                fragment.binding.webViewLoadingShimmer.stopShimmer()
                return

            }
            else -> return super.onReceivedError(view, request, error)

        }
    }
}
