package app.model

/**
 * Equality compares every field including uid; only uid is never null.
 */
data class DownloadingFile(
    val uid: Int,
    val platform: String?,
    val title: String?,
    val url: String?,

    val baseurl: String?,
    val picurl: String?,

    val file_name: String?,
    val quality: String?,

    val cookies: String?,
    val downloadid: String?,
    val filepath: String?,

    val tag: String?,

)
