/*
 * Collects app-wide helpers in one singleton: parcel and throwable extensions, permission checks
 * that join a runtime permission with its app op, navigation lookup, image sniffing through Glide
 * header parsers, folder listings, an HTTP cacheability rule, a FLAC seek-table reader, widget
 * wiring, and small view, format, storage, share and ad-flow helpers. Most members carry
 * @JvmStatic or @JvmField so Java calls them as AppUtils.name, and many names only forward to one
 * body, so changing that body changes every alias. Shared state lives in public fields here and in
 * AppConfig, with no locks. Folder helpers derive from AppConfig.downloadFolderPath or
 * downloadDirectory, so setDownloadLocation steers getVideoDirectory and copyVideoToDirectory.
 */
package app.compare

import app.ui.layout.ItemComparator
import com.google.android.exoplayer2.util.ParsableByteArray

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream

import okhttp3.Request
import okhttp3.Response


import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Environment
import android.os.StatFs
import android.os.SystemClock
import android.view.inputmethod.InputMethodManager
import android.webkit.MimeTypeMap
import app.config2.AccessLevel
import app.config2.AppConfig
import app.network.NetworkUtils
import java.util.Locale
import android.app.NotificationManager
import android.media.MediaScannerConnection
import android.os.CountDownTimer
import android.webkit.WebView
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import android.app.AppOpsManager
import android.app.Dialog
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.os.Binder
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.os.Process
import android.provider.DocumentsContract
import android.text.InputFilter
import android.text.InputType
import android.text.method.TransformationMethod
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.RemoteViews

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment

import com.bumptech.glide.load.ImageHeaderParser.ImageType

import androidx.documentfile.provider.DocumentFile
import app.click.TrendsRegionModel

import com.bumptech.glide.util.ByteBufferUtil


import com.bumptech.glide.load.ImageHeaderParser

import androidx.navigation.Navigation

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool

import androidx.navigation.NavController

import com.google.android.exoplayer2.extractor.FlacStreamMetadata.SeekTable


import status.StatusItem

import java.io.File
import video.downloader.fastdownloader.download.videoplayer.ProVideoPlayerActivity
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import androidx.core.content.FileProvider
import app.handlers.CommonUtils
import com.appsflyer.attribution.AppsFlyerRequestListener
import app.dialog.ProgressDialogHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.nio.ByteBuffer

import video.downloader.fastdownloader.download.R

/**
 * As a Kotlin object there is one instance per process holding every field below, and because it
 * implements AppsFlyerRequestListener the object itself can be handed to the attribution SDK as
 * the listener that receives onSuccess and onError.
 */
object AppUtils : AppsFlyerRequestListener {

        @JvmField
        var activeCount = 0

        /**
         * Volatile holders typed Any?, so a write on one thread is seen by reads on others and
         * callers cast back to whatever they stored; nothing in this object reads or writes either
         * one.
         */
        @JvmField @Volatile var sharedLoader: Any? = null
        @JvmField @Volatile var sharedCache: Any? = null

        /**
         * Reads the presence flag that precedes a nullable parcelable: a non-zero int means an
         * object follows and the creator builds it from the current position, while zero returns
         * null and consumes only the int. The writer must have written the same int flag first, or
         * every later read from the parcel is misaligned.
         */
        @JvmStatic
        fun Parcel.readNullableParcelable(
            creator: Parcelable.Creator<*>
        ): Any? {
            return if (readInt() != 0) {
                creator.createFromParcel(this)
            } else {
                null
            }
        }

        /**
         * Joins the message of this throwable and of each cause below it, one per line, until a
         * cause is null. Example: IOException("read failed") caused by an EOFException with no
         * message gives "read failed\nnull", since appending a null String? writes the text
         * "null".
         */
        @JvmStatic
        fun Throwable.getAllMessages(): String {
            return buildString {
                // Inside buildString, message still resolves to the throwable's property, since
                // StringBuilder has no member of that name.
                append(message)

                // The label is needed because a plain this inside buildString is the
                // StringBuilder, which has no cause.
                var cause = this@getAllMessages.cause

                while (cause != null) {
                    append('\n')
                    append(cause.message)

                    cause = cause?.cause
                }
            }
        }

        /**
         * Determine whether the calling process of an IPC or you have been granted a particular permission.
         */
        @JvmStatic
        fun Context.checkCallerPermission(
            permission: String
        ): Int {
            // Only when the binder call comes from this very process, or there is no binder call
            // so the calling pid is our own, is this app's package name the caller's; otherwise
            // null makes checkPermissionOp find the package from the calling uid.
            val pkgName = if (
                Binder.getCallingPid() == Process.myPid()
            ) packageName else null

            return checkPermissionOp(
                permission = permission, pid = Binder.getCallingPid(),
                uid = Binder.getCallingUid(), pkgName = pkgName
            )
        }

        /**
         * Decides in two stages: the runtime permission through Context.checkPermission, then the
         * app op tied to that permission. The result is PERMISSION_GRANTED (0), PERMISSION_DENIED
         * (-1), or -2 when the permission is held but the op mode is anything but allowed.
         * Permissions with no app op end after the first stage.
         */
        @JvmStatic
        fun Context.checkPermissionOp(
            permission: String,
            pid: Int,
            uid: Int,
            pkgName: String?,
        ): Int {
            // A denied runtime permission ends the check before any app-op lookup or proxy note is
            // made.
            if (checkPermission(permission, pid, uid) == PackageManager.PERMISSION_DENIED) {
                return PackageManager.PERMISSION_DENIED
            }

            // A null op from permissionToOp returns granted at once, so only the checkPermission result
            // above decides.
            val op = AppOpsManager.permissionToOp(permission) ?: return PackageManager.PERMISSION_GRANTED

            // With no package given, the uid's first package is used; for a uid shared by several
            // packages only that first one is checked, and a uid with no package at all is denied.
            val packageName = pkgName ?: run {
                val packages = packageManager.getPackagesForUid(uid)

                if (packages?.size ?: 0 <= 0) return PackageManager.PERMISSION_DENIED

                packages!![0]
            }

            // Checking the own app: on API 29+ both the calling uid and this uid must be allowed
            val isSelf = Process.myUid() == uid && getPackageName() == packageName

            // Three paths: the own app on API 29 and above only checks modes, while the own app
            // below 29 and every other caller go through noteProxyOpNoThrow, which notes the
            // access on behalf of the caller rather than only reading the mode.
            val mode = if (isSelf) {
                if (Build.VERSION.SDK_INT >= 29) {
                    val appOpsManager = getSystemService(AppOpsManager::class.java)

                    // The calling uid is checked first; only when that mode is 0
                    // (AppOpsManager.MODE_ALLOWED) is this app's own uid checked with
                    // opPackageName, so the first non-allowed mode wins. Example: caller allowed
                    // but own uid ignored (1) gives 1, and the method returns -2.
                    val mode = appOpsManager.checkOpNoThrow(
                        op, Binder.getCallingUid(), packageName
                    )

                    if (mode == 0) {
                        appOpsManager.checkOpNoThrow(
                            op, uid, opPackageName
                        )
                    } else mode
                } else {
                    getSystemService(AppOpsManager::class.java).noteProxyOpNoThrow(
                        op, packageName
                    )
                }
            } else {
                getSystemService(AppOpsManager::class.java).noteProxyOpNoThrow(
                    op, packageName
                )
            }

            // Any mode other than 0, including ignored, errored, default or foreground, maps to
            // -2, so callers comparing against PERMISSION_GRANTED treat all of them as not
            // granted.
            return when (mode) {
                0 -> PackageManager.PERMISSION_GRANTED
                // Denied by the app op
                else -> -2
            }
        }

        /**
         * Determine whether you have been granted a particular permission.
         */
        @JvmStatic
        fun Context.checkSelfPermission(
            permission: String
        ): Int {
            // Passes this process's pid, uid and package, so checkPermissionOp takes its own-app
            // branch. Context declares a member with this name and parameter, and Kotlin picks a
            // member over an extension, so this body is reached as AppUtils.checkSelfPermission
            // from Java rather than by context.checkSelfPermission(p) in Kotlin.
            val pid = Process.myPid()
            val uid = Process.myUid()

            return checkPermissionOp(permission, pid, uid, packageName)
        }

        /**
         * Always a success, with null wrapped like any other value; nothing here produces a failed
         * Result.
         */
        @JvmStatic
        fun Any?.wrapObject(): Result<Any?> {
            return Result.success(
                this
            )
        }

        /**
         * The test and the decrement are separate steps with no lock, so the count is kept at zero
         * or above only while calls come from one thread at a time.
         */
        @JvmStatic
        fun decrementCounter() {
            if (activeCount > 0) activeCount--
        }

        /** The same look-up for callers that hand the fragment in. */
        @JvmName("findNavControllerOf")
        fun findNavController(fragment: Fragment): NavController = fragment.findNavController()

