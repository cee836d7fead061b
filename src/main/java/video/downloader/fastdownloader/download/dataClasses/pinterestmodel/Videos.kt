/*
 * Pairs an id with video_list, a map from string keys to videoData in this same package.
 */
package video.downloader.fastdownloader.download.dataClasses.pinterestmodel

import androidx.annotation.Keep

@Keep
data class Videos(
    val video_list: HashMap<String,video.downloader.fastdownloader.download.dataClasses.pinterestmodel.videoData >,
    val id: String
)
