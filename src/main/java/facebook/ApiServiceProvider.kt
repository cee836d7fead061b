/*
 * Gives callers three API service interfaces through the companion object of a sealed interface.
 * The download-URL and snap services are cast from their holders' service values, while the
 * story-saver service is created from ApiClient each time it is read.
 */
package facebook

import downloadurlapi.DownloadUrlApiHolder
import video.downloader.fastdownloader.download.api.SnapApiHolder
import video.downloader.fastdownloader.download.api.ApiClient
import video.downloader.fastdownloader.download.api.ApiConstants
import video.downloader.fastdownloader.download.api.downloadURL.ApiServiceDownloadURL
import video.downloader.fastdownloader.download.api.snap.ApiServiceSnapURL
import video.downloader.fastdownloader.download.api.storySaverIG.ApiServiceStorySaverIG

sealed interface ApiServiceProvider {
    companion object {
        /**
         * If the holder's value is of another type, this cast throws ClassCastException.
         */
        val downloadUrlService: ApiServiceDownloadURL
            get() = (DownloadUrlApiHolder.service.value as ApiServiceDownloadURL)
        val snapService: ApiServiceSnapURL
            get() = (SnapApiHolder.service.value as ApiServiceSnapURL)
        val storySaverService: ApiServiceStorySaverIG
            // Built from the setting on each access, so a changed base URL is followed.
            get() = ApiClient.retrofit(ApiConstants.storySaverBaseUrl).create(ApiServiceStorySaverIG::class.java)
    }
}
