/*
 * Looks up a Pinterest pin through the fragment's lazyStories client and collects its mp4
 * renditions as VideoUrls labelled by quality. These go to pinterestVideoLoadTask on the main
 * thread, together with the title, thumbnail and duration. A null result or an exception instead
 * runs one of three ResetTrendsState lambdas on the main thread.
 */
package app.home

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoUrls

suspend fun BrowserFragment.downloadPinterestVideo(url12: String) {
    try {
        // The pin id is the numeric part of the path segment after "/pin/"
        val sub = url12.substringAfter("/pin/",url12)
            .substringBefore("?")
            .substringBefore("/")
            .replace("/", "")
        // For a path like "/pin/12345/?x=1", sub is "12345". A URL without "/pin/" is kept whole
        // before the cuts, and non-digits are then stripped, so idstring can end up empty.
        val idstring = "[^0-9]".toRegex().replace(sub, "")

        Log.i("pintrest", "downloadPinterestVideo: pin=$idstring ")
        // The pin id appears twice in the query, once in the source_url path and once as the JSON
        // options id.
        val url = facebook.SiteHosts.pinterest + "resource/PinResource/get/?source_url=/pin/" + idstring +
                "/&data={\"options\" : {\"field_set_key\" : \"unauth_react_main_pin\",\"id\" : \"" + idstring + "\"}}";

        // A null result skips parsing and goes to ResetTrendsStateThree.
        val result = lazyStories.value.getvideos(url)
        Log.i("pintrest", "downloadPinterestVideo:  re url=$url ")
        Log.i("pintrest", "downloadPinterestVideo:  result=$result ")
        if (result != null) {
            try {


                    var videoList1 = ArrayList<VideoUrls>()
                    var dur = ""

                        val title = result.resource_response.data.title
                        val image_medium_url = result.resource_response.data.image_medium_url
                        result.resource_response.data.seo_url
                        Log.i("pintrest", "downloadPinterestVideo:  title=$title ")
                        // Pins without a videos block are not scanned, but their title and
                        // thumbnail are still passed on with an empty list.
                        if (result.resource_response.data?.videos != null) {


                            result.resource_response.data?.videos.let {
                                it?.video_list?.keys?.forEach {s ->
                                    Log.i("pintrest", "downloadPinterestVideo: in video tag  s=$s   videoData= ${ result.resource_response.data?.videos?.video_list?.get(s)}")
                                    val videoData = result.resource_response.data?.videos?.video_list?.get(s)
                                    if (videoData != null) {
                                        // dur ends up as the duration of the last non-null entry,
                                        // in the order of video_list's keys.
                                        dur = videoData.duration
                                    }
                                    if (videoData != null) {
                                        // Only URLs containing "mp4" (case-sensitive) are kept.
                                        // The label comes from the URL: "720p" uses the reported
                                        // width, and _t1 to _t4 map to 144, 240, 380 and 480. Any
                                        // other mp4 URL is dropped, and every label keeps a
                                        // trailing space.
                                        if(videoData.url .contains("mp4", ignoreCase = false)){
                                            val url=videoData.url
                                            if (videoData.url .toString().contains("720p")){
                                            videoList1.add(VideoUrls("${videoData.width} ", "${videoData.width} ", ".mp4", url))
                                        }else
                                            if (videoData.url .toString().contains("_t1")){
                                                videoList1.add(VideoUrls("144 ", "144 ", ".mp4", url))
                                            }else
                                                if (videoData.url .toString().contains("_t2")){
                                                    videoList1.add(VideoUrls("240 ", "240 ", ".mp4", url))
                                                }else
                                                    if (videoData.url .toString().contains("_t3")){
                                                        videoList1.add(VideoUrls("380 ", "380 ", ".mp4", url))
                                                    } else
                                                        if (videoData.url .toString().contains("_t4")){
                                                            videoList1.add(VideoUrls("480 ", "480 ", ".mp4", url))
                                                        }
                                    }
                                    }

                                }
                            }
                        } else {
                            result.resource_response.data.story_pin_data
                        }

                // The list may be empty at this point; the original url12 is passed along as well.
                withContext(Dispatchers.Main) {
                    pinterestVideoLoadTask(
                        videoList1,
                        title,
                        image_medium_url,
                        dur,
                        this@downloadPinterestVideo,
                        url12
                    )
                }

            }
            catch (e: Exception) {
                Log.i("pintrest", "downloadPinterestVideo: error=${e.printStackTrace()} ")
                // Any exception while reading the result or while handing it on ends in
                // ResetTrendsStateTwo.
                withContext(Dispatchers.Main) { ResetTrendsStateTwo(this@downloadPinterestVideo, null).invoke(this, null) }

            }

        }
        else{
            withContext(Dispatchers.Main) { ResetTrendsStateThree(this@downloadPinterestVideo, null).invoke(this, null) }
        }
    } catch (e: Exception) {
        e.printStackTrace()
        Log.i("pintrest", "downloadPinterestVideo: error=${e.printStackTrace()} ")
        // Exceptions outside the inner block, such as during the request itself, end in
        // ResetTrendsStateFour.
        withContext(Dispatchers.Main) { ResetTrendsStateFour(this@downloadPinterestVideo, null).invoke(this, null) }

    }
}
