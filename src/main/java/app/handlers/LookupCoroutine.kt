/*
 * Queries the downloads DAO by URL and writes into the shared BooleanRef whether at least one row
 * matched. A null database or a null result sets it to false.
 */
package app.handlers

import kotlin.jvm.internal.Ref
import video.downloader.fastdownloader.download.activities.DailymotionPlayer

fun checkAlreadyDownloaded(
    self1: DailymotionPlayer,
    name: String,
    data: Ref.BooleanRef
) {
    val searchResult = self1.database?.downloadDao()?.findByUrl(name)
    if (searchResult != null && searchResult.isNotEmpty()) {
        data.element = true
    } else {
        data.element = false
    }
}
