/*
 * Fetches one tweet through the backup Twitter service's GraphQL lookup and turns its media into a
 * VideoApiData for the extractor's listeners. The tweetId is placed in the URL-encoded variables
 * parameter. The returned tweetResult.result is read from the quoted tweet when is_quote_status is
 * set, and from the tweet itself otherwise. Its mp4 variants and images are collected into
 * VideoUrls, sorted highest resolution first. The tweet text becomes TwitterExtractor.fileName,
 * and a media duration is written into the caller's duration ref. Each outcome sets
 * TwitterExtractor.isStopped, cancels and clears searchTimer, and then reports on the main
 * dispatcher through the success, error or timeout handler that fits where it ended.
 */
package facebook

import android.util.Log
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import video.downloader.fastdownloader.download.api.twitterApi.backuptwo.RetrofitServiceForTwitterBackupTwo
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoUrls

/**
 * Both refs are holders owned by the caller; twitterbackup.element must be non-null, because the
 * !! otherwise throws into the catch below, which reports twitterRequestTimeout.
 */
internal suspend fun fetchTweetFromBackupTwo(
    twitterbackup: Ref.ObjectRef<RetrofitServiceForTwitterBackupTwo?>,
    tweetId: String, duration: Ref.ObjectRef<String?>
) {
    try {
        // getvideos receives the full URL, the string "Bearer " followed by
        // TwitterExtractor.mediaId, and TwitterExtractor.mediaUrl; a null response is treated the
        // same as a missing result below.
        val response = twitterbackup.element!!.getvideos(
            SiteHosts.twitterApi + "graphql/2ICDjqPd81tulZcYrtpTuQ/TweetResultByRestId?features=%7B%22creator_subscriptions_tweet_preview_api_enabled%22%3Atrue%2C%22tweetypie_unmention_optimization_enabled%22%3Atrue%2C%22responsive_web_edit_tweet_api_enabled%22%3Atrue%2C%22graphql_is_translatable_rweb_tweet_is_translatable_enabled%22%3Atrue%2C%22view_counts_everywhere_api_enabled%22%3Atrue%2C%22longform_notetweets_consumption_enabled%22%3Atrue%2C%22responsive_web_twitter_article_tweet_consumption_enabled%22%3Afalse%2C%22tweet_awards_web_tipping_enabled%22%3Afalse%2C%22freedom_of_speech_not_reach_fetch_enabled%22%3Atrue%2C%22standardized_nudges_misinfo%22%3Atrue%2C%22tweet_with_visibility_results_prefer_gql_limited_actions_policy_enabled%22%3Atrue%2C%22longform_notetweets_rich_text_read_enabled%22%3Atrue%2C%22longform_notetweets_inline_media_enabled%22%3Atrue%2C%22responsive_web_graphql_exclude_directive_enabled%22%3Atrue%2C%22verified_phone_label_enabled%22%3Afalse%2C%22responsive_web_media_download_video_enabled%22%3Afalse%2C%22responsive_web_graphql_skip_user_profile_image_extensions_enabled%22%3Afalse%2C%22responsive_web_graphql_timeline_navigation_enabled%22%3Atrue%2C%22responsive_web_enhance_cards_enabled%22%3Afalse%7D&fieldToggles=%7B%22withArticleRichContentState%22%3Afalse%7D&variables=%7B%22tweetId%22%3A%22$tweetId%22%2C%22withCommunity%22%3Afalse%2C%22includePromotedContent%22%3Afalse%2C%22withVoice%22%3Afalse%7D",
            "Bearer " + TwitterExtractor.mediaId,
            TwitterExtractor.mediaUrl
        )
        Log.i("twitterapi", "Twitter Method 3  ");

        val result = response?.data?.tweetResult?.result
        // A missing result goes straight to videoFoundListener as an error VideoApiData with no
        // URLs and the message "Request timeout", not through the timeout helpers used on the
        // other paths.
        if (result == null) {
            TwitterExtractor.isStopped = true
            TwitterExtractor.searchTimer?.cancel()
            TwitterExtractor.searchTimer = null

            // Listeners run on the main dispatcher; the new CoroutineScope is not tied to this
            // call, so the function returns without waiting for delivery.
            CoroutineScope(Dispatchers.Main).launch {
                TwitterExtractor.videoFoundListener.onVideoFetched(
                    VideoApiData(
                        status = "error",
                        description = "twitter",
                        extractor = "twitter",
                        title = TwitterExtractor.fileName,
                        video_image_url = "",
                        duration = "",
                        cookie = "",
                        video_urls = ArrayList()
                    ), "Request timeout", false
                )
            }
            return
        }

        // A null legacy throws here; for quoted tweets the text, media and duration all come from
        // the quoted tweet, not the outer one.
        if (result.legacy!!.is_quote_status) {
            val tweetResult = result.quoted_status_result!!.result;
            val tweetFilename = tweetResult!!.legacy!!.full_text;
            TwitterExtractor.fileName = tweetFilename ?: "twitter_Video";
            Log.i("twitterapi", "twitter backup  a qouted status ");
            Log.i("twitterapi", "twitter backup  a qouted status ");
            var Urls = ArrayList<VideoUrls>();

            var ImageUrl = Ref.ObjectRef<String>()
            ImageUrl.element = ""

            // extended_entities.media is required in this branch, and a null ends in the outer
            // catch; duration.element is overwritten for each media item, so the last item's value
            // stays, or an empty string when it has none.
            for (Video in tweetResult.legacy?.extended_entities?.media!!) {

                duration.element =
                    Video.video_info?.duration_millis ?: ""
                Video.video_info?.variants?.forEach() {
                    // Only variants whose content_type contains mp4, ignoring case, become
                    // entries.
                    if (it!!.content_type.contains("mp4", true)) {
                        Log.i(
                            "twitterresponse",
                            "onResponse: method 3 url==== " + it.url + " "
                        );

                        val url = it.url
                        if (url != null) {
                            // Resolution label from the URL after vid/avc1/, or 360 when the URL has none
                            var resolution = url.substringAfter("vid/avc1/").substringBefore("x")
                            // substringAfter returns the whole URL when vid/avc1/ is missing, so
                            // the fallback applies only when the URL also has no x; for example
                            // .../vid/avc1/720x1280/a.mp4 yields 720.
                            if (resolution == url) {
                                resolution = "360 "
                            }
                            Urls.add(
                                VideoUrls(
                                    resolution + " ",
                                    resolution + " ",
                                    "mp4",
                                    url
                                )
                            )
                        }
                    }
                }
            }

            // Every image is added as a JPG entry and also becomes ImageUrl, so the last image is
            // the thumbnail; entities.media must be non-null, or the outer catch takes over.
            for (Image in tweetResult.legacy!!.entities?.media!!) {

                ImageUrl.element = Image.media_url_https
                Urls.add(
                    VideoUrls(
                        "JPG",
                        "JPG", "jpg",
                        ImageUrl.element.toString()
                    )
                )
            }

            // With no images, the thumbnail falls back to the first collected entry, which can
            // then only be an mp4 variant.
            if (ImageUrl.element.isEmpty()) {
                if (Urls.isNotEmpty()) {
                    ImageUrl.element = Urls.get(0).url
                } else {
                    ImageUrl.element = ""
                }
            }
            // Because every image also enters Urls, this holds exactly when Urls is empty; the
            // quoted branch then hands off to twitterRequestTimeoutRetry.
            if (Urls.isEmpty() && ImageUrl.element.isEmpty()) {

                TwitterExtractor.isStopped = true
                TwitterExtractor.searchTimer?.cancel()
                TwitterExtractor.searchTimer = null

                CoroutineScope(Dispatchers.Main).launch {
                    twitterRequestTimeoutRetry()
                }
            } else {
                try {
                    // Sort keys keep only digits, so "720 " gives 720 and "JPG" gives an empty
                    // string and thus 0; ascending sort then reverse puts the highest first, e.g.
                    // 320, 720, JPG becomes 720, 320, JPG, and if anything throws the list stays
                    // as collected.
                    if (Urls.size > 1) {
                        Urls.sortBy({
                            (it.resolution?.replace(
                                "[^0-9]".toRegex(),
                                ""
                            ) ?: "").toIntOrNull() ?: 0
                        })
                    }
                    Urls.reverse()
                } catch (e: Exception) {

                }
                val Timestamp = duration.element ?: "";
                val ImageUrl = ImageUrl.element ?: "";
                val videoData = VideoApiData(
                    status = "success",
                    description = "twitter",
                    extractor = "twitter",
                    title = TwitterExtractor.fileName.substringBefore(
                        "http"
                    ),
                    video_image_url = ImageUrl,
                    duration = Timestamp,
                    cookie = " ",
                    video_urls = Urls
                );
                Log.i("dscdsd", "getVideosDataByScrapMethod2: " + videoData);

                TwitterExtractor.isStopped = true
                TwitterExtractor.searchTimer?.cancel()
                TwitterExtractor.searchTimer = null

                // The quoted branch reports success through videoFoundNotifier2, while the plain
                // branch uses videoFoundNotifierAlt.
                CoroutineScope(Dispatchers.Main).launch {
                    videoFoundNotifier2(videoData)
                }
            }
        } else {
            // Plain tweets read text and media from result.legacy itself; a null legacy throws
            // into the catch.
            val tweetFilename = result.legacy!!.full_text;
            TwitterExtractor.fileName = tweetFilename ?: "twitter_Video";
            Log.i("twitterapi", "twitter backup not a qouted status ");
            Log.i("twitterapi", "twitter backup not a qouted status ");
            var Urls = ArrayList<VideoUrls>();

            var ImageUrl = Ref.ObjectRef<String>()
            ImageUrl.element = ""

            // Unlike the quoted branch, a missing extended_entities.media is tolerated here and
            // simply yields no video entries.
            result.legacy!!.extended_entities?.media?.forEach() { Video ->

                duration.element =
                    Video.video_info?.duration_millis ?: ""
                Video.video_info?.variants?.forEach() {
                    // A null content_type counts as not mp4.
                    if (it!!.content_type?.contains("mp4", true) ?: false) {
                        Log.i(
                            "twitterresponse",
                            "onResponse: method 3 url==== " + it.url + " "
                        );

                        val url = it.url
                        if (url != null) {
                            // The labels follow the same rule as in the quoted branch: the digits
                            // before x after vid/avc1/, or 360.
                            var resolution = url.substringAfter("vid/avc1/").substringBefore("x")
                            if (resolution == url) {
                                resolution = "360 "
                            }
                            Urls.add(
                                VideoUrls(
                                    resolution + " ",
                                    resolution + " ",
                                    "mp4",
                                    url
                                )
                            )
                        }
                    }
                }
            }

            // entities.media is still asserted non-null, so a plain tweet without it ends in
            // twitterRequestTimeout through the catch.
            result.legacy?.entities?.media!!.forEach() { Image ->

                ImageUrl.element = Image.media_url_https
                Urls.add(
                    VideoUrls(
                        "JPG",
                        "JPG", "jpg",
                        ImageUrl.element.toString()
                    )
                )
            }

            if (ImageUrl.element.isEmpty()) {
                if (Urls.isNotEmpty()) {
                    ImageUrl.element = Urls.get(0).url
                } else {
                    ImageUrl.element = ""
                }
            }
            // An empty result in this branch goes to TimeoutNotifier().notifyTimeout() instead of
            // the retry path used for quoted tweets.
            if (Urls.isEmpty() && ImageUrl.element.isEmpty()) {

                TwitterExtractor.isStopped = true
                TwitterExtractor.searchTimer?.cancel()
                TwitterExtractor.searchTimer = null

                CoroutineScope(Dispatchers.Main).launch {
                    TimeoutNotifier().notifyTimeout()
                }

            } else {
                // The ordering is the same as in the quoted branch: digits-only keys, ascending,
                // then reversed so the highest comes first.
                try {
                    if (Urls.size > 1) {
                        Urls.sortBy({
                            (it.resolution?.replace(
                                "[^0-9]".toRegex(),
                                ""
                            ) ?: "").toIntOrNull() ?: 0
                        })
                    }
                    Urls.reverse()
                } catch (e: Exception) {

                }
                val Timestamp = duration.element ?: "";
                val ImageUrl = ImageUrl.element ?: "";


                val videoData = VideoApiData(
                    status = "success",
                    description = "twitter",
                    extractor = "twitter",
                    title = TwitterExtractor.fileName.substringBefore(
                        "http"
                    ),
                    video_image_url = ImageUrl,
                    duration = Timestamp,
                    cookie = " ",
                    video_urls = Urls
                );
                Log.i("dscdsd", "getVideosDataByScrapMethod2: " + videoData);

                TwitterExtractor.isStopped = true
                TwitterExtractor.searchTimer?.cancel()
                TwitterExtractor.searchTimer = null

                CoroutineScope(Dispatchers.Main).launch {
                    videoFoundNotifierAlt(videoData)
                }
            }
        }
    } catch (e: Exception) {
        // Any exception from the request, the parsing or the !! assertions above ends here and is
        // reported through twitterRequestTimeout after the timer is stopped.
        Log.i("twitterapi", "onError Twitter Method 3: " + e.message + " ");
        Log.i("twitterapi", "onError Twitter Method 3: " + e.stackTrace + " ");

        TwitterExtractor.isStopped = true
        TwitterExtractor.searchTimer?.cancel()
        TwitterExtractor.searchTimer = null

        CoroutineScope(Dispatchers.Main).launch {
            twitterRequestTimeout()
        }
    }
}
