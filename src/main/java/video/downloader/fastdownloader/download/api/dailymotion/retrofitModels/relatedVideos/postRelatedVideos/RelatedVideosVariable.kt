/*
 * Variables for the related-videos query: the source video, videos per section, thumbnail and
 * device options.
 */
package video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.relatedVideos.postRelatedVideos

import androidx.annotation.Keep

@Keep
data class RelatedVideosVariable(
    val device:String,
    val querySingleThumbnail:Boolean,
    val videoCountPerSection:Int,
    val videoXid:String,
    val viewId:String,
)
