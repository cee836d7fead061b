/*
 * Locates the WhatsApp and WhatsApp Business status folders both as file paths and as
 * storage-access tree URIs, copies chosen statuses into a Downloads subfolder, and holds the
 * callback slots the status screens share. A save starts either from a File (saveStatus, copied on
 * the calling thread) or from a content URI (copyStatusInBackground, read on the IO dispatcher).
 * Either way, the copy is then announced to the media scanner and a StatusItem for it is handed to
 * the caller's callback. The slots start as no-ops and are overwritten by the screens, and the
 * named getters read a slot on every call, so they run whatever was assigned last.
 */
package app.status

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.DocumentsContract
import android.util.Log
import androidx.fragment.app.FragmentActivity
import app.files.FileCopier
import status.StatusItem
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object StatusUtils {
    private val separator: String = File.separator

    /** The status saver's preferences (StatusPrefs, opened by App.onCreate); "WhatsApp" (default true) picks WhatsApp over WhatsApp Business. */
    var sharedPreferences: android.content.SharedPreferences
        get() = StatusPrefs.sharedPreferences
        set(value) { StatusPrefs.sharedPreferences = value }

    @JvmField
    val whatsAppStatusDir = File(
        buildString {
            append(Environment.getExternalStorageDirectory().toString())
            append(separator)
            append("Android/media/com.whatsapp/WhatsApp/Media/.Statuses")
        }
    )

    @JvmField
    val businessStatusDir = File(
        buildString {
            append(Environment.getExternalStorageDirectory().toString())
            append(separator)
            append("Android/media/com.whatsapp.w4b/WhatsApp Business/Media/.Statuses")
        }
    )

    /**
     * Older locations directly under the storage root, next to the Android/media paths above.
     */
    val whatsAppLegacyDir = File(Environment.getExternalStorageDirectory().toString() + separator + "WhatsApp/Media/.Statuses")
    val businessLegacyDir = File(Environment.getExternalStorageDirectory().toString() + separator + "WhatsApp Business/Media/.Statuses")

    /**
     * Tree URI for the same folder on the primary volume, built under the external storage
     * documents authority.
     */
    val whatsAppTreeUri: Uri = DocumentsContract.buildTreeDocumentUri(
        "com.android.externalstorage.documents",
        "primary:Android/media/com.whatsapp/WhatsApp/Media/.Statuses"
    )

    val businessTreeUri: Uri = DocumentsContract.buildTreeDocumentUri(
        "com.android.externalstorage.documents",
        "primary:Android/media/com.whatsapp.w4b/WhatsApp Business/Media/.Statuses"
    )

    /**
     * The tree URI followed by its document segment, ending in an encoded slash, so a file name
     * appended to it names a document inside the folder.
     */
    val documentPrefix = "${whatsAppTreeUri}/document/primary%3AAndroid%2Fmedia%2Fcom.whatsapp%2FWhatsApp%2FMedia%2F.Statuses%2F"
    val businessDocPrefix="${businessTreeUri}/document/primary%3AAndroid%2Fmedia%2Fcom.whatsapp.w4b%2FWhatsApp Business%2FMedia%2F.Statuses%2F"

    /**
     * Ends in a slash, which File drops from its path, so both save methods put File.separator
     * back before the file name.
     */
    val downloadDir: String = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath + "/" + "Video Downloader videos" + "/" + "Status Saver" + "/"

    // no operation lambdas with NO action
    var noOpAction0: () -> Unit = NoOpLambda.noOp0
    var noOpAction1: () -> Unit = NoOpLambda.noOp1
    var noOpAction2: () -> Unit = NoOpLambda.noOp2
    var noOpAction3: () -> Unit = NoOpLambda.noOp3
    var noOpAction4: () -> Unit = NoOpLambda.noOp4
    var noOpAction5: () -> Unit = NoOpLambda.noOp5
    var noOpAction6: () -> Unit = NoOpLambda.noOp6
    var noOpAction7: () -> Unit = NoOpLambda.noOp7

    /**
     * Assign here rather than through onEmptyStateChanged; that getter returns whatever is stored
     * at the time of the call, so a reference taken earlier keeps the older function.
     */
    var booleanCallback: (Boolean) -> Unit = NoOpBooleanLambda
    /** The saved-statuses list reports whether it is empty here (set by StatusSaveFragment). */
    val onEmptyStateChanged: (Boolean) -> Unit get() = booleanCallback
    var pendingAction: (() -> Unit)? = null

    // Each status tab sets its reloads above when its view is made (video 0 and 3, image 1 and 4,
    // audio 2 and 5); a switch between WhatsApp and Business and a storage grant reload all three.
    val appSwitchedCallback: () -> Unit get() = noOpAction3
    val appSwitchedRefresh: () -> Unit get() = noOpAction4
    val appSwitchedUpdate: () -> Unit get() = noOpAction5
    val accessGrantedCallback: () -> Unit get() = noOpAction0
    val accessGrantedRefresh: () -> Unit get() = noOpAction1
    val accessGrantedUpdate: () -> Unit get() = noOpAction2

    // The status screen's list hooks (set by StartFragment): after a delete of the selected
    // statuses, drop them from the list; when the delete fails, reset the selection.
    val deleteSuccessCallback: () -> Unit get() = noOpAction6
    val deleteFailedCallback: () -> Unit get() = noOpAction7

    /** The WhatsApp status folder's document URI prefix. */
    val whatsAppDocPrefix: String get() = documentPrefix

    @JvmName("saveStatusFor") fun saveStatus(context: Context, status: StatusItem, callBack: (StatusItem) -> Unit) = context.saveStatus(status, callBack)
    @JvmName("copyStatusInBackgroundFor") fun copyStatusInBackground(activity: FragmentActivity, status: StatusItem, callBack: (StatusItem) -> Unit) =
        activity.copyStatusInBackground(status, callBack)

    /**
     * Shared by every DebouncedClickListener made with the action-only constructor: a click at
     * 1000 ms sets it, so a click on any such listener before 1300 ms is ignored.
     */
    var lastClickTime = 0L

    /**
     * Copies status.file into downloadDir under its own name on the calling thread; an IOException
     * from the copy is printed and the callback is not called.
     */
    fun Context.saveStatus(status: StatusItem, callBack: (StatusItem) -> Unit) {
        val path = downloadDir
        val dir = File(path)
        if (!dir.exists()) {
            try {
                // If mkdirs throws, a single-level mkdir is tried; neither result is checked.
                dir.mkdirs()
            } catch (ex: Exception) {
                dir.mkdir()
            }
        }

        // saves a copy of the status inside the destination
        val filePath = dir.toString() + File.separator + status.file.name
        val destFile = File(filePath)
        try {
            FileCopier.copyFile(status.file, destFile)

            val contentUri = Uri.fromFile(destFile)
            // Asks the media scanner to index the copied file.
            sendBroadcast(Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", contentUri))

            // The callback gets a new item for the copy, not the original status.
            callBack(StatusItem(destFile, destFile.name, destFile.absolutePath, Uri.fromFile(destFile)))
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Returns at once; the copy runs on the IO dispatcher in a new scope that is not tied to the
     * activity.
     */
    fun FragmentActivity.copyStatusInBackground(status: StatusItem, callBack: (StatusItem) -> Unit) {
        val path = StatusUtils.downloadDir
        val dir = File(path)
        if (!dir.exists()) {
            try {
                dir.mkdirs()
            } catch (_: Exception) {
                dir.mkdir()
            }
        }

        val filePath = dir.toString() + File.separator + status.file.name
        var destFile = File(filePath)

        try {
            CoroutineScope(Dispatchers.IO).launch {
                runCatching {
                    // A null status.uri or a null stream throws here, inside runCatching, so that
                    // status is never copied or reported.
                    contentResolver.openInputStream(status.uri!!)!!.use { my ->
                    FileOutputStream(destFile).use { writer ->
                    val buffer = ByteArray(1000)

                    // Reads at most 1000 bytes at a time: a 2500-byte status is written as 1000,
                    // 1000 and 500 bytes, then read returns -1 and the loop stops.
                    var bytesRead = my.read(buffer, 0, buffer.size)

                    while (bytesRead >= 0) {
                        writer.write(buffer, 0, bytesRead)
                        bytesRead = my.read(buffer, 0, buffer.size)
                    }
                    }
                    }
                }.onSuccess {
                    // Runs only when every byte was written; a failed read, write or URI leaves a
                    // failed Result that is not passed on, and any exception from the broadcast or
                    // the callback is caught and ignored.
                    withContext(Dispatchers.Main) {
                        try {
                            val contentUri = Uri.fromFile(destFile)
                            sendBroadcast(Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", contentUri))

                            callBack(StatusItem(destFile, destFile.name, destFile.absolutePath, Uri.fromFile(destFile)))
                        } catch (_: Exception) {
                        }
                    }
                }
            }
        } catch (e: Exception) {
            Log.i("copyStream", "java.lang.Exception: ${e.message}")
        }
    }

    @JvmStatic
    fun pxToDp(px: Int): Int {
        // Divides by the system display density and truncates: 300 px at density 2.75 is 109.09,
        // returned as 109.
        return (px / Resources.getSystem().displayMetrics.density).toInt()
    }

    @JvmStatic
    fun isPackageInstalled(context: Context, uri: String): Boolean {
        val packageManager = context.packageManager
        return try {
            // Returns true when this lookup finds the package named by uri, and false when it
            // throws NameNotFoundException.
            packageManager.getPackageInfo(uri, PackageManager.GET_ACTIVITIES)
            true
        } catch (_: PackageManager.NameNotFoundException) {
            false
        }
    }

    @JvmStatic
    val isBelowAndroid10: Boolean
        get() = Build.VERSION.SDK_INT < 29
}
