/*
 * Reports whether the activity's database already holds files for this url, with a missing
 * database or DAO counting as none. Links to 9gag or containing "instagram" (any case) always
 * return false.
 */
package app.handlers

import android.util.Log
import video.downloader.fastdownloader.download.activities.TiktokHelpActivity

suspend fun downloadExistenceCoroutine(activity: TiktokHelpActivity,fileName:String):Boolean {
    var downloadExistence = activity.database?.fileDao()?.getFilesByUrl(fileName)
        ?.isNotEmpty() == true;
    Log.i("path", "DownloadDialog: $fileName $downloadExistence ")
    if (fileName.contains(
            "https://9gag.com/", ignoreCase = true
        ) || fileName.contains("instagram", ignoreCase = true)
    ) {
        downloadExistence = false;
    }
    return downloadExistence;
}
