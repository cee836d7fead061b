/*
 * Holds the record of one downloaded file: its source platform, title, urls, file name, chosen
 * quality, file path and whether the download finished.
 */
package app.model

data class DownloadedFile(
    val uid: Int,
    val platform: String?,
    val title: String?,
    val url: String?,
    val baseUrl: String?,
    val picUrl: String?,
    val fileName: String?,
    val quality: String?,
    val filePath: String?,
    val complete: Boolean
) {

    /**
     * Replaces the generated data-class text with hand-written labels, which do not follow
     * property renames; null fields print as null.
     */
    override fun toString(): String {
        return "DownloadedFile(" +
                "uid=$uid, " +
                "platform=$platform, " +
                "title=$title, " +
                "url=$url, " +
                "baseurl=$baseUrl, " +
                "picurl=$picUrl, " +
                "file_name=$fileName, " +
                "quality=$quality, " +
                "filepath=$filePath, " +
                "isComplete=$complete)"
    }
}
