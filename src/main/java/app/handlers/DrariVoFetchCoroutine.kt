package app.handlers

import app.config2.AppConfig
import app.model.BindingHolder
import app.download.list.DrariVoAdapter
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import video.downloader.fastdownloader.download.activities.DrariVoDetailActivity
import video.downloader.fastdownloader.download.dataClasses.drarivo.DrariVo
import video.downloader.fastdownloader.download.R

/**
 * Fetches hot videos for category str and shows them on the main thread. Any exception, whether
 * from the network or from parsing, is logged and the section is removed, as for an empty result.
 */
suspend fun drariVoFetchCoroutine(
    str: String,
    drariVoDetailActivity: DrariVoDetailActivity,
    flag: BindingHolder,
    bindingHolder: Ref.ObjectRef<DrariVoAdapter>
) {
    try {
        val sb: StringBuilder = StringBuilder()
        sb.append(AppConfig.drariVoBaseUrl)
        sb.append("/getvideosbycategory/")
        sb.append(str)
        sb.append("/")
        sb.append(20)
        // For example, category "music" gives drariVoBaseUrl + "/getvideosbycategory/music/20".
        // The trailing 20 is always appended.
        val url: String = sb.toString()
        val response: DrariVo =
            drariVoDetailActivity.drariVoService.getvideos(
                url,
                drariVoDetailActivity.getResources().getString(R.string.apikey)
            )
        // The UI update must run on Main, and this call suspends until the updater finishes.
        withContext(
            Dispatchers.Main) {
            DrariVoUiUpdater(
                flag,
                response,
                bindingHolder,
                drariVoDetailActivity,
                str
            ).update()
        }
    } catch (exception: Exception) {
        exception.printStackTrace()
        withContext(
            Dispatchers.Main) {
            DrariVoUiUpdater(flag, null, bindingHolder, drariVoDetailActivity, str).update()
        }
    }
}
