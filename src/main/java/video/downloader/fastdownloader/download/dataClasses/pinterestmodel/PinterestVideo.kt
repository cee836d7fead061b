/*
 * Top-level wrapper whose only field holds a ResourceResponse, which in turn carries the
 * PinterestData.
 */
package video.downloader.fastdownloader.download.dataClasses.pinterestmodel

import androidx.annotation.Keep

@Keep
data class PinterestVideo(val resource_response: ResourceResponse)
