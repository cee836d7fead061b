/*
 * Looks up one Instagram post by shortcode through a GraphQL query, turns its media into download
 * entries and reports the outcome through InstagramExtractor's shared state. Each exit path first
 * checks InstagramExtractor.timerExpired, so nothing is reported once the timeout has fired. It
 * then sets finalized, which is true only on success, and cancels and clears timeoutTimer before
 * calling a handler on the main thread. Missing data, missing media and any thrown error each go
 * to a different handler.
 */
package facebook

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import video.downloader.fastdownloader.download.api.instagramApi.CommonInstagramApi
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoUrls

class InstagramUrlFetcher(private val shortcode: String) {
    suspend operator fun invoke() {
        try {
            val listOfUrls = mutableListOf<VideoUrls>()
            // The shortcode is inserted as-is into the variables parameter, which is already
            // percent-encoded JSON, so a shortcode that itself needs escaping would change the
            // query.
            val queryParam = SiteHosts.instagram + "graphql/query/?query_hash=b3055c01b4b222b8a47dc12b090e4e64&variables=%7B%22shortcode%22%3A%22$shortcode%22%2C%22child_comment_count%22%3A3%2C%22fetch_comment_count%22%3A40%2C%22parent_comment_count%22%3A24%2C%22has_threaded_comments%22%3Atrue%7D"
            val response = CommonInstagramApi.extractInstagramUrl()
                .extractInstagramUrlsBackupThree(queryParam)
            val item = response?.body()

            // A null response, a null body or a body without data all take this path and end in
            // InstagramVideoNotFoundHandler2.
            if (item?.data == null) {
                if (!InstagramExtractor.timerExpired) {
                    InstagramExtractor.finalized = false
                    InstagramExtractor.timeoutTimer?.cancel(); InstagramExtractor.timeoutTimer = null
                    withContext(Dispatchers.Main) { InstagramVideoNotFoundHandler2() }
                }
                return
            }

            val media = item?.data?.shortcode_media
            if (media == null) {
                if (!InstagramExtractor.timerExpired) {
                    InstagramExtractor.finalized = false
                    InstagramExtractor.timeoutTimer?.cancel(); InstagramExtractor.timeoutTimer = null
                    withContext(Dispatchers.Main) { instagramVideoNotFoundHandler() }
                }
                return
            }

            // A post without media_preview is treated as a carousel, and its children are numbered
            // from 1 in order: a video then a photo give "HD-1" and "JPG-2". A single post gets a
            // plain "HD" or "JPG".
            val isCarousel = media.media_preview == null
            val mainTitle = media.display_url

            if (isCarousel) {
                media.edge_sidecar_to_children.edges.forEachIndexed { index, edge ->
                    val n = index + 1
                    val node = edge.node
                    if (node.is_video) {
                        listOfUrls.add(VideoUrls("HD", "HD-$n", "mp4", node.video_url))
                    } else {
                        listOfUrls.add(VideoUrls("JPG", "JPG-$n", "jpg", node.display_url))
                    }
                }
            } else {
                if (media.is_video) {
                    listOfUrls.add(VideoUrls("HD", "HD", "mp4", media.video_url))
                } else {
                    listOfUrls.add(VideoUrls("JPG", "JPG", "jpg", media.display_url))
                }
            }

            // This assignment comes before the timer check, so videoData is written even when the
            // timeout has already fired. The id gets an "_instagram" suffix, and the post's
            // display_url serves as the title.
            withContext(Dispatchers.Main) { InstagramExtractor.videoData = video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData("success", "instagram", "instagram", media.id + "_instagram", mainTitle, "", "", listOfUrls, false, isCarousel) }

            if (!InstagramExtractor.timerExpired) {
                InstagramExtractor.finalized = true
                InstagramExtractor.timeoutTimer?.cancel(); InstagramExtractor.timeoutTimer = null
                withContext(Dispatchers.Main) { genericVideoFoundReporter() }
            }
        } catch (ignored: Throwable) {
            if (!InstagramExtractor.timerExpired) {
                InstagramExtractor.finalized = false
                InstagramExtractor.timeoutTimer?.cancel(); InstagramExtractor.timeoutTimer = null
                withContext(Dispatchers.Main) { reportInstagramApiException() }
            }
        }
    }
}
