/*
 * Immutable holder for one video record: its metadata, publish and privacy flags, six thumbnail
 * sizes, and nested Channel, Hashtags, SharingURLs and ViewerEngagement objects.
 */
package video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.generalVideos.getGeneralVideos

import androidx.annotation.Keep

@Keep
data class NodeX(
    val __typename: String,
    val aspectRatio: Double,
    val channel: Channel,
    val createdAt: String,
    val description: String,
    val duration: Int,
    val hashtags: Hashtags,
    val id: String,
    val isPrivate: Boolean,
    val isPublished: Boolean,
    val sharingURLs: SharingURLs,
    val thumbnailx120: String,
    val thumbnailx240: String,
    val thumbnailx360: String,
    val thumbnailx480: String,
    val thumbnailx60: String,
    val thumbnailx720: String,
    val title: String,
    val viewerEngagement: ViewerEngagement,
    val xid: String
)
