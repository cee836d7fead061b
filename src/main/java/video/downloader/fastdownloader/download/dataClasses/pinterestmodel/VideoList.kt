/*
 * Maps string keys to videoData entries, the same value type that Videos.video_list uses.
 */
package video.downloader.fastdownloader.download.dataClasses.pinterestmodel

import androidx.annotation.Keep

@Keep
data class VideoList(val videoData: HashMap<String,videoData>)
