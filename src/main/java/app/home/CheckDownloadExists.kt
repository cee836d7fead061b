package app.home

import android.util.Log
import kotlin.jvm.internal.Ref
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData

/**
 * Looks [baseUrl] up in the download database and logs the result. The flag is
 * cleared for 9GAG, Instagram and profile-picture items, and is always cleared
 * at the end.
 */
suspend fun BrowserFragment.checkDownloadExists(
    exists: Ref.BooleanRef,
    baseUrl: String,
    videoApiData: VideoApiData,
) {
    // A missing database or DAO counts as not found, because the null chain is compared with true.
    exists.element = database?.downloadDao()?.findByUrl(baseUrl)?.isNotEmpty() == true
    Log.i("path", "DownloadDialog: " + baseUrl + " " + exists.element + " ")
    // Both substring checks ignore case, so "Instagram" and "INSTAGRAM" match too.
    if (baseUrl.contains("https://9gag.com/", true) || baseUrl.contains("instagram", true)
        || videoApiData.extractor.contains("profilePic", true)
    ) {
        exists.element = false
    }
    exists.element = false
}
