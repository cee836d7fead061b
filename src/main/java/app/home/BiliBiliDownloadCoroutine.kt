/*
 * Fetches play data for one BiliBili video and turns it into a list of download options. It takes
 * the id from the video link, builds a play-URL request on the bilibili host and fetches it
 * through the owner's biliBiliService. It collects every video stream with a non-empty link, then
 * the first audio resource, and hands both the list and a VideoApiData to ApplyVideoDataCoroutine
 * on the main dispatcher. On a null response or an exception it clears the owner's searchText,
 * isLoading and videoData, then runs one of three hide coroutines on main, chosen by the stage
 * where it stopped.
 */
package app.home

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoUrls

class BiliBiliDownloadCoroutine(
    private val owner: BrowserFragment,
    private val videoUrl: String,
    private val title: String?
) {
    suspend operator fun invoke() {
        try {

            // Takes the id from the text between "/video/" and the first "?", so
            // "…/video/12345?p=1" gives "12345". If "/video/" is absent, substringAfter returns
            // the whole link, and the id becomes everything before "?".
            val id = videoUrl.substringAfter("/video/").substringBefore("?")
            val new_url =
                facebook.SiteHosts.bilibili + "intl/gateway/web/playurl?s_locale=en_US&platform=html5_a&aid=${id}&qn=64&type=0&device=wap&tf=0&spm_id=bstar-web.ugc-video-detail.0.0&from_spm_id="
            Log.i("bilibiliScrapper", "downloadBiliBiliVideo: " + new_url)
            val response =
                owner.biliBiliService.getVideos(new_url)
            Log.i("bilibiliScrapper", "downloadBiliBiliVideo: result ===> " + response)
            // A null response skips parsing altogether and ends here, after the owner's state has
            // been reset.
            if (response == null) {
                owner.searchText = ""
                owner.isLoading = false
                owner.videoData = null

                withContext(Dispatchers.Main) {
                    HideLoadingNoDataCoroutine(owner, null).invokeSuspend(Unit)
                }
                return
            }

            var result: String = ""
            val listTitle: MutableList<VideoUrls> = ArrayList()


            try {
                // The !! checks throw when data, playurl, video or a stream's video_resource is
                // missing. That drops to the inner catch, so HideLoadingAfterErrorCoroutine runs
                // instead of ApplyVideoDataCoroutine.
                for (quality in response.data?.playurl?.video!!) {
                    val videoLink = quality.video_resource!!.url

                    if (videoLink.isNotEmpty()) {
                        // result keeps the first non-empty stream link and becomes the main URL in
                        // VideoApiData; it stays "" if no stream has a link.
                        if (result.isEmpty())
                            result = videoLink
                        listTitle.add(
                            VideoUrls(
                                quality.stream_info?.desc_words ?: "",
                                quality.stream_info?.desc_words ?: "",
                                "mp4",
                                videoLink
                            )
                        )


                    }

                }
                // Add MP3 option if available
                try {
                    // first() throws on an empty audio list, and the catch below swallows that, so
                    // the audio option is added only when present.
                    val audioResource =
                        response.data.playurl.audio_resource.first()
                    if (audioResource.url.isNotEmpty()) {
                        listTitle.add(
                            VideoUrls(
                                "Audio",
                                "Audio",
                                "mp3",
                                audioResource.url
                            )
                        )
                    }
                } catch (e: Exception) {
                    // Ignore if no audio data available
                }


                // The duration is concatenated onto "", so a missing duration becomes the text
                // "null".
                val data = VideoApiData(
                    "success",
                    "",
                    "bilibili",
                    title ?: "",
                    result,
                    "" + response.data?.playurl?.duration,
                    "",
                    listTitle
                )
                withContext(Dispatchers.Main) {
                    // Passes a fresh ArrayList copy of the options alongside the VideoApiData that
                    // also holds listTitle.
                    ApplyVideoDataCoroutine(
                        ArrayList(listTitle),
                        owner,
                        videoUrl,
                        data, null
                    ).invokeSuspend(Unit)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                owner.searchText = ""
                owner.isLoading = false
                owner.videoData = null

                withContext(Dispatchers.Main) {
                    HideLoadingAfterErrorCoroutine(owner, null).invokeSuspend(Unit)
                }
            }
        } catch (e: Exception) {
            // This outer catch handles failures before parsing starts, such as the service call
            // throwing, and ends with HideLoadingFinalCoroutine.
            e.printStackTrace()
            owner.searchText = ""
            owner.isLoading = false
            owner.videoData = null

            withContext(Dispatchers.Main) {
                HideLoadingFinalCoroutine(owner, null).invokeSuspend(Unit)
            }
        }
    }
}
