package video.downloader.fastdownloader.download.api.on4tLinkDownload.model

import androidx.annotation.Keep

@Keep
data class GetOn4tDownloadLink(
    val result: Result
)
