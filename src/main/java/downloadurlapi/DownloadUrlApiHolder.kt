/*
 * Builds the download-URL service only once, on first access, against SiteHosts.saveTheVideo.
 */
package downloadurlapi

import facebook.SiteHosts
import video.downloader.fastdownloader.download.api.ApiClient
import video.downloader.fastdownloader.download.api.downloadURL.ApiServiceDownloadURL

object DownloadUrlApiHolder {

    val service: Lazy<ApiServiceDownloadURL> = lazy {
        // Later changes to saveTheVideo go unseen once this has run.
        ApiClient.retrofit(SiteHosts.saveTheVideo).create(ApiServiceDownloadURL::class.java)
    }
}