        /**
         * Search order: walk this fragment and its ancestors, and at each level return the
         * controller if the fragment is a NavHostFragment, or else if the primary navigation
         * fragment of the manager it lives in is one; then fall back to the controller attached to
         * this fragment's view, then to a DialogFragment's window. Throws IllegalStateException
         * when all of these fail.
         */
        @JvmStatic
        fun Fragment.findNavController(): NavController {
            var findNavController: Fragment? = this
            while (findNavController != null) {
                if (findNavController is NavHostFragment) return findNavController.navController
                // parentFragmentManager throws IllegalStateException for a fragment not attached
                // to a manager, so this fragment and each ancestor must be attached when the
                // method runs.
                val parentFragment = findNavController.parentFragmentManager.primaryNavigationFragment
                if (parentFragment is NavHostFragment) return parentFragment.navController
                findNavController = findNavController.parentFragment
            }
            // view is null before onCreateView and after onDestroyView, which skips this step.
            val fragmentView = view
            if (fragmentView != null) return Navigation.findNavController(
                fragmentView
            )
            val fragment = this
            // A dialog's content lives in its own window outside the activity's view tree, so its
            // decor view is searched separately.
            if (fragment is androidx.fragment.app.DialogFragment) {
                val dialog: Dialog? = fragment.dialog
                val dialogDecorView: View? = dialog?.window?.decorView
                if (dialogDecorView != null) return Navigation.findNavController(
                    dialogDecorView
                )
            }
            throw IllegalStateException("Fragment $this does not have a NavController set")
        }

        /**
         * Asks each parser in turn for the EXIF orientation and returns the first value other than
         * -1; -1 means unknown and is also the result for null data or an empty parser list. A
         * stream without mark support is wrapped in Glide's RecyclableBufferedInputStream, which
         * borrows buffers from the pool. The wrapper is not closed here, so data stays open and
         * owned by the caller.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun getOrientationFromStream(
            parsers: ArrayList<ImageHeaderParser>,
            data: InputStream?,
            byteArrayPool: ArrayPool,
        ): Int {
            val stream = data ?: return -1
            val inputStream =
                if (stream.markSupported()
            ) stream else RecyclableBufferedInputStream(stream, byteArrayPool)
            // The mark allows 5 × 1024 × 1024 = 5,242,880 bytes to be read before reset; a parser
            // reading further voids the mark, and reset then throws IOException.
            inputStream.mark(1024 * 1024 * 5)
            var orientation = -1
            val size = parsers.size
            repeat(size) {
                val parser = parsers[it]
                try {
                    orientation = parser.getOrientation(inputStream, byteArrayPool)
                    if (orientation != -1) {
                        return orientation
                    }
                } finally {
                    // Reset runs whether the parser throws or returns a hit, so each parser starts
                    // at the byte where the mark was set; an exception from a parser still reaches
                    // the caller after the reset.
                    inputStream.reset()
                }
            }
            return orientation
        }

        /**
         * Lists the children of a storage-access-framework tree in two passes: one query on the
         * root's children collects a document uri per child id, then each child is queried on its
         * own uri and kept only when that query returns a row. Entries whose name contains
         * ".nomedia" are dropped, and a child whose query fails is skipped after a log line.
         */
        @JvmStatic
        fun listDocumentFiles(
            contexts: FragmentActivity,
            documentUri: Uri
        ): ArrayList<StatusItem> {
            // Turns the tree uri into the document uri of the tree's root document, from which the
            // children uri below is built.
            val rootUri = DocumentsContract
                .buildDocumentUriUsingTree(documentUri,
                    DocumentsContract.getTreeDocumentId(documentUri)
                )

            val files = ArrayList<StatusItem>()

            val resolver = contexts.contentResolver

            val uri = DocumentsContract.buildChildDocumentsUriUsingTree(rootUri,
                DocumentsContract.getDocumentId(rootUri))

            // Only the document id column is requested, so column 0 of each row is that id.
            val columnIds = arrayOf(DocumentsContract.Document.COLUMN_DOCUMENT_ID)

            val cols = ArrayList<Uri>()

            var cursor: Cursor? = null

            try {
                // A null cursor from query makes the !! below throw NullPointerException, which
                // the catch logs, leaving cols empty; uris gathered before a mid-loop failure are
                // kept.
                cursor = resolver.query(uri, columnIds, null, null, null)

                while (cursor!!.moveToNext()) {
                    val rsId = cursor.getString(0)
                    val dUri = DocumentsContract
                        .buildDocumentUriUsingTree(rootUri, rsId)

                    cols.add(dUri)
                }
            } catch (e: Exception) {
                Log.w("DocumentFile", "Failed query: $e")
            } finally {
                // Runtime failures while closing are rethrown, any other is ignored
                try {
                    cursor?.close()
                } catch (rethrown: RuntimeException) {
                    throw rethrown
                } catch (ignored: Exception) {
                }
            }

            // fromSingleUri wraps each uri without querying the provider; the !! asserts that it
            // did not return null.
            val docs = cols.map { DocumentFile.fromSingleUri(contexts, it)!! }

            docs.forEach {
                // name.toString() turns a null name into the text "null", so a nameless document
                // is not dropped here; a name is dropped when it contains ".nomedia" anywhere, not
                // only when it equals it.
                if (
                    it.name.toString().contains(".nomedia")
                ) {
                    return@forEach
                }

                val uri = it.uri
                val resolver = contexts.contentResolver

                var cursor: Cursor? = null
                val hasChildren = try {
                    cursor = resolver.query(
                        uri, arrayOf(
                            DocumentsContract.Document.COLUMN_DOCUMENT_ID
                        ), null, null, null
                    )

                    // The query targets the child's own document uri, so hasChildren is true when
                    // the provider returns a row for that document; a null cursor throws inside
                    // the try and skips the entry like any other failure.
                    cursor!!.count > 0
                } catch (e: Exception) {
                    Log.w("DocumentFile", "Failed query: $e")

                    return@forEach
                } finally {
                    try { cursor?.close() } catch (rethrown: RuntimeException) { throw rethrown } catch (ignored: Exception) { }
                }

                if (hasChildren) {
                    // The File and path come from uri.path, the path part of the content uri
                    // rather than a file-system path, with "" when there is none; the uri itself
                    // is kept as the last argument.
                    files.add(
                        StatusItem(File(uri.path ?: ""), (it.name ?: ""),
                        uri.path ?: "", uri))
                }
            }

            // Lists of zero or one entry are returned unsorted; longer ones go through
            // ItemComparator built with 19, while the plain-folder listing uses 20.
            if (files.size > 1) {
                files.sortWith(ItemComparator(19))
            }

            return files
        }

        /**
         * listFiles returns null for a path that is not a readable directory, which yields an
         * empty list. Both files and subfolders are listed; names containing ".nomedia" and
         * entries gone since the listing are skipped, and each item gets a null uri.
         */
        @JvmStatic
        fun listFilesInDirectory(
            fileDirectory: File
        ): ArrayList<StatusItem> {
            val filesToDisplay = ArrayList<StatusItem>()

            fileDirectory.listFiles()?.forEach {
                if (
                    it.name.contains(".nomedia") ||
                    !it.exists()
                ) {
                    return@forEach
                }

                filesToDisplay.add(
                    StatusItem(it, it.name, it.absolutePath, null))
            }

            if (filesToDisplay.size > 1) {
                filesToDisplay.sortWith(ItemComparator(20))
            }

            return filesToDisplay
        }

