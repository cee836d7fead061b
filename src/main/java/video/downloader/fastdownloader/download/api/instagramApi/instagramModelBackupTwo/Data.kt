package video.downloader.fastdownloader.download.api.instagramApi.instagramModelBackupTwo

import androidx.annotation.Keep

/**
 * Holds the user whose timeline is paged.
 */
@Keep
data class Data(
    val user: User
)
