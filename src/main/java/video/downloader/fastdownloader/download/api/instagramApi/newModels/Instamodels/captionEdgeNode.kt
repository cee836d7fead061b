/*
 * Holds a caption's text in a mutable data class whose text defaults to empty.
 */
package video.downloader.fastdownloader.download.api.instagramApi.newModels.Instamodels

import androidx.annotation.Keep

@Keep
data class captionEdgeNode(var text: String = "")