        /**
         * Builds a new list on each call, so callers may change it freely: 124 entries in English
         * alphabetical order of name, each with a lowercase two-letter ISO 3166 code, "gb" for the
         * United Kingdom. Three names ("Morocco ", "New Zealand ", "Singapore ") end with a space,
         * which counts in any equality test or lookup by name.
         */
        @JvmStatic
        fun getCountries(): ArrayList<TrendsRegionModel> {
            val list = arrayListOf<TrendsRegionModel>()

            list.add(TrendsRegionModel(name = "Albania", code = "al"))
            list.add(TrendsRegionModel(name = "Algeria", code = "dz"))
            list.add(TrendsRegionModel(name = "Angola", code = "ao"))
            list.add(TrendsRegionModel(name = "Argentina", code = "ar"))
            list.add(TrendsRegionModel(name = "Armenia", code = "am"))
            list.add(TrendsRegionModel(name = "Australia", code = "au"))
            list.add(TrendsRegionModel(name = "Austria", code = "at"))
            list.add(TrendsRegionModel(name = "Azerbaijan", code = "az"))
            list.add(TrendsRegionModel(name = "Bahrain", code = "bh"))
            list.add(TrendsRegionModel(name = "Bangladesh", code = "bd"))
            list.add(TrendsRegionModel(name = "Belarus", code = "by"))
            list.add(TrendsRegionModel(name = "Belgium", code = "be"))
            list.add(TrendsRegionModel(name = "Benin", code = "bj"))
            list.add(TrendsRegionModel(name = "Bolivia", code = "bo"))
            list.add(TrendsRegionModel(name = "Bosnia & Herzegovina", code = "ba"))
            list.add(TrendsRegionModel(name = "Brazil", code = "br"))
            list.add(TrendsRegionModel(name = "Bulgaria", code = "bg"))
            list.add(TrendsRegionModel(name = "Burkina Faso", code = "bf"))
            list.add(TrendsRegionModel(name = "Cambodia", code = "kh"))
            list.add(TrendsRegionModel(name = "Cameroon", code = "cm"))
            list.add(TrendsRegionModel(name = "Canada", code = "ca"))
            list.add(TrendsRegionModel(name = "Chile", code = "cl"))
            list.add(TrendsRegionModel(name = "Colombia", code = "co"))
            list.add(TrendsRegionModel(name = "Congo - Kinshasa", code = "cd"))
            list.add(TrendsRegionModel(name = "Costa Rica", code = "cr"))
            list.add(TrendsRegionModel(name = "Côte d'Ivoire", code = "ci"))
            list.add(TrendsRegionModel(name = "Croatia", code = "hr"))
            list.add(TrendsRegionModel(name = "Cuba", code = "cu"))
            list.add(TrendsRegionModel(name = "Cyprus", code = "cy"))
            list.add(TrendsRegionModel(name = "Czechia", code = "cz"))
            list.add(TrendsRegionModel(name = "Denmark", code = "dk"))
            list.add(TrendsRegionModel(name = "Ecuador", code = "ec"))
            list.add(TrendsRegionModel(name = "Egypt", code = "eg"))
            list.add(TrendsRegionModel(name = "El Salvador", code = "sv"))
            list.add(TrendsRegionModel(name = "Estonia", code = "ee"))
            list.add(TrendsRegionModel(name = "Ethiopia", code = "et"))
            list.add(TrendsRegionModel(name = "Finland", code = "fi"))
            list.add(TrendsRegionModel(name = "France", code = "fr"))
            list.add(TrendsRegionModel(name = "Georgia", code = "ge"))
            list.add(TrendsRegionModel(name = "Germany", code = "de"))
            list.add(TrendsRegionModel(name = "Ghana", code = "gh"))
            list.add(TrendsRegionModel(name = "Greece", code = "gr"))
            list.add(TrendsRegionModel(name = "Guatemala", code = "gt"))
            list.add(TrendsRegionModel(name = "Haiti", code = "ht"))
            list.add(TrendsRegionModel(name = "Honduras", code = "hn"))
            list.add(TrendsRegionModel(name = "Hong Kong", code = "hk"))
            list.add(TrendsRegionModel(name = "Hungary", code = "hu"))
            list.add(TrendsRegionModel(name = "India", code = "in"))
            list.add(TrendsRegionModel(name = "Indonesia", code = "id"))
            list.add(TrendsRegionModel(name = "Iran", code = "ir"))
            list.add(TrendsRegionModel(name = "Iraq", code = "iq"))
            list.add(TrendsRegionModel(name = "Ireland", code = "ie"))
            list.add(TrendsRegionModel(name = "Israel", code = "il"))
            list.add(TrendsRegionModel(name = "Italy", code = "it"))
            list.add(TrendsRegionModel(name = "Jamaica", code = "jm"))
            list.add(TrendsRegionModel(name = "Japan", code = "jp"))
            list.add(TrendsRegionModel(name = "Jordan", code = "jo"))
            list.add(TrendsRegionModel(name = "Kazakhstan", code = "kz"))
            list.add(TrendsRegionModel(name = "Kenya", code = "ke"))
            list.add(TrendsRegionModel(name = "Kuwait", code = "kw"))
            list.add(TrendsRegionModel(name = "Kyrgyzstan", code = "kg"))
            list.add(TrendsRegionModel(name = "Latvia", code = "lv"))
            list.add(TrendsRegionModel(name = "Lebanon", code = "lb"))
            list.add(TrendsRegionModel(name = "Libya", code = "ly"))
            list.add(TrendsRegionModel(name = "Lithuania", code = "lt"))
            list.add(TrendsRegionModel(name = "Malaysia", code = "my"))
            list.add(TrendsRegionModel(name = "Mali", code = "ml"))
            list.add(TrendsRegionModel(name = "Mexico", code = "mx"))
            list.add(TrendsRegionModel(name = "Moldova", code = "md"))
            list.add(TrendsRegionModel(name = "Morocco ", code = "ma"))
            list.add(TrendsRegionModel(name = "Mozambique", code = "mz"))
            list.add(TrendsRegionModel(name = "Myanmar (Burma)", code = "mm"))
            list.add(TrendsRegionModel(name = "Nepal", code = "np"))
            list.add(TrendsRegionModel(name = "Netherlands", code = "nl"))
            list.add(TrendsRegionModel(name = "New Zealand ", code = "nz"))
            list.add(TrendsRegionModel(name = "Nicaragua", code = "ni"))
            list.add(TrendsRegionModel(name = "Nigeria", code = "ng"))
            list.add(TrendsRegionModel(name = "North Macedonia", code = "mk"))
            list.add(TrendsRegionModel(name = "Norway", code = "no"))
            list.add(TrendsRegionModel(name = "Oman", code = "om"))
            list.add(TrendsRegionModel(name = "Pakistan", code = "pk"))
            list.add(TrendsRegionModel(name = "Palestine", code = "ps"))
            list.add(TrendsRegionModel(name = "Panama", code = "pa"))
            list.add(TrendsRegionModel(name = "Paraguay", code = "py"))
            list.add(TrendsRegionModel(name = "Peru", code = "pe"))
            list.add(TrendsRegionModel(name = "Philippines", code = "ph"))
            list.add(TrendsRegionModel(name = "Poland", code = "pl"))
            list.add(TrendsRegionModel(name = "Portugal", code = "pt"))
            list.add(TrendsRegionModel(name = "Puerto Rico", code = "pr"))
            list.add(TrendsRegionModel(name = "Qatar", code = "qa"))
            list.add(TrendsRegionModel(name = "Romania", code = "ro"))
            list.add(TrendsRegionModel(name = "Russia", code = "ru"))
            list.add(TrendsRegionModel(name = "Saudi Arabia", code = "sa"))
            list.add(TrendsRegionModel(name = "Senegal", code = "sn"))
            list.add(TrendsRegionModel(name = "Serbia", code = "rs"))
            list.add(TrendsRegionModel(name = "Singapore ", code = "sg"))
            list.add(TrendsRegionModel(name = "Slovakia", code = "sk"))
            list.add(TrendsRegionModel(name = "Slovenia", code = "si"))
            list.add(TrendsRegionModel(name = "South Africa", code = "za"))
            list.add(TrendsRegionModel(name = "South Korea", code = "kr"))
            list.add(TrendsRegionModel(name = "Spain", code = "es"))
            list.add(TrendsRegionModel(name = "Sri Lanka", code = "lk"))
            list.add(TrendsRegionModel(name = "Sweden", code = "se"))
            list.add(TrendsRegionModel(name = "Switzerland", code = "ch"))
            list.add(TrendsRegionModel(name = "Syria", code = "sy"))
            list.add(TrendsRegionModel(name = "Taiwan", code = "tw"))
            list.add(TrendsRegionModel(name = "Tanzania", code = "tz"))
            list.add(TrendsRegionModel(name = "Thailand", code = "th"))
            list.add(TrendsRegionModel(name = "Trinidad & Tobago", code = "tt"))
            list.add(TrendsRegionModel(name = "Tunisia", code = "tn"))
            list.add(TrendsRegionModel(name = "Turkey", code = "tr"))
            list.add(TrendsRegionModel(name = "Turkmenistan", code = "tm"))
            list.add(TrendsRegionModel(name = "Uganda", code = "ug"))
            list.add(TrendsRegionModel(name = "Ukraine", code = "ua"))
            list.add(TrendsRegionModel(name = "United Arab Emirates", code = "ae"))
            list.add(TrendsRegionModel(name = "United Kingdom", code = "gb"))
            list.add(TrendsRegionModel(name = "United States", code = "us"))
            list.add(TrendsRegionModel(name = "Uruguay", code = "uy"))
            list.add(TrendsRegionModel(name = "Uzbekistan", code = "uz"))
            list.add(TrendsRegionModel(name = "Venezuela", code = "ve"))
            list.add(TrendsRegionModel(name = "Vietnam", code = "vn"))
            list.add(TrendsRegionModel(name = "Yemen", code = "ye"))
            list.add(TrendsRegionModel(name = "Zambia", code = "zm"))
            list.add(TrendsRegionModel(name = "Zimbabwe", code = "zw"))

            return list
        }

