/*
 * Immutable value holding one download's source, media URLs, file name, quality, cookie, download
 * id and saved path.
 */
package app.model

data class DownloadingFile(
    val uid: Int,
    val platform: String?,
    val title: String?,
    val url: String?,

    val baseUrl: String?,
    val picUrl: String?,

    val fileName: String?,
    val quality: String?,

    val cookie: String?,
    val downloadId: String?,
    val filePath: String?,

    val tag: String?,

)
