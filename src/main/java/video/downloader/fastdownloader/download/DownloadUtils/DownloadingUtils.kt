/*
 * Starts file downloads through FileDownloader and pairs each one with a unique WorkManager job
 * running NotificationWorkerClass, named and tagged by the target file path. Downloadfile builds a
 * cleaned file name, picks an extension, starts the transfer, enqueues the worker, then saves
 * DownloadingFile and DownloadedFile records on a background coroutine. Resumefile restarts a
 * transfer from a stored DownloadingFile using its saved URL, path and cookie, and enqueues the
 * worker with the same input keys. Both read the Wi-Fi-only preference and set up FileDownloader
 * before creating a task, and both create App.workManager themselves if it has not been set yet.
 */
package video.downloader.fastdownloader.download.DownloadUtils

import app.config2.AppConfig
import app.handlers.CommonUtils
import app.model.DownloadedFile
import app.model.DownloadingFile
import com.liulishuo.filedownloader.FileDownloader
import video.downloader.fastdownloader.download.activities.App
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import android.content.Context
import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File

class DownloadingUtils {
    companion object {

        private const val TAG = "DownloadingUtils"

        /**
         * Builds the name in stages. For example, filename "My clip: part 1!", isFirst false and
         * quality "720p" first becomes "My clip_ part 1__720p" (21 chars). A random letter is then
         * inserted at index 10, giving "My clip_ p" + letter + "art 1__720p", and finally the
         * extension is added. Names over 50 chars are cut to their first 49 before this.
         */
        fun Downloadfile(
            context: Context,
            baseurl: String,
            url: String,
            quality: String,
            file: VideoApiData,
            filename: String
        ) {
            val prefs = context.getSharedPreferences("DownloaderSharedPref", Context.MODE_PRIVATE)
            val editor = prefs.edit()

            // When the key is absent this defaults to false, so downloads are not limited to
            // Wi-Fi.
            val isdownloadoverwifi = prefs.getBoolean("downloadOverWifi", false)

            // Runs on every call so FileDownloader is initialised with the application context
            // before getImpl().create is used below.
            FileDownloader.setup(context.applicationContext)

            val folderPath = AppConfig.downloadFolderPath

            // Check if the folder exists
            val folder = File(folderPath)
            // If mkdirs throws, a single-level mkdir of the same path is tried instead.
            if (!folder.exists()) {
                // Folder doesn't exist, so create it
                try {
                    folder.mkdirs()
                } catch (e: Exception) {
                    File(folderPath).mkdir()
                }

            }

            Log.i(TAG, "DownloadFile: quality  $quality")
            // An empty filename falls back to extractor + "_VID_" + current millis. Non-first
            // entries get the quality appended, so several qualities of one title get different
            // names.
            var name = if (filename.isEmpty()) {
                // If filename is empty
                file.extractor + "_" + "VID_" + System.currentTimeMillis()
            } else {
                // If filename is not empty
                if (filename.length > 50) {
                    // If filename length is more than 50 characters
                    val x = filename.substring(0, 49)

                    if (file.isFirst) {
                        x.replace("[^\\w\\s]".toRegex(), "_")

                    } else {
                        x.replace("[^\\w\\s]".toRegex(), "_") + "_" + quality
                    }

                } else {
                    // If filename length is 50 characters or less
                    if (file.isFirst) {
                        filename.replace("[^\\w\\s]".toRegex(), "_")

                    } else {
                        filename.replace(
                            "[^\\w\\s]".toRegex(),
                            "_"
                        ) + "_" + quality
                    }
                }
            }

            // Removes line breaks and path separators. This matters mostly for the empty-filename
            // branch, because the extractor text there has not passed through the regex.
            name = name
                .replace("\n", "")
                .replace("/", "")
                .replace("\\", "")

            var index = 2
            try {
                index = name.length / 2
            } catch (e: Exception) {

            }
            // The random letter makes a repeat download of the same title likely, though not
            // certain (only 26 letters), to get a different path, and so a different unique-work
            // name.
            val randomChar = ('a'..'z').random().toString()
            // Insert a random letter in the middle of the name; skipped if the index is out of bounds
            try {
                name = StringBuilder(name).insert(index, randomChar).toString()
            } catch (e: Exception) {

            }


            // Final pass: any punctuation still present, such as characters in the extractor part,
            // becomes "_".
            name = name.replace("[^\\w\\s]".toRegex(), "_")

            // Checked in order. Quality "Image" wins. Then URLs containing .jpg, .png or -jpg all
            // get ".jpg", including PNG ones. Then ".mp3". Otherwise the first video_urls entry's
            // ext is used, and first() throws if that list is empty.
            name += if (quality == "Image") {
                Log.i(TAG, "DownloadFile: force image file ")
                ".jpg"
            } else if (url.contains(".jpg", ignoreCase = true) || url.contains(
                    ".png",
                    ignoreCase = true
                ) || url.contains(
                    "-jpg",
                    ignoreCase = true
                )
            ) {
                // image file logic
                Log.i(TAG, "DownloadFile:  image file ")
                ".jpg"

            } else if (url.contains(".mp3", ignoreCase = true)) {
                // audio file logic
                Log.i(TAG, "DownloadFile:  mp3 file ")
                ".mp3"

            } else {
                Log.i(TAG, "DownloadFile: video file ")

                ("." + file.video_urls.first().ext.lowercase())
            }


            val filepath = CommonUtils.concat(folderPath, name)

            Log.i(TAG, "Filepath: $filepath")
            var downloadID: Int
            var cookiestr = ""

            // Only a non-empty cookie is sent as a Cookie header. Otherwise cookiestr stays "" and
            // is still passed to the worker and the saved record.
            if (file.cookie != "") {
                cookiestr = file.cookie

                val downloader = FileDownloader.getImpl().create(url)
                // only download over Wi-Fi if the user asked for it
                downloader.setWifiRequired(isdownloadoverwifi)
                // send the cookie with the request
                downloader.addHeader("Cookie", cookiestr)
                // target file path
                downloader.setPath(filepath)
                // start the download and get its id
                downloadID = downloader.start()

            } else {
                val downloader = FileDownloader.getImpl().create(url)
                downloader.setWifiRequired(isdownloadoverwifi)
                downloader.setPath(filepath)
                // The id returned by start is what the worker input and the DownloadingFile record
                // carry, as a string.
                downloadID = downloader.start()

            }

            // Resumefile builds the same keys; here "filename" and "tag" both hold the final name.
            val inputData = workDataOf(
                "downloadid" to downloadID.toString(),
                "path" to filepath,
                "Url" to url,
                "platform" to file.extractor,
                "filename" to name,
                "tag" to name,
                "cookies" to cookiestr,
                "quality" to quality
            )

            // The file path is used both as this tag and as the unique work name below.
            val workRequest =
                OneTimeWorkRequestBuilder<NotificationWorkerClass>()
                    .setInputData(inputData)
                    .addTag(filepath)
                    .build()

            // With KEEP, if unfinished work with this path as its name already exists, this
            // request is dropped and the existing work continues.
            try {
                App.workManager.enqueueUniqueWork(filepath, ExistingWorkPolicy.KEEP, workRequest)
            } catch (e: UninitializedPropertyAccessException) {
                e.printStackTrace()

                // App.workManager has not been assigned yet, so it is created from the application
                // context and the enqueue is retried once.
                App.workManager = WorkManager.getInstance(context.applicationContext)
                App.workManager.enqueueUniqueWork(filepath, ExistingWorkPolicy.KEEP, workRequest)
            }


            // This record keeps everything Resumefile needs later: url, cookie, downloadId and
            // filePath.
            val downloadingFile = DownloadingFile(
                0,
                platform = file.extractor,
                title = file.title,
                url = url,
                baseUrl = baseurl,
                picUrl = file.video_image_url,
                fileName = name,
                quality = quality,
                cookie = cookiestr,
                downloadId = downloadID.toString(),
                filePath = filepath,
                tag = name
            )


            val downloadedFile = DownloadedFile(
                0,
                platform = file.extractor,
                title = file.title,
                url = url,
                baseUrl = baseurl,
                picUrl = file.video_image_url,
                fileName = name,
                quality = quality,
                filePath = filepath,
                false
            )


            // Saving runs on a new IO scope, so Downloadfile returns before the records are
            // written.
            CoroutineScope(Dispatchers.IO).launch {
                SaveVideoDataCoroutine(
                    context,
                    downloadingFile,
                    downloadedFile
                ).saveData()
            }
        }

        /**
         * Does not rebuild the name or extension; it reuses the stored filePath. The id returned
         * by start is ignored, and the worker receives the stored downloadId.
         */
        fun Resumefile(
            context: Context,
            file: DownloadingFile,
        ) {
            val prefs = context.getSharedPreferences("DownloaderSharedPref", Context.MODE_PRIVATE)
            val editor = prefs.edit()

            val isdownloadoverwifi = prefs.getBoolean("downloadOverWifi", false)

            FileDownloader.setup(context.applicationContext)


            // A null cookie is treated like an empty one, so no Cookie header is added.
            val cookiestr: String = file.cookie ?: ""
            if (cookiestr != "") {

                val downloader = FileDownloader.getImpl().create(file.url)
                downloader.setWifiRequired(isdownloadoverwifi)
                downloader.addHeader("Cookie", cookiestr)
                downloader.setPath(file.filePath)
                downloader.start()


            } else {
                val downloader = FileDownloader.getImpl().create(file.url)
                downloader.setWifiRequired(isdownloadoverwifi)
                downloader.setPath(file.filePath)
                downloader.start()
            }



            // Calling toString on a null field stores the text "null" rather than an empty value.
            val inputData = workDataOf(
                "downloadid" to file.downloadId.toString(),
                "path" to file.filePath.toString(),
                "Url" to file.url.toString(),
                "platform" to file.platform.toString(),
                "filename" to file.fileName.toString(),
                "tag" to file.fileName.toString(),
                "cookies" to cookiestr,
                "quality" to file.quality.toString()
            )

            val workRequest =
                OneTimeWorkRequestBuilder<NotificationWorkerClass>()
                    .setInputData(inputData)
                    .addTag(file.filePath.toString())
                    .build()

            // Uses the stored path as the unique name, so if the earlier worker for this file has
            // not finished, KEEP makes this request a no-op.
            try {
                App.workManager.enqueueUniqueWork(file.filePath.toString(), ExistingWorkPolicy.KEEP, workRequest)
            } catch (e: UninitializedPropertyAccessException) {
                e.printStackTrace()

                App.workManager = WorkManager.getInstance(context.applicationContext)
                App.workManager.enqueueUniqueWork(file.filePath.toString(), ExistingWorkPolicy.KEEP, workRequest)
            }

        }

    }
}