        /**
         * Same scheme as getOrientationFromStream: mark, ask each parser, reset after each, and
         * the first type other than UNKNOWN wins. Null data, an empty parser list or no parser
         * recognising the header all give UNKNOWN. Example: with a JPEG parser listed before a PNG
         * parser, PNG bytes get UNKNOWN from the first, the stream is reset, and the second
         * returns PNG.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun getImageTypeFromStream(
            parsers: List<ImageHeaderParser>,
            data: InputStream?,
            byteArrayPool: ArrayPool,
        ): ImageType {
            data ?: return ImageType.UNKNOWN
            var type = ImageType.UNKNOWN
            val inputStream =
                if (data.markSupported()
            ) data else RecyclableBufferedInputStream(data, byteArrayPool)
            // Same 5 MiB read-ahead limit as the orientation method; a parser needing more bytes
            // before reset makes reset fail with IOException.
            inputStream.mark(1024 * 1024 * 5)
            parsers.forEach {
                try {
                    type = it.getType(inputStream)
                    if (type != ImageType.UNKNOWN) {
                        return type
                    }
                } finally {
                    inputStream.reset()
                }
            }
            return type
        }

        /**
         * Buffer form of the same search. After each parser the buffer is rewound to position 0,
         * so every parser, and the caller afterwards, starts at index 0 even if the buffer arrived
         * with a later position. A null buffer, an empty list or no match all give UNKNOWN.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun getImageTypeFromBuffer(
            parsers: List<ImageHeaderParser>,
            byteBuffer: ByteBuffer?,
        ): ImageType {
            byteBuffer ?: return ImageType.UNKNOWN

            var type = ImageType.UNKNOWN

            parsers.forEach {
                try {
                    type = it.getType(byteBuffer)

                    if (type != ImageType.UNKNOWN) return type
                } finally {
                    ByteBufferUtil.rewind(byteBuffer)
                }
            }

            return type
        }

        /**
         * Decides from status and Cache-Control whether a response may be stored: status groups
         * first, then the response's no-store, then the request's no-store. Example: a 302 with
         * "Cache-Control: max-age=60" passes the redirect test because maxAgeSeconds is 60, and is
         * cacheable if neither side says no-store; a bare 302, or any 5xx other than 501, returns
         * false.
         */
        @JvmStatic
        fun isCacheable(response: Response, request: Request): Boolean {

            when (response.code) {
                HttpURLConnection.HTTP_OK,
                HttpURLConnection.HTTP_GONE,
                HttpURLConnection.HTTP_REQ_TOO_LONG,
                HttpURLConnection.HTTP_NOT_IMPLEMENTED,
                HttpURLConnection.HTTP_NOT_AUTHORITATIVE,
                HttpURLConnection.HTTP_NO_CONTENT,
                HttpURLConnection.HTTP_MULT_CHOICE,
                HttpURLConnection.HTTP_MOVED_PERM
                -> {
                    // These codes can be cached unless headers forbid it.
                }
                // HttpURLConnection has no constants for 307 or 308, so those codes appear as
                // plain numbers here and below.
                HttpURLConnection.HTTP_MOVED_TEMP,
                307
                -> {
                    // Temporary redirects are cacheable only if expires / max-age / public / private is set.
                    if (
                        response.header("Expires", null) == null &&
                        response.cacheControl.maxAgeSeconds == -1 &&
                        response.cacheControl.isPublic.not() &&
                        response.cacheControl.isPrivate.not()
                    ) {
                        // Without Expires, max-age, public or private, a temporary redirect is
                        // never stored, whatever the no-store checks below would say.
                        return false
                    }
                }
                308,
                HttpURLConnection.HTTP_NOT_FOUND,
                HttpURLConnection.HTTP_BAD_METHOD,
                -> {
                    // These codes can be cached unless headers forbid it.
                }
                else -> {
                    // All other codes cannot be cached.
                    return false
                }
            }
            // A response no-store forbids storing even for the codes accepted above.
            if (response.cacheControl.noStore) {
                return false
            }
            // The request's cache control is parsed once and kept on the request
            val requestCacheControl = request.cacheControl
            // The request can forbid storing too; the result is true only when neither side sends
            // no-store.
            return !requestCacheControl.noStore
        }

        /**
         * TYPE_NULL (0) marks a field that takes no soft-keyboard text input; any other input type
         * returns true.
         */
        @JvmStatic
        fun EditText.hasInputType(): Boolean = inputType != InputType.TYPE_NULL

        /**
         * getMode keeps only the mode bits of the spec, so the size part never affects the result;
         * AT_MOST and UNSPECIFIED both return false.
         */
        @JvmStatic
        fun isExactMeasureSpec(measureSpec: Int): Boolean {
            return View.MeasureSpec.getMode(measureSpec) ==
                    View.MeasureSpec.EXACTLY
        }

        /**
         * Reads a FLAC SEEKTABLE metadata block from a source positioned at the block's first
         * header byte: skips that byte, reads the 24-bit body length, then 18-byte seek points
         * made of two longs and a two-byte field. Example: length 40 gives 40 / 18 = 2 points (36
         * bytes), and the final skip jumps over the other 4. On return the source sits just past
         * the block, whether or not reading stopped early.
         */
        @JvmStatic
        fun readSeekTable(source: ParsableByteArray): SeekTable {
            source.skipBytes(1)
            val tableLen = source.readUnsignedInt24()
            // Each seek point takes 18 bytes: two 8-byte values and 2 skipped bytes
            val seekCount = (tableLen / 18).coerceAtLeast(0)
            // Marks the end of the body: the position right after the length field plus the
            // length, captured before any point is read.
            var pointer =
                source.position + tableLen
            // Seek points are collected as they are read, so storage grows only with data actually present
            val seekOffsets = ArrayList<Long>()
            val seekSizes = ArrayList<Long>()

            for (i in 0 until seekCount) {
                val seekPointOffset: Long = source.readLong()

                // -1 (all bits set) is FLAC's placeholder seek point; reading stops at the first
                // one, and the rest of the body is skipped below.
                if (seekPointOffset == -1L) {
                    break
                } else {

                    seekOffsets.add(seekPointOffset)

                    val rsDataSize: Long = source.readLong()

                    seekSizes.add(rsDataSize)

                    // Skips the two-byte field after the two longs, keeping each point at 18
                    // bytes.
                    source.skipBytes(2)
                }
            }

            // Skips whatever the loop left unread, whether placeholders or a remainder under 18
            // bytes, so the next read starts at the next metadata block.
            source.skipBytes(pointer - source.position)

            // Both arrays hold one entry per point read before any placeholder, in file order.
            return SeekTable(seekOffsets.toLongArray(), seekSizes.toLongArray())
        }

