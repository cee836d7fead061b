/*
 * Wraps a map from string keys to imageData entries of width, height and url.
 */
package video.downloader.fastdownloader.download.dataClasses.pinterestmodel

import androidx.annotation.Keep

@Keep
data class PinterestImage(val imageData: HashMap<String, imageData>)
