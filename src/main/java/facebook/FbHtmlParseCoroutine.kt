/*
 * Turns page HTML from the JavaScript bridge into a VideoApiData result and hands it to the UI.
 * Marker strings are checked in priority order: a contentUrl image, a photo_image image, no
 * browser_native_sd_url (use the backup URL), and otherwise SD and HD video links with a
 * thumbnail. Results are built and listeners notified on the Main dispatcher. It shares
 * FbExtractor's active, finished and timer state, and only finishes a request when active is
 * false. Any throwable is logged and sent down the error path.
 */
package facebook

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger
import kotlin.jvm.internal.Ref
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoUrls

/**
 * Parses HTML received from the JavaScript interface.
 */
suspend fun fbHtmlParse(html: String?) {
    try {
        // A null page returns at once without cancelling the timer or notifying anyone.
        if (html == null) return

        val videoApi = Ref.ObjectRef<VideoApiData>()
        // Starts as an "error" result that each branch replaces; the Ref holder lets the
        // Main-dispatcher blocks assign it.
        videoApi.element = VideoApiData("error", "facebook", "facebook", "", "", "", "", ArrayList())
        val videoUrls = ArrayList<VideoUrls>()

        // All marker checks ignore case.
        val hasImageData     = html.contains("\"contentUrl\":", true)
        val hasPhotoImage    = html.contains("\"photo_image\":", true)
        val hasSdUrl         = html.contains("\"browser_native_sd_url\":", true)

        // Takes text up to the first </title>, turns newlines into spaces and deletes each double
        // space, so "A\n  B" becomes "A B". Without the marker, the whole page is searched up to
        // the first </title>.
        val pageTitle = if (html.contains("<title id=\"pageTitle\">", true)) {
            val after = html.substringAfter("<title id=\"pageTitle\">", html)
            after.substringBefore("</title>")
                .replace("\n", " ", false)
                .replace("  ", "", false)
        } else {
            val after = html.substringAfter("<title>", html)
            after.substringBefore("</title>")
                .replace("\n", " ", false)
                .replace("  ", "", false)
        }

        when {
            hasImageData -> {
                var imageUrl = html.substringAfter("\"contentUrl\":\"", html).substringBefore("\",")
                imageUrl = imageUrl.replace("\\/", "/", false)
                Log.i("FbExtractor", "getHTML image Data: $imageUrl ------ $pageTitle")
                videoUrls.add(VideoUrls("JPG", "JPG", "jpg", imageUrl))
                withContext(Dispatchers.Main) {
                    // The !! throws when no result was set, and the outer catch then takes the
                    // error path.
                    videoApi.element = FacebookVideoResultSetter(pageTitle, imageUrl, videoUrls).apply { run() }.result!!
                }
                // Closes the request only while active is false: it marks it finished, cancels and
                // clears the timer, then reports the result.
                if (!FbExtractor.active) {
                    FbExtractor.finished = true
                    FbExtractor.timer?.cancel()
                    FbExtractor.timer = null
                    withContext(Dispatchers.Main) {
                        dismissDialogNotifyFound(videoApi)
                    }
                }
            }
            hasPhotoImage -> {
                // Reads the uri inside the photo_image object and unescapes it the same way.
                var imageUrl = html.substringAfter("\"photo_image\":{\"uri\":\"", html).substringBefore("\",")
                imageUrl = imageUrl.replace("\\/", "/", false)
                Log.i("FbExtractor", "getHTML image Shared Data: $imageUrl ------ $pageTitle")
                videoUrls.add(VideoUrls("JPG", "1350x1080", "jpg", imageUrl))
                withContext(Dispatchers.Main) {
                    videoApi.element = FacebookVideoResultSetterAlt(pageTitle, imageUrl, videoUrls).apply { run() }.result!!
                }
                if (!FbExtractor.active) {
                    FbExtractor.finished = true
                    FbExtractor.timer?.cancel()
                    FbExtractor.timer = null
                    withContext(Dispatchers.Main) {
                        dismissDialogNotifyFound(videoApi)
                    }
                }
            }
            !hasSdUrl -> {
                // No SD URL in the page: fall back to the backup URL
                if (FbExtractor.backupUrls.isEmpty() != true || FbExtractor.backupUrls.length > 0) {
                    Log.i("FbExtractor", "getHTML: not type so sd url just")
                    videoUrls.add(VideoUrls("SD Video", "SD", "mp4", FbExtractor.backupUrls))
                    withContext(Dispatchers.Main) {
                        facebookDataCoroutine(videoApi, videoUrls)
                    }
                    if (!FbExtractor.active) {
                        FbExtractor.finished = true
                        FbExtractor.timer?.cancel()
                        FbExtractor.timer = null
                        withContext(Dispatchers.Main) {
                            dismissDialogNotifyFoundAlt(videoApi)
                        }
                    }
                } else {
                    Log.i("FbExtractor", "getHTML: not type so sd url is also empty")
                    if (!FbExtractor.active) {
                        // With no SD marker and no backup URL, finished stays false and the
                        // timeout report is sent instead of a result.
                        FbExtractor.finished = false
                        FbExtractor.timer?.cancel()
                        FbExtractor.timer = null
                        withContext(Dispatchers.Main) {
                            reportFacebookTimeout()
                        }
                    }
                }
            }
            else -> {
                // Extract SD and HD URLs
                var sdSlice = html.substringAfter("\"browser_native_sd_url\":", html)
                // Cuts the SD region at the spherical fallback marker, and the HD URL is searched
                // only inside this slice.
                sdSlice = sdSlice.substringBefore("\"spherical_video_fallback_urls\":")
                val sdPart = sdSlice.substringAfter("\"", sdSlice).substringBefore("\",")
                val sdUrl = sdPart.replace("\\/", "/", false)

                val hdPart  = sdSlice.substringAfter("\"browser_native_hd_url\":\"", sdSlice)
                val hdCleaned = hdPart.substringBefore("\"").replace("\\/", "/", false)
                val hdUrl   = hdCleaned.replace("\\u0025", "%", false)

                // The thumbnail uri ends at the quote before "},", with \/ unescaped.
                val thumbPart  = html.substringAfter("\"preferred_thumbnail\":{\"image\":{\"uri\":\"", html)
                val thumbUrl   = thumbPart.substringBefore("\"},").replace("\\/", "/", false)

                if (sdUrl.isNotEmpty()) {
                    videoUrls.add(VideoUrls("SD Video", "SD", "mp4", sdUrl))
                }
                if (hdUrl.isNotEmpty()) {
                    videoUrls.add(VideoUrls("HD Video", "HD", "mp4", hdUrl))
                }
                // When neither link was found, the backup URL is used as the single SD entry.
                if (sdUrl.isEmpty() && hdUrl.isEmpty()) {
                    videoUrls.add(VideoUrls("SD Video", "SD", "mp4", FbExtractor.backupUrls))
                }

                withContext(Dispatchers.Main) {
                    facebookVideoCoroutine(videoApi, pageTitle, thumbUrl, videoUrls)
                }

                if (!FbExtractor.active) {
                    FbExtractor.finished = true
                    FbExtractor.timer?.cancel()
                    FbExtractor.timer = null
                    withContext(Dispatchers.Main) {
                        dismissDialogNotifyFound(videoApi)
                    }
                }
            }
        }
    } catch (e: Throwable) {
        // Any failure is logged, and if the request is not active it ends unfinished with the
        // error report.
        Logger.logThrowable(e, StringBuilder("getHTML Exception: "), "FbExtractor")
        if (!FbExtractor.active) {
            FbExtractor.finished = false
            FbExtractor.timer?.cancel()
            FbExtractor.timer = null
            withContext(Dispatchers.Main) {
                reportFacebookTimeoutAfterError()
            }
        }
    }
}
