/*
 * Logs the requested URL together with the premium flag, and sets the caller's shared isPremium
 * reference.
 */
package app.download.ui

import android.util.Log
import kotlin.jvm.internal.Ref
import android.app.Activity
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData

fun downloadDialogCoroutine(isPremium: Ref.BooleanRef, activity: Activity, httpskUrl: String, videoModel: VideoApiData) {
    isPremium.element = false
    Log.i("path", "DownloadDialog: "+httpskUrl+ " "+isPremium.element+" ")
    if (httpskUrl.contains("https://9gag.com/", true) || httpskUrl.contains("instagram", true)){
        isPremium.element = false
    } else if (videoModel.extractor.contains("profilePic", true)){
        isPremium.element = false
    }
    // Every path, including the 9gag, Instagram and profilePic branches, leaves the flag false.
    isPremium.element = false
}