        /**
         * Attaches a PendingIntent to each of five widget views and then pushes the views. The
         * three that open MainActivity differ only in which of "isfromwidgetsearch",
         * "isfromwidgetmic" and "isfromwidgetincog" is true. Each gets its own request code
         * because intents to one component that differ only in extras count as equal, and with
         * FLAG_UPDATE_CURRENT a shared code would let the last extras overwrite the others.
         * context must be non-null, or the !! throws.
         */
        @JvmStatic
        fun updateWidget(
            context: Context?,
            appWidgetManager: AppWidgetManager?,
            appWidgetId: Int,
            views: RemoteViews,
        ) {
            // The activity is named by a class-name string, so renaming or moving that class
            // breaks the widget without any compile error.
            val intent = Intent().setClassName(context!!, "video.downloader.fastdownloader.download.activities.MainActivity")
            intent.putExtra("isfromwidget", true)
            intent.putExtra("isfromwidgetsearch", true)
            intent.putExtra("isfromwidgetmic", false)
            intent.putExtra("isfromwidgetincog", false)
            // FLAG_IMMUTABLE matters for apps targeting API 31 and above, where creating a
            // PendingIntent without a mutability flag throws.
            val pendingIntent = PendingIntent.getActivity(
                context, 3223, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            views.setOnClickPendingIntent(R.id.widger_search, pendingIntent)

            val intent1 = Intent().setClassName(context!!, "video.downloader.fastdownloader.download.activities.MainActivity")
            intent1.putExtra("isfromwidget", true)
            intent1.putExtra("isfromwidgetsearch", false)
            intent1.putExtra("isfromwidgetmic", true)
            intent1.putExtra("isfromwidgetincog", false)
            val pendingIntent1 = PendingIntent.getActivity(
                context, 32323, intent1, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            views.setOnClickPendingIntent(R.id.widger_mic, pendingIntent1)

            val intent2 = Intent().setClassName(context!!, "video.downloader.fastdownloader.download.activities.MainActivity")
            intent2.putExtra("isfromwidget", true)
            intent2.putExtra("isfromwidgetsearch", false)
            intent2.putExtra("isfromwidgetmic", false)
            intent2.putExtra("isfromwidgetincog", true)
            val pendingIntent2 = PendingIntent.getActivity(
                context, 24343, intent2, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            views.setOnClickPendingIntent(R.id.widget_incog, pendingIntent2)

            val intent3 = Intent().setClassName(context!!, "video.downloader.fastdownloader.download.activities.TrendingActivity")
            intent3.putExtra("isfromwidget", true)
            val pendingIntent3 = PendingIntent.getActivity(
                context, 5434, intent3, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            views.setOnClickPendingIntent(R.id.widget_trending, pendingIntent3)

            val intent4 = Intent().setClassName(context!!, "video.downloader.fastdownloader.download.activities.MoviesActivity")
            intent4.putExtra("isfromwidget", true)
            val pendingIntent4 = PendingIntent.getActivity(
                context, 1993, intent4, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            views.setOnClickPendingIntent(R.id.widget_movies, pendingIntent4)
            // A null manager leaves the views configured but never pushed, so the widget shows
            // nothing new.
            appWidgetManager?.updateAppWidget(appWidgetId, views)
        }

    /** The settings holder, reached from Java callers as AppUtils.config. */
    @JvmField val config: AppConfig = AppConfig

    /**
     * false means GONE rather than INVISIBLE, so the view also gives up its layout space; a null
     * view is ignored.
     */
    @JvmStatic
    fun setViewVisible(view: View?, visible: Boolean) {
        view?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    @JvmStatic
    fun setVisible(view: View?, visible: Boolean) = setViewVisible(view, visible)

    /**
     * Despite the name, the flag still means visible: gone(view, true) shows the view.
     */
    @JvmStatic
    fun gone(view: View?, visible: Boolean) = setViewVisible(view, visible)

    /** True on a large screen (smallest width 600dp or more). */
    @JvmStatic
    fun isTablet(context: Context): Boolean = context.resources.configuration.smallestScreenWidthDp >= 600

    /** The music tab's chips: one label per audio file (its name without the extension), in the files' order. */
    @JvmStatic
    fun chipItemsBatchProcess(context: Context, files: List<app.media4.MediaFile>): ArrayList<String> =
        files.mapTo(ArrayList()) { it.file.nameWithoutExtension }

    /**
     * Opens a Dailymotion video from the explore search in the app's player, with its id and name. When
     * [checkConnectivity] reports the device offline, nothing opens and [onLoadingStateChanged] gets false.
     */
    @JvmStatic
    fun playVideoOrAudio(
        activity: android.app.Activity,
        videoName: String?,
        videoId: String?,
        position: Int,
        page: Int,
        onLoadingStateChanged: (Boolean) -> Unit,
        checkConnectivity: () -> Boolean,
    ) {
        if (checkConnectivity()) {
            onLoadingStateChanged(false)
            return
        }
        // The extra keys ("videoid" in lower case, "videoName") and the activity class name must
        // match what the player reads.
        val intent = Intent().setClassName(activity, "video.downloader.fastdownloader.download.activities.DailymotionPlayer")
        intent.putExtra("videoid", videoId)
        intent.putExtra("videoName", videoName)
        intent.putExtra("isfrommovies", false)
        intent.putExtra("isFromViewVideo", false)
        activity.startActivity(intent)
    }

    /** True when the active network can reach the internet. */
    @JvmStatic
    fun isNetworkAvailable(context: Context): Boolean {
        // A missing service or no active network (null capabilities) both give false.
        // NET_CAPABILITY_INTERNET only says the network claims internet access, not that it was
        // validated, so a captive portal still counts as available.
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return false
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    @JvmStatic
    fun isOnline(context: Context) = isNetworkAvailable(context)

    @JvmStatic
    fun isInternetAvailable(context: Context) = isNetworkAvailable(context)

    @JvmStatic
    fun isConnected(context: Context) = isNetworkAvailable(context)

    /** Ads are shown only to users who have not bought premium, and only online. */
    @JvmStatic
    fun canShowAds(context: Context): Boolean =
        !NetworkUtils.isPremium(context) && isNetworkAvailable(context)

    /**
     * isAdAllowed and isAllowed below are plain aliases of canShowAds, so they also return false
     * for premium users.
     */
    @JvmStatic
    fun isAdAllowed(context: Context) = canShowAds(context)

    @JvmStatic
    fun isAllowed(context: Context) = canShowAds(context)

    /** True when WhatsApp (com.whatsapp) is on the device. */
    @JvmStatic
    fun isWhatsAppInstalled(context: Context): Boolean = try {
        // getPackageInfo throws NameNotFoundException when the package is absent; on Android 11
        // and above it also throws for an installed package the app cannot see unless the manifest
        // lists it under queries.
        context.packageManager.getPackageInfo("com.whatsapp", 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    @JvmStatic
    fun hideKeyboard(activity: Activity) {
        // With no focused view a new View is made; it is attached to no window, so its token is
        // null and the hide request has no window to act on.
        val view = activity.currentFocus ?: View(activity)
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(view.windowToken, 0)
    }

    @JvmStatic
    fun showKeyboard(context: Context, editText: EditText) {
        // Focus is requested first so the keyboard has a target; SHOW_IMPLICIT is a weak request
        // that the system may decline.
        editText.requestFocus()
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * Places the caret after the last character; an empty text gives position 0.
     */
    @JvmStatic
    fun moveCursorToEnd(editText: EditText) = editText.setSelection(editText.text.length)

    @JvmStatic
    fun copyToClipboard(context: Context, text: String) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // "text" is the clip label; the new clip replaces whatever was on the clipboard.
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text))
    }

    /**
     * True for null, empty or whitespace-only text.
     */
    @JvmStatic
    fun isEmptyText(text: String?) = text.isNullOrBlank()

    /** True for text naming YouTube, which the app doesn't download from (see the restriction dialog). */
    @JvmStatic
    fun containsBannedWord(text: String) = text.contains("youtube", true) || text.contains("youtu.be", true)

    /**
     * Shows the interstitial for [adId] at [screenName] and then goes on with [onDone]. Premium
     * users and offline devices go on at once. No ad network answers here (the ad SDK stand-ins
     * report no fill), so the flow always continues with [onDone]; [onPremium] is the offer to
     * remove ads that the ad screen would carry.
     */
    @JvmStatic
    fun showInterstitialAd(
        activity: Activity,
        adId: String,
        screenName: String,
        onPremium: () -> Any?,
        onDone: () -> Any?,
        showInDebug: Boolean = true,
    ) {
        // Everything runs at once on the caller's thread, so onDone has finished before this
        // method returns.
        Log.i("interstitial_ad_log", "showInterstitialAd: $screenName $adId no fill")
        onDone()
    }

    /** The same, for the callbacks that are told whether an ad was shown (none is, here). */
    @JvmStatic
    fun showInterstitialAd(
        activity: Activity,
        adId: String,
        screenName: String,
        onPremium: () -> Any?,
        onDone: (Boolean) -> Any?,
        showInDebug: Boolean = true,
    ) {
        // Adapts the Boolean callback to the plain form, always passing false.
        val done: () -> Any? = { onDone(false) }
        showInterstitialAd(activity, adId, screenName, onPremium, done, showInDebug)
    }

    /**
     * Alias of the first overload, with the same no-argument callback.
     */
    @JvmStatic
    fun showInterAd(
        activity: Activity,
        adId: String,
        screenName: String,
        onPremium: () -> Any?,
        onDone: () -> Any?,
        showInDebug: Boolean = true,
    ) = showInterstitialAd(activity, adId, screenName, onPremium, onDone, showInDebug)

    /** Placeholder shown while a thumbnail loads. */
    @JvmStatic
    fun createPressSpringAnimator(): Int = R.drawable.placeholder

    /**
     * These five, like createPressSpringAnimator, all return the same placeholder drawable id.
     */
    @JvmStatic
    fun getPlaceholder(): Int = R.drawable.placeholder

    @JvmStatic
    fun thumbnailPlaceholder(): Int = R.drawable.placeholder

    @JvmStatic
    fun thumbnailOption(): Int = R.drawable.placeholder

    @JvmStatic
    fun getPrefKeyR0(): Int = R.drawable.placeholder

    @JvmStatic
    fun placeholderDrawable(): Int = R.drawable.placeholder

    /**
     * Id of the audio icon, the same one getExtensionIconRes returns for audio extensions.
     */
    @JvmStatic
    fun getAudioThumbnail(): Int = R.drawable.ic_audio

    /** Icon for a file of the given extension: audio, image, or video for anything else. */
    @JvmStatic
    fun getExtensionIconRes(extension: String?): Int = when (extension?.lowercase()) {
        "mp3", "m4a", "aac", "wav", "ogg", "opus" -> R.drawable.ic_audio
        "jpg", "jpeg", "png", "gif", "webp" -> R.drawable.ic_image
        else -> R.drawable.ic_video
    }

    /**
     * The aliases below all forward to getExtensionIconRes, so changing its mapping changes each
     * of them.
     */
    @JvmStatic
    fun fallbackForExtension(extension: String?) = getExtensionIconRes(extension)

    @JvmStatic
    fun getErrorIcon(extension: String?) = getExtensionIconRes(extension)

    @JvmStatic
    fun iconForExtension(extension: String?) = getExtensionIconRes(extension)

    @JvmStatic
    fun fileTypeIcon(extension: String?) = getExtensionIconRes(extension)

    /**
     * file.extension is the text after the last dot of the name, "" when there is none, which maps
     * to the video icon.
     */
    @JvmStatic
    fun getVideoIcon(context: Context, file: File) = getExtensionIconRes(file.extension)

    @JvmStatic
    fun videoErrorDrawable(context: Context, file: File) = getExtensionIconRes(file.extension)

    /** 1536 gives "1.50 KB"; sizes below 1 KB are shown in bytes. */
    @JvmStatic
    fun formatFileSize(size: Long): String {
        // Examples: 1023 gives "1023 B"; 1048576 is 1024 KB and is divided once more to "1.00 MB";
        // the loop stops at TB, so 2^50 bytes shows as "1024.00 TB". A negative size is below 1024
        // and prints as is, e.g. "-5 B".
        if (size < 1024) return "$size B"
        val units = arrayOf("KB", "MB", "GB", "TB")
        var value = size / 1024.0
        var unit = 0
        while (value >= 1024 && unit < units.size - 1) {
            value /= 1024
            unit++
        }
        // Locale.US keeps a dot as decimal separator whatever the device language.
        return String.format(Locale.US, "%.2f %s", value, units[unit])
    }

    @JvmStatic
    fun formatSize(size: Long) = formatFileSize(size)

    /** 65000 ms gives "01:05", 3725000 ms gives "01:02:05". */
    @JvmStatic
    fun formatDuration(millis: Long): String {
        // Integer division drops partial seconds, so 999 ms shows "00:00"; hours are not capped,
        // so 100 hours gives "100:00:00".
        val totalSeconds = millis / 1000
        val hours = totalSeconds / 3600
        val minutes = totalSeconds % 3600 / 60
        val seconds = totalSeconds % 60
        return if (hours > 0) String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds)
        else String.format(Locale.US, "%02d:%02d", minutes, seconds)
    }

    /** 950 gives "950", 1500 gives "1.5K", 2300000 gives "2.3M". */
    @JvmStatic
    fun formatCompactCount(count: Int): String = when {
        // The single decimal is rounded, so 999999 gives "1000.0K" rather than "1.0M"; negative
        // counts fall through to the plain branch.
        count >= 1_000_000_000 -> String.format(Locale.US, "%.1fB", count / 1_000_000_000.0)
        count >= 1_000_000 -> String.format(Locale.US, "%.1fM", count / 1_000_000.0)
        count >= 1_000 -> String.format(Locale.US, "%.1fK", count / 1_000.0)
        else -> count.toString()
    }

    @JvmStatic
    fun getViews(count: Int) = formatCompactCount(count)

    /**
     * Math.round(Double) rounds halves up to a Long, but binary doubles can shift a case: 1.005 *
     * 100 is 100.49999999999999, so 1.005 gives 1.0.
     */
    @JvmStatic
    fun roundToTwoDecimals(value: Double): Double = Math.round(value * 100) / 100.0

    @JvmStatic
    fun getMimeType(context: Context, file: File): String? =
        MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension.lowercase())

    /**
     * The last-click time is one shared field in AppConfig, so a click on any view set up here
     * blocks clicks on every other such view for the interval. It is stamped after action runs, so
     * a slow action lengthens the block. Example: interval 1000 ms, last stamp at 5000, a click at
     * 5600 differs by 600 and is dropped.
     */
    @JvmStatic
    fun setOnDebouncedClickListener(view: View, intervalMillis: Long, action: () -> Any?) {
        view.setOnClickListener {
            if (SystemClock.elapsedRealtime() - AppConfig.lastClickTime >= intervalMillis) {
                action()
                AppConfig.lastClickTime = SystemClock.elapsedRealtime()
            }
        }
    }

    /**
     * Measures the internal data partition from Environment.getDataDirectory, not shared or
     * removable storage.
     */
    @JvmStatic
    fun getTotalStorageBytes(context: Context): Long = StatFs(Environment.getDataDirectory().path).totalBytes

    /**
     * availableBytes leaves out blocks reserved for the system, so the used figure here includes
     * that reserved space.
     */
    @JvmStatic
    fun getUsedStorageBytes(context: Context): Long =
        StatFs(Environment.getDataDirectory().path).let { it.totalBytes - it.availableBytes }

    @JvmStatic
    fun getAvailableSpace(context: Context): Long = StatFs(Environment.getDataDirectory().path).availableBytes

    /**
     * The aliases below forward to the total and used figures above.
     */
    @JvmStatic
    fun getTotalSpace(context: Context) = getTotalStorageBytes(context)

    @JvmStatic
    fun getTotalStorage(context: Context) = getTotalStorageBytes(context)

    @JvmStatic
    fun getUsedStorage(context: Context) = getUsedStorageBytes(context)

    @JvmStatic
    fun totalStorage(context: Context) = getTotalStorageBytes(context)

    @JvmStatic
    fun usedStorage(context: Context) = getUsedStorageBytes(context)

    /**
     * Checks in order: API 33 or above with both READ_MEDIA_VIDEO and READ_MEDIA_IMAGES is Full;
     * below 33, READ_EXTERNAL_STORAGE is Full; API 34 or above with the user-selected grant is
     * Partial; anything else is Denied. Example: API 34 with images and the user-selected grant
     * but no video gives Partial; API 33 with only images gives Denied.
     */
    @JvmStatic
    fun getMediaPermissionState(context: Context): AccessLevel {
        // Resolves to Context's own checkSelfPermission member, because Kotlin prefers a member
        // over an extension of the same signature.
        fun granted(permission: String) =
            context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
        return when {
            Build.VERSION.SDK_INT >= 33 && granted("android.permission.READ_MEDIA_VIDEO") &&
                granted("android.permission.READ_MEDIA_IMAGES") -> AccessLevel.Full
            Build.VERSION.SDK_INT < 33 && granted("android.permission.READ_EXTERNAL_STORAGE") -> AccessLevel.Full
            Build.VERSION.SDK_INT >= 34 && granted("android.permission.READ_MEDIA_VISUAL_USER_SELECTED") -> AccessLevel.Partial
            else -> AccessLevel.Denied
        }
    }

    /** Timer of the pending TED page request, cancelled when the page answers. */
    @JvmField var countDownTimer: CountDownTimer? = null
    @JvmField var isReady = false
    @JvmField var isLoading = false
    @JvmField var videoTitle = ""
    @JvmField var lastScreenName = ""
    @JvmField var tedScrapeUrl = ""
    @JvmField var showLottie = false
    @JvmField var isDownloadNativeEnabled = false
    @JvmField var isWatchLaterEnabled = false
    @JvmField var isFacebookNativeEnabled = false
    @JvmField var isDownloadDialogNativeEnabled = false
    @JvmField var showConvertOptions = false
    @JvmField var facebookNativeAdId = ""

    /** Public folder the downloads are saved in, ending in "/": callers append the file name to it. */
    @JvmStatic
    val downloadDirectory: String
        get() = File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
            AppConfig.DOWNLOAD_DIR_NAME
        ).path + File.separator

    /** Folder of the audio files converted from downloaded videos, made when missing (the converter writes straight into it). */
    @JvmStatic
    val audioDir: String
        get() = File(downloadDirectory, "Audio").apply { mkdirs() }.path

    /** Reads "2024-05-01T10:00:00Z" (or with milliseconds), or "May 1, 2024 2:30:00 PM", as a UTC time; null if it is not one. */
    @JvmStatic
    fun parseUtcDate(text: String?): Date? {
        // Null, empty or blank text returns null before any format is built.
        if (text.isNullOrBlank()) return null
        // Patterns are tried in order and the first that parses wins. DateFormat.parse(String)
        // needs a match only from the start of the text, so trailing characters are accepted.
        // Example: a time with seconds and a Z but no fraction fails the first pattern where it
        // expects the dot and matches the second; with 'Z' quoted as a literal, the UTC zone set
        // below gives the time.
        for (pattern in arrayOf("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy-MM-dd'T'HH:mm:ssXXX", "MMMM d, yyyy h:mm:ss a", "MMMM d, yyyy h:mm a")) {
            // A new SimpleDateFormat per pattern and call, because instances keep parse state and
            // are not safe to share between threads; Locale.US keeps English month names and AM/PM
            // for the last two patterns.
            val format = SimpleDateFormat(pattern, Locale.US)
            format.timeZone = TimeZone.getTimeZone("UTC")
            try {
                return format.parse(text)
            } catch (ignored: ParseException) {
            }
        }
        // Reached only when no pattern matches.
        return null
    }

    @JvmStatic
    fun parseIsoTimestamp(text: String?) = parseUtcDate(text)

    /**
     * Returns a Date?, not text, whatever the name suggests.
     */
    @JvmStatic
    fun formatTimeStamp(text: String?) = parseUtcDate(text)

    @JvmStatic
    fun getDate(text: String?) = parseUtcDate(text)

    /** "just now", "5 minutes ago", "3 hours ago", "2 days ago"; empty for no date. */
    @JvmStatic
    fun formatTimeAgo(date: Date?, context: Context): String {
        // Minutes are whole, by integer division. Examples: 59 s gives "just now", 90 min gives "1
        // hour ago", 1440 min gives "1 day ago". A future date gives a negative count, which is
        // below 1 and shows "just now".
        date ?: return ""
        val elapsed = System.currentTimeMillis() - date.time
        val minutes = elapsed / 60_000
        return when {
            minutes < 1 -> "just now"
            minutes < 60 -> "$minutes minute${if (minutes == 1L) "" else "s"} ago"
            minutes < 24 * 60 -> (minutes / 60).let { "$it hour${if (it == 1L) "" else "s"} ago" }
            else -> (minutes / (24 * 60)).let { "$it day${if (it == 1L) "" else "s"} ago" }
        }
    }

    @JvmStatic
    fun getHoursAgo(date: Date?, context: Context) = formatTimeAgo(date, context)

    /** Region code ("pk", "us"...) of a time zone id such as "Asia/Karachi"; null when it has none. */
    @JvmStatic
    fun getMotionRegionFromDevice(timeZoneId: String): String? =
        android.icu.util.TimeZone.getRegion(timeZoneId).takeIf { it != "001" }

    @JvmStatic
    fun isWebViewInstalled(context: Context): Boolean = try {
        // getCurrentWebViewPackage needs API 26 and returns null when no WebView provider is set;
        // any exception also reports false.
        WebView.getCurrentWebViewPackage() != null
    } catch (e: Exception) {
        false
    }

    @JvmStatic
    fun scanMediaFile(context: Context, path: String) {
        // Null MIME types let the scanner judge by extension, and the null callback means no
        // notice of completion; the scan runs asynchronously after this returns.
        MediaScannerConnection.scanFile(context, arrayOf(path), null, null)
    }

    /** The delete confirm's removal of a downloaded file: deletes it and tells the media store. */
    @JvmStatic
    fun scanFileForMedia(context: Context, file: File) = deleteFile(context, file)

    /** Deletes the file and tells the media store; false when it could not be deleted. */
    @JvmStatic
    fun deleteFile(context: Context, file: File): Boolean {
        // File.delete returns false for a missing file or a non-empty directory, and then no scan
        // runs; after a delete, scanning the now-missing path lets the media store update its
        // entry.
        val deleted = file.delete()
        if (deleted) scanMediaFile(context, file.absolutePath)
        return deleted
    }

    /**
     * cancel(id) removes only the notification posted with that id and no tag.
     */
    @JvmStatic
    fun cancelAlarmNotification(context: Context, notificationId: Int) {
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(notificationId)
    }

    /** Interstitial loads: the ad SDK stand-ins fill nothing, so nothing is held. */
    @JvmStatic
    fun loadIntroInterstitialAd(activity: Activity, adId: String) {
        // Each of these three loaders only logs; nothing is kept for a later show call.
        Log.i("interstitial_ad_log", "loadIntroInterstitialAd: $adId no fill")
    }

    @JvmStatic
    fun loadExitInterstitialAd(context: Context, adId: String) {
        Log.i("interstitial_ad_log", "loadExitInterstitialAd: $adId no fill")
    }

    @JvmStatic
    fun loadAndShowInterstitial(activity: Activity, adId: String, screenName: String) {
        Log.i("interstitial_ad_log", "loadAndShowInterstitial: $screenName $adId no fill")
    }

    /** Shows the intro interstitial when one is held (never, with no fill), then runs [next]. */
    @JvmStatic
    fun showIntroInterstitial(activity: Activity, next: () -> Any?) {
        // next runs at once on the caller's thread.
        next()
    }

    /** The app's content URI of a file, through the manifest's FileProvider. */
    @JvmStatic
    fun getFileUri(context: Context, file: File): Uri =
        FileProvider.getUriForFile(context, FILE_PROVIDER_AUTHORITY, file)

    /** Plays a downloaded video in the app's player (it reads the file from the intent data). */
    @JvmStatic
    fun openVideoPlayer(activity: Context, file: File?) {
        val intent = Intent().setClassName(activity, "video.downloader.fastdownloader.download.activities.VideoPlayerActivity")
        intent.data = Uri.fromFile(file)
        activity.startActivity(intent)
    }

    /**
     * Opens any file in the video player whatever its type; openDownloadedFile is the type-aware
     * path.
     */
    @JvmStatic
    fun openFile(activity: Context, file: File) = openVideoPlayer(activity, file)

    /** Plays [file] alone in the full player (which reads its list from its companion). */
    @JvmStatic
    fun openProVideoPlayer(context: Context, file: File) {
        // The player reads its list and index from these static fields, so both must be set before
        // startActivity; any list set earlier is replaced.
        ProVideoPlayerActivity.videoList = arrayListOf(file)
        ProVideoPlayerActivity.currentIndex = 0
        context.startActivity(Intent(context, ProVideoPlayerActivity::class.java))
    }

    /** Opens the file in the app that handles its type, or the video player for a video. */
    @JvmStatic
    fun openDownloadedFile(activity: Context, file: File) {
        // Only MIME types starting with "video" go to the in-app player; everything else goes to
        // an outside app.
        if (getMimeType(activity, file)?.startsWith("video") == true) {
            openVideoPlayer(activity, file)
            return
        }
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setDataAndType(getFileUri(activity, file), getMimeType(activity, file) ?: "*/*")
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // The chooser is titled with the file's name.
        activity.startActivity(Intent.createChooser(intent, file.name))
    }

    @JvmStatic
    fun shareFile(context: Context, file: File) {
        // Same uri and grant scheme as openDownloadedFile, with the app name as chooser title.
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = getMimeType(context, file) ?: "*/*"
        intent.putExtra(Intent.EXTRA_STREAM, getFileUri(context, file))
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.app_name)))
    }

    /** Shares [text] (a video's link) as plain text; title and image are not sent. */
    @JvmStatic
    fun shareTextAndImage(context: Context?, title: String?, image: Uri?, text: String?) {
        // A null context returns without starting anything.
        val activity = context ?: return
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, text)
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.app_name)))
    }

    @JvmStatic
    fun shareVideoFile(context: Context, file: File) = shareFile(context, file)

    /**
     * Hands [callback] the link to share. No link-shortening service is had, so the link is the
     * long one itself; title and image are what a short link's preview would carry.
     */
    @JvmStatic
    fun shareDeepLink(context: Context, title: String?, link: Uri, image: Uri?, callback: (Any?) -> Any?) {
        // The callback runs synchronously with the link's string form.
        callback(link.toString())
    }

    @JvmStatic
    fun createShareLink(context: Context, title: String?, link: Uri, image: Uri?, callback: (Any?) -> Any?) =
        shareDeepLink(context, title, link, image, callback)

    /** Closes the loading dialog that [ProgressDialogHolder.show] opened for a link request. */
    @JvmStatic
    fun dismissLoading(activity: Activity) {
        try {
            // Dismissing a dialog whose window is already gone can throw; the exception is dropped
            // so the flag below is always cleared.
            ProgressDialogHolder.dialog?.dismiss()
        } catch (e: Exception) {
        }
        // Cleared even when no dialog existed, so the holder reads as not showing afterwards.
        ProgressDialogHolder.isShowing = false
    }

    /** The attribution SDK's answer to the start request; it is only logged. */
    override fun onSuccess() {
        Log.i("AppsFlyer", "start: success")
    }

    /**
     * The error is only logged; nothing here retries the start request.
     */
    override fun onError(code: Int, message: String?) {
        Log.i("AppsFlyer", "start: error $code $message")
    }

    /** Before the quality sheet shows, the link request's loading dialog goes. */
    @JvmStatic
    fun prepareQualitySheet(activity: Activity) = dismissLoading(activity)

    /**
     * The app token that the snap link service (ApiConstants.snapBaseUrl) reads with each request, made
     * fresh per request: a JWT signed with HMAC-SHA256, issued now and valid for five minutes. The app
     * id and the signing secret are the service account's placeholders.
     */
    @JvmStatic
    fun createJwtToken(): String {
        // JWT's compact form uses base64url with no padding and no line breaks; these three flags
        // give that encoding for header, payload and signature alike.
        val flags = android.util.Base64.URL_SAFE or android.util.Base64.NO_WRAP or android.util.Base64.NO_PADDING
        // Seconds since the epoch, the unit JWT time claims use.
        val now = System.currentTimeMillis() / 1000
        val header = android.util.Base64.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".toByteArray(), flags)
        // exp is iat plus 300 seconds: iat 1000 gives exp 1300.
        val claims = "{\"app_id\":\"YOUR_SNAPX_APP_ID\",\"iat\":$now,\"exp\":${now + 300}}"
        val payload = android.util.Base64.encodeToString(claims.toByteArray(), flags)
        // A new Mac per call, so concurrent calls share no state.
        val mac = javax.crypto.Mac.getInstance("HmacSHA256")
        mac.init(javax.crypto.spec.SecretKeySpec("YOUR_SNAPX_JWT_SECRET".toByteArray(), "HmacSHA256"))
        // The signature is HMAC-SHA256 over the text "header.payload", base64url-encoded; the
        // token is the three parts joined by dots.
        return "$header.$payload." + android.util.Base64.encodeToString(mac.doFinal("$header.$payload".toByteArray()), flags)
    }

    /** A review, rating or exit prompt is shown only on a live screen. */
    @JvmStatic
    fun canRequestReview(activity: Activity): Boolean = !activity.isFinishing && !activity.isDestroyed

    /**
     * This and shouldShowExitDialog are plain aliases of canRequestReview.
     */
    @JvmStatic
    fun shouldPromptRate(activity: Activity) = canRequestReview(activity)

    @JvmStatic
    fun shouldShowExitDialog(activity: Activity) = canRequestReview(activity)

    /**
     * Forwards the same arguments in the same order to CommonUtils.appendReplacedExtractor, whose
     * name puts the words the other way round.
     */
    @JvmStatic
    fun appendExtractorReplaced(data: VideoApiData, oldValue: String, newValue: String, ignoreCase: Boolean, builder: StringBuilder) =
        CommonUtils.appendReplacedExtractor(data, oldValue, newValue, ignoreCase, builder)

    /** Turns the view round once a second until its animation is cleared. */
    @JvmStatic
    fun startRotateAnimation(view: View) {
        // The pivot is the view's centre (0.5 of its own width and height); no interpolator is
        // set, so the default accelerate-decelerate curve eases each turn. view.clearAnimation
        // stops it.
        val rotate = RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        rotate.duration = 1000
        rotate.repeatCount = Animation.INFINITE
        view.startAnimation(rotate)
    }

    /**
     * The extension compiles to a static method taking a View, the same JVM signature as
     * startRotateAnimation(View), so it needs a different JVM name to avoid a clash.
     */
    @JvmName("startRotateAnimationOf")
    fun View.startRotateAnimation() = startRotateAnimation(this)

    /**
     * Same JVM-name reason as above, against setViewVisible(View?, Boolean).
     */
    @JvmName("setViewVisibleOf")
    fun View?.setViewVisible(visible: Boolean) = setViewVisible(this, visible)

    /** Where a download goes: 1 the public folder, 2 the app's own folder. */
    @JvmStatic
    fun setDownloadLocation(context: Context, location: Int) {
        // Any value other than 2, 1 included, selects the public folder. For 2,
        // getExternalFilesDir(null) is null when shared storage is not mounted, and the internal
        // files folder is used instead. Both branches end with a separator, matching
        // downloadDirectory, so callers can append a file name.
        AppConfig.downloadFolderPath = if (location == 2) {
            File(context.getExternalFilesDir(null) ?: context.filesDir, AppConfig.DOWNLOAD_DIR_NAME).path + File.separator
        } else {
            downloadDirectory
        }
    }

    /** The private (vault) folder, [AppConfig.HIDDEN_FOLDER_NAME] beside the download folder. */
    @JvmStatic
    fun getVideoDirectory(context: Context): String {
        // Takes the parent of the download folder, so the private folder sits beside it. Example:
        // a download path ending "Download/Videos/" gives "Download" plus HIDDEN_FOLDER_NAME,
        // since File drops the trailing separator and parentFile is the folder above. An empty
        // path falls back to downloadDirectory.
        val dir = File(File(AppConfig.downloadFolderPath.ifEmpty { downloadDirectory }).parentFile, AppConfig.HIDDEN_FOLDER_NAME)
        // The mkdirs result is not checked; the path is returned even if the folder could not be
        // made.
        dir.mkdirs()
        return dir.path
    }

    /** Moves [file] into the folder [dirName] beside the download folder and reports the new file. */
    suspend fun copyVideoToDirectory(context: Context, file: File, dirName: String, callback: (Boolean, File) -> Unit) {
        // Same sibling-folder rule as getVideoDirectory, with dirName in place of the hidden
        // folder, keeping the file's name.
        val target = File(File(File(AppConfig.downloadFolderPath.ifEmpty { downloadDirectory }).parentFile, dirName), file.name)
        // Copy and delete run on the IO dispatcher. copied is the result of file.delete(), so it
        // is true only when the copy finished and the source was removed; an IOException during
        // the copy gives false and leaves the source. overwrite replaces a file of the same name
        // already in the target folder.
        val copied = withContext(Dispatchers.IO) {
            try {
                target.parentFile?.mkdirs()
                file.copyTo(target, overwrite = true)
                file.delete()
            } catch (e: IOException) {
                false
            }
        }
        // The callback runs on the main thread and gets target even when the move failed, so
        // callers must check the Boolean first.
        withContext(Dispatchers.Main) { callback(copied, target) }
    }

    /** Hosts the app has its own extractor for; other pages are judged by content type. */
    @JvmStatic
    fun isSupportedVideoUrl(url: String?): Boolean {
        // Null gives false. Matching is by case-insensitive substring anywhere in the text, so the
        // path or query can satisfy it as well as the host.
        val link = url ?: return false
        return SUPPORTED_HOSTS.any { link.contains(it, ignoreCase = true) }
    }

    private val SUPPORTED_HOSTS = listOf(
        "dailymotion.com", "twitter.com", "x.com/", "vimeo.com", "pinterest.", "ted.com", "imdb.com",
        "bilibili.", "playeur.com", "utreon.com", "aparat.com", "facebook.com", "fb.watch",
        "instagram.com", "tiktok.com"
    )

    /** Applies the chosen language to the app's resources. */
    @JvmStatic
    fun setLocale(context: Context, language: String?) {
        // Null or empty leaves the current locale alone.
        if (language.isNullOrEmpty()) return
        // Locale(language) takes a bare language code such as "fr"; the default locale changes for
        // the whole process, though the formatters in this object pass Locale.US and do not follow
        // it.
        val locale = Locale(language)
        Locale.setDefault(locale)
        val config = context.resources.configuration
        config.setLocale(locale)
        @Suppress("DEPRECATION")
        context.resources.updateConfiguration(config, context.resources.displayMetrics)
    }

    /**
     * Each accessor returns the AppConfig value with the same suffix, read at call time.
     */
    @JvmStatic fun ctaDefaultColor720() = AppConfig.ctaColor720
    @JvmStatic fun ctaColor705() = AppConfig.ctaColor705
    @JvmStatic fun ctaColor750() = AppConfig.ctaColor750
    @JvmStatic fun ctaColor860() = AppConfig.ctaColor860
    @JvmStatic fun ctaColor871() = AppConfig.ctaColor871
    @JvmStatic fun ctaColor881() = AppConfig.ctaColor881
    @JvmStatic fun ctaColor891() = AppConfig.ctaColor891
    @JvmStatic fun ctaColor896() = AppConfig.ctaColor896
    @JvmStatic fun ctaColor921() = AppConfig.ctaColor921
    @JvmStatic fun ctaColor931() = AppConfig.ctaColor931
    @JvmStatic fun ctaColor280() = AppConfig.ctaColor280
    @JvmStatic fun ctaColor295() = AppConfig.ctaColor295
    @JvmStatic fun ctaRoundPercent705() = AppConfig.ctaRoundPercent705
    @JvmStatic fun ctaRoundPercent750() = AppConfig.ctaRoundPercent750
    @JvmStatic fun ctaRoundPercent860() = AppConfig.ctaRoundPercent860
    @JvmStatic fun ctaRoundPercent871() = AppConfig.ctaRoundPercent871
    @JvmStatic fun ctaRoundPercent881() = AppConfig.ctaRoundPercent881
    @JvmStatic fun ctaRoundPercent891() = AppConfig.ctaRoundPercent891
    @JvmStatic fun ctaRoundPercent896() = AppConfig.ctaRoundPercent896
    @JvmStatic fun ctaRoundPercent921() = AppConfig.ctaRoundPercent921
    @JvmStatic fun ctaRoundPercent931() = AppConfig.ctaRoundPercent931

    /**
     * Must equal the authority of the FileProvider declared in the manifest, and files passed to
     * getUriForFile must lie under a path configured for it, or the call fails.
     */
    const val FILE_PROVIDER_AUTHORITY = "com.mediastudio.allvideodownloader.downloadvideoshd.bestdownloader.fileprovider"
}
