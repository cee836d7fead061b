package app.compare

import parsing.DataReader

import streams.CounterHolder

import http.Request
import http.Response

import headers.CacheControlParser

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

import androidx.core.app.i_2
import androidx.core.app.j
import androidx.fragment.app.C_2
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment

import com.bumptech.glide.load.ImageHeaderParser.ImageType

import app.adapters.ActionDispatcher
import app.adapters.ResultHandler
import app.click.TrendsRegionModel
import app.ui.layout.ItemComparator

import buffers.BufferCloser

import database.SelectionState

import header.HeaderParser

import navigation.CursorQueryHelper

import pool.Options

import r0.q_2

import app.dispatch2.CallbackDispatcher

import app.util2.ErrorHandlerHolder
import app.util2.MultiTypeBridge

import status.StatusItem

import java.io.File
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.nio.ByteBuffer

import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.activities.MainActivity
import video.downloader.fastdownloader.download.activities.MoviesActivity
import video.downloader.fastdownloader.download.activities.TrendingActivity

abstract class AppUtils {
    companion object {

        @JvmField
        var activeCount = 0

        /**
         * These fields are volatile, so a value set on one thread is seen by readers on other
         * threads.
         */
        @JvmField @Volatile var sharedLoader: ErrorHandlerHolder? = null
        @JvmField @Volatile var sharedCache: MultiTypeBridge? = null

        @JvmStatic
        fun Parcel.readNullableParcelable(
            creator: Parcelable.Creator<*>
        ): Any? {
            // A nonzero int written before the object means it is present, and zero means null.
            // The writer must use the same marker and order, or every later read from this parcel
            // is misaligned.
            return if (readInt() != 0) {
                creator.createFromParcel(this)
            } else {
                null
            }
        }

        @JvmStatic
        fun Throwable.getAllMessages(): String {
            return buildString {
                append(message)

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
            // The own package name is passed only when the IPC comes from this process. Otherwise
            // it is null, and checkPermissionOp takes the first package of the calling uid.
            val pkgName = if (
                Binder.getCallingPid() == Process.myPid()
            ) packageName else null

            return checkPermissionOp(
                permission = permission, pid = Binder.getCallingPid(),
                uid = Binder.getCallingUid(), pkgName = pkgName
            )
        }

        @JvmStatic
        fun Context.checkPermissionOp(
            permission: String,
            pid: Int,
            uid: Int,
            pkgName: String?,
        ): Int {
            if (checkPermission(permission, pid, uid) == PackageManager.PERMISSION_DENIED) {
                return PackageManager.PERMISSION_DENIED
            }

            // A null op from i_2.d returns granted at once, so only the checkPermission result
            // above decides.
            val op = i_2.d(permission) ?: return PackageManager.PERMISSION_GRANTED

            val packageName = pkgName ?: run {
                val packages = packageManager.getPackagesForUid(uid)

                // Elvis binds tighter than <=, so a null array and an empty array both end as
                // denied.
                if (packages?.size ?: 0 <= 0) return PackageManager.PERMISSION_DENIED

                packages!![0]
            }

            // Checking the own app: on API 29+ both the calling uid and this uid must be allowed
            val isSelf = Process.myUid() == uid && getPackageName() == packageName

            // The two-step lookup applies only when checking this app's own uid and package on API
            // 29 and later. Every other case uses a single lookup by package.
            val mode = if (isSelf) {
                if (Build.VERSION.SDK_INT >= 29) {
                    val appOpsManager = j.c(this)

                    val mode = j.a(
                        appOpsManager, op, Binder.getCallingUid(), packageName
                    )

                    // Only when the first lookup gives 0 is a second lookup made. Any other mode
                    // from the first is used as is.
                    if (mode == 0) {
                        j.a(
                            appOpsManager, op, uid, j.b(this)
                        )
                    } else mode
                } else {
                    i_2.c(i_2.a(
                        this, AppOpsManager::class.java
                    ), op, packageName)
                }
            } else {
                i_2.c(i_2.a(
                    this, AppOpsManager::class.java
                ), op, packageName)
            }

            // Only mode 0 counts as granted. Every other mode, ignored or errored, gives -2.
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
            val pid = Process.myPid()
            val uid = Process.myUid()

            return checkPermissionOp(permission, pid, uid, packageName)
        }

        @JvmStatic
        fun Any?.wrapObject(): ResultHandler {
            return ResultHandler(
                8, this, null
            )
        }

        @JvmStatic
        fun decrementCounter() {
            // The counter never goes below zero, however many extra calls are made.
            if (activeCount > 0) activeCount--
        }

        @JvmStatic
        fun Fragment.findNavController(): q_2 {
            // Walks up from this fragment through parentFragment. At each level it checks the
            // fragment itself and the parent manager's y.
            var findNavController: Fragment? = this
            while (findNavController != null) {
                if (findNavController is NavHostFragment) return findNavController.b()
                val parentFragment = findNavController.parentFragmentManager.y
                if (parentFragment is NavHostFragment) return parentFragment.b()
                findNavController = findNavController.parentFragment
            }
            // When no ancestor matches, the lookup falls back to the fragment's view, then to the
            // dialog's decor view.
            val fragmentView = view
            if (fragmentView != null) return CursorQueryHelper.findNavController(
                fragmentView
            )
            val fragment = this
            if (fragment is androidx.fragment.app.q_2) {
                val dialog: Dialog? = fragment.dialog
                val dialogDecorView: View? = dialog?.window?.decorView
                if (dialogDecorView != null) return CursorQueryHelper.findNavController(
                    dialogDecorView
                )
            }
            // Reached only when no ancestor, view or dialog window gives a controller.
            throw IllegalStateException("Fragment $this does not have a NavController set")
        }

        @JvmStatic
        @Throws(IOException::class)
        fun getOrientationFromStream(
            parsers: ArrayList<HeaderParser>,
            data: InputStream?,
            byteArrayPool: Options?,
        ): Int {
            // A null stream gives -1, the same value as no parser finding an orientation.
            val stream = data ?: return -1
            // A stream without mark support is wrapped, because every parser after the first needs
            // reset to go back to the start.
            val inputStream =
                if (stream.markSupported()
            ) stream else CounterHolder(stream, byteArrayPool)
            // Allows up to 5 * 1024 * 1024 = 5,242,880 bytes to be read before reset. A parser
            // reading further can make reset throw.
            inputStream.mark(1024 * 1024 * 5)
            var orientation = -1
            val size = parsers.size
            // Parsers are tried in list order, and the first result other than -1 wins.
            repeat(size) {
                val parser = parsers[it]
                try {
                    orientation = parser.getOrientation(inputStream, byteArrayPool)
                    if (orientation != -1) {
                        return orientation
                    }
                } finally {
                    // Reset runs even when a parser returns or throws, so each parser starts from
                    // the mark and the caller gets the stream back at its start.
                    inputStream.reset()
                }
            }
            return orientation
        }

        @JvmStatic
        fun listDocumentFiles(
            contexts: C_2,
            documentUri: Uri
        ): ArrayList<StatusItem> {
            val rootUri = DocumentsContract
                .buildDocumentUriUsingTree(documentUri,
                    DocumentsContract.getTreeDocumentId(documentUri)
                )

            val files = ArrayList<StatusItem>()

            val resolver = contexts.contentResolver

            val uri = DocumentsContract.buildChildDocumentsUriUsingTree(rootUri,
                DocumentsContract.getDocumentId(rootUri))

            val columnIds = arrayOf(DocumentsContract.Document.COLUMN_DOCUMENT_ID)

            val cols = ArrayList<Uri>()

            var cursor: Cursor? = null

            try {
                cursor = resolver.query(uri, columnIds, null, null, null)

                // A null cursor throws here and is caught below, so a failed query gives an empty
                // list instead of a crash.
                while (cursor!!.moveToNext()) {
                    val rsId = cursor.getString(0)
                    val dUri = DocumentsContract
                        .buildDocumentUriUsingTree(rootUri, rsId)

                    cols.add(dUri)
                }
            } catch (e: Exception) {
                // Any ids collected before the failure are still listed.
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

            val docs = cols.map { ActionDispatcher(17, contexts, it) }

            docs.forEach {
                // The name only has to contain ".nomedia", so a name like "a.nomedia.txt" is
                // skipped too.
                if (
                    it.queryDisplayName().toString().contains(".nomedia")
                ) {
                    return@forEach
                }

                // These casts rely on the context and uri passed when each ActionDispatcher was
                // built above.
                val uri = it.secondary as Uri
                val resolver = (it.primary as Context).contentResolver

                var cursor: Cursor? = null
                // The document uri itself is queried. Only a result with at least one row gets the
                // entry added. A failed query skips it.
                val hasChildren = try {
                    cursor = resolver.query(
                        uri, arrayOf(
                            DocumentsContract.Document.COLUMN_DOCUMENT_ID
                        ), null, null, null
                    )

                    cursor!!.count > 0
                } catch (e: Exception) {
                    Log.w("DocumentFile", "Failed query: $e")

                    return@forEach
                } finally {
                    SelectionState.closeQuietly(cursor)
                }

                if (hasChildren) {
                    // A uri without a path gives an empty path and a File built from "".
                    files.add(
                        StatusItem(File(uri.path ?: ""), (it.queryDisplayName() ?: ""),
                        uri.path ?: "", uri))
                }
            }

            // Lists of zero or one item are returned unsorted.
            if (files.size > 1) {
                files.sortWith(ItemComparator(19))
            }

            return files
        }

        @JvmStatic
        fun listFilesInDirectory(
            fileDirectory: File
        ): ArrayList<StatusItem> {
            val filesToDisplay = ArrayList<StatusItem>()

            // listFiles returns null for a path that is not a directory or cannot be read, and
            // that gives an empty list.
            fileDirectory.listFiles()?.forEach {
                // Entries are skipped if the name contains ".nomedia" or the file no longer exists
                // by the time it is checked.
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

        @JvmStatic
        fun getCountries(): ArrayList<TrendsRegionModel> {
            val list = arrayListOf<TrendsRegionModel>()

            list.add(TrendsRegionModel(name = "Albania", ref = "al"))
            list.add(TrendsRegionModel(name = "Algeria", ref = "dz"))
            list.add(TrendsRegionModel(name = "Angola", ref = "ao"))
            list.add(TrendsRegionModel(name = "Argentina", ref = "ar"))
            list.add(TrendsRegionModel(name = "Armenia", ref = "am"))
            list.add(TrendsRegionModel(name = "Australia", ref = "au"))
            list.add(TrendsRegionModel(name = "Austria", ref = "at"))
            list.add(TrendsRegionModel(name = "Azerbaijan", ref = "az"))
            list.add(TrendsRegionModel(name = "Bahrain", ref = "bh"))
            list.add(TrendsRegionModel(name = "Bangladesh", ref = "bd"))
            list.add(TrendsRegionModel(name = "Belarus", ref = "by"))
            list.add(TrendsRegionModel(name = "Belgium", ref = "be"))
            list.add(TrendsRegionModel(name = "Benin", ref = "bj"))
            list.add(TrendsRegionModel(name = "Bolivia", ref = "bo"))
            list.add(TrendsRegionModel(name = "Bosnia & Herzegovina", ref = "ba"))
            list.add(TrendsRegionModel(name = "Brazil", ref = "br"))
            list.add(TrendsRegionModel(name = "Bulgaria", ref = "bg"))
            list.add(TrendsRegionModel(name = "Burkina Faso", ref = "bf"))
            list.add(TrendsRegionModel(name = "Cambodia", ref = "kh"))
            list.add(TrendsRegionModel(name = "Cameroon", ref = "cm"))
            list.add(TrendsRegionModel(name = "Canada", ref = "ca"))
            list.add(TrendsRegionModel(name = "Chile", ref = "cl"))
            list.add(TrendsRegionModel(name = "Colombia", ref = "co"))
            list.add(TrendsRegionModel(name = "Congo - Kinshasa", ref = "cd"))
            list.add(TrendsRegionModel(name = "Costa Rica", ref = "cr"))
            list.add(TrendsRegionModel(name = "Côte d'Ivoire", ref = "ci"))
            list.add(TrendsRegionModel(name = "Croatia", ref = "hr"))
            list.add(TrendsRegionModel(name = "Cuba", ref = "cu"))
            list.add(TrendsRegionModel(name = "Cyprus", ref = "cy"))
            list.add(TrendsRegionModel(name = "Czechia", ref = "cz"))
            list.add(TrendsRegionModel(name = "Denmark", ref = "dk"))
            list.add(TrendsRegionModel(name = "Ecuador", ref = "ec"))
            list.add(TrendsRegionModel(name = "Egypt", ref = "eg"))
            list.add(TrendsRegionModel(name = "El Salvador", ref = "sv"))
            list.add(TrendsRegionModel(name = "Estonia", ref = "ee"))
            list.add(TrendsRegionModel(name = "Ethiopia", ref = "et"))
            list.add(TrendsRegionModel(name = "Finland", ref = "fi"))
            list.add(TrendsRegionModel(name = "France", ref = "fr"))
            list.add(TrendsRegionModel(name = "Georgia", ref = "ge"))
            list.add(TrendsRegionModel(name = "Germany", ref = "de"))
            list.add(TrendsRegionModel(name = "Ghana", ref = "gh"))
            list.add(TrendsRegionModel(name = "Greece", ref = "gr"))
            list.add(TrendsRegionModel(name = "Guatemala", ref = "gt"))
            list.add(TrendsRegionModel(name = "Haiti", ref = "ht"))
            list.add(TrendsRegionModel(name = "Honduras", ref = "hn"))
            list.add(TrendsRegionModel(name = "Hong Kong", ref = "hk"))
            list.add(TrendsRegionModel(name = "Hungary", ref = "hu"))
            list.add(TrendsRegionModel(name = "India", ref = "in"))
            list.add(TrendsRegionModel(name = "Indonesia", ref = "id"))
            list.add(TrendsRegionModel(name = "Iran", ref = "ir"))
            list.add(TrendsRegionModel(name = "Iraq", ref = "iq"))
            list.add(TrendsRegionModel(name = "Ireland", ref = "ie"))
            list.add(TrendsRegionModel(name = "Israel", ref = "il"))
            list.add(TrendsRegionModel(name = "Italy", ref = "it"))
            list.add(TrendsRegionModel(name = "Jamaica", ref = "jm"))
            list.add(TrendsRegionModel(name = "Japan", ref = "jp"))
            list.add(TrendsRegionModel(name = "Jordan", ref = "jo"))
            list.add(TrendsRegionModel(name = "Kazakhstan", ref = "kz"))
            list.add(TrendsRegionModel(name = "Kenya", ref = "ke"))
            list.add(TrendsRegionModel(name = "Kuwait", ref = "kw"))
            list.add(TrendsRegionModel(name = "Kyrgyzstan", ref = "kg"))
            list.add(TrendsRegionModel(name = "Latvia", ref = "lv"))
            list.add(TrendsRegionModel(name = "Lebanon", ref = "lb"))
            list.add(TrendsRegionModel(name = "Libya", ref = "ly"))
            list.add(TrendsRegionModel(name = "Lithuania", ref = "lt"))
            list.add(TrendsRegionModel(name = "Malaysia", ref = "my"))
            list.add(TrendsRegionModel(name = "Mali", ref = "ml"))
            list.add(TrendsRegionModel(name = "Mexico", ref = "mx"))
            list.add(TrendsRegionModel(name = "Moldova", ref = "md"))
            list.add(TrendsRegionModel(name = "Morocco ", ref = "ma"))
            list.add(TrendsRegionModel(name = "Mozambique", ref = "mz"))
            list.add(TrendsRegionModel(name = "Myanmar (Burma)", ref = "mm"))
            list.add(TrendsRegionModel(name = "Nepal", ref = "np"))
            list.add(TrendsRegionModel(name = "Netherlands", ref = "nl"))
            list.add(TrendsRegionModel(name = "New Zealand ", ref = "nz"))
            list.add(TrendsRegionModel(name = "Nicaragua", ref = "ni"))
            list.add(TrendsRegionModel(name = "Nigeria", ref = "ng"))
            list.add(TrendsRegionModel(name = "North Macedonia", ref = "mk"))
            list.add(TrendsRegionModel(name = "Norway", ref = "no"))
            list.add(TrendsRegionModel(name = "Oman", ref = "om"))
            list.add(TrendsRegionModel(name = "Pakistan", ref = "pk"))
            list.add(TrendsRegionModel(name = "Paraguay", ref = "py"))
            list.add(TrendsRegionModel(name = "Palestine", ref = "ps"))
            list.add(TrendsRegionModel(name = "Panama", ref = "pa"))
            list.add(TrendsRegionModel(name = "Paraguay", ref = "py"))
            list.add(TrendsRegionModel(name = "Peru", ref = "pe"))
            list.add(TrendsRegionModel(name = "Philippines", ref = "ph"))
            list.add(TrendsRegionModel(name = "Poland", ref = "pl"))
            list.add(TrendsRegionModel(name = "Portugal", ref = "pt"))
            list.add(TrendsRegionModel(name = "Puerto Rico", ref = "pr"))
            list.add(TrendsRegionModel(name = "Qatar", ref = "qa"))
            list.add(TrendsRegionModel(name = "Romania", ref = "ro"))
            list.add(TrendsRegionModel(name = "Russia", ref = "ru"))
            list.add(TrendsRegionModel(name = "Saudi Arabia", ref = "sa"))
            list.add(TrendsRegionModel(name = "Senegal", ref = "sn"))
            list.add(TrendsRegionModel(name = "Serbia", ref = "rs"))
            list.add(TrendsRegionModel(name = "Singapore ", ref = "sg"))
            list.add(TrendsRegionModel(name = "Slovakia", ref = "sk"))
            list.add(TrendsRegionModel(name = "Slovenia", ref = "si"))
            list.add(TrendsRegionModel(name = "South Africa", ref = "za"))
            list.add(TrendsRegionModel(name = "South Korea", ref = "kr"))
            list.add(TrendsRegionModel(name = "Spain", ref = "es"))
            list.add(TrendsRegionModel(name = "Sri Lanka", ref = "lk"))
            list.add(TrendsRegionModel(name = "Sweden", ref = "se"))
            list.add(TrendsRegionModel(name = "Switzerland", ref = "ch"))
            list.add(TrendsRegionModel(name = "Syria", ref = "sy"))
            list.add(TrendsRegionModel(name = "Taiwan", ref = "tw"))
            list.add(TrendsRegionModel(name = "Tanzania", ref = "tz"))
            list.add(TrendsRegionModel(name = "Thailand", ref = "th"))
            list.add(TrendsRegionModel(name = "Trinidad & Tobago", ref = "tt"))
            list.add(TrendsRegionModel(name = "Tunisia", ref = "tn"))
            list.add(TrendsRegionModel(name = "Turkey", ref = "tr"))
            list.add(TrendsRegionModel(name = "Turkmenistan", ref = "tm"))
            list.add(TrendsRegionModel(name = "Uganda", ref = "ug"))
            list.add(TrendsRegionModel(name = "Ukraine", ref = "ua"))
            list.add(TrendsRegionModel(name = "United Arab Emirates", ref = "ae"))
            list.add(TrendsRegionModel(name = "United Kingdom", ref = "ag"))
            list.add(TrendsRegionModel(name = "United States", ref = "us"))
            list.add(TrendsRegionModel(name = "Uruguay", ref = "uy"))
            list.add(TrendsRegionModel(name = "Uzbekistan", ref = "yz"))
            list.add(TrendsRegionModel(name = "Venezuela", ref = "ve"))
            list.add(TrendsRegionModel(name = "Vietnam", ref = "vn"))
            list.add(TrendsRegionModel(name = "Yemen", ref = "ye"))
            list.add(TrendsRegionModel(name = "Zambia", ref = "zm"))
            list.add(TrendsRegionModel(name = "Zimbabwe", ref = "zw"))

            return list
        }

        @JvmStatic
        @Throws(IOException::class)
        fun getImageTypeFromStream(
            parsers: List<HeaderParser>,
            data: InputStream?,
            byteArrayPool: Options?,
        ): ImageType {
            data ?: return ImageType.UNKNOWN
            var type = ImageType.UNKNOWN
            // Wrapped for the same reason as in getOrientationFromStream: each parser after the
            // first relies on reset.
            val inputStream =
                if (data.markSupported()
            ) data else CounterHolder(data, byteArrayPool)
            inputStream.mark(1024 * 1024 * 5)
            parsers.forEach {
                try {
                    type = it.getType(inputStream)
                    if (type != ImageType.UNKNOWN) {
                        return type
                    }
                } finally {
                    // Runs on return and on exception, so the next parser and the caller see the
                    // stream from the mark.
                    inputStream.reset()
                }
            }
            return type
        }

        @JvmStatic
        @Throws(IOException::class)
        fun getImageTypeFromBuffer(
            parsers: List<HeaderParser>,
            byteBuffer: ByteBuffer?,
        ): ImageType {
            byteBuffer ?: return ImageType.UNKNOWN

            var type = ImageType.UNKNOWN

            parsers.forEach {
                try {
                    type = it.getType(byteBuffer)

                    if (type != ImageType.UNKNOWN) return type
                } finally {
                    BufferCloser.close(byteBuffer)
                }
            }

            return type
        }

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
                // Covers 302 and 307.
                HttpURLConnection.HTTP_MOVED_TEMP,
                307
                -> {
                    // Temporary redirects are cacheable only if expires / max-age / public / private is set.
                    if (
                        response.header("Expires", null) == null &&
                        response.cacheControl().maxAge == -1 &&
                        response.cacheControl().isPublic.not() &&
                        response.cacheControl().isPrivate.not()
                    ) {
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
            // A response no-store blocks caching even for the codes allowed above.
            if (response.cacheControl().noStore) {
                return false
            }
            // The request's cache control is parsed once and kept on the request
            val requestCacheControl = request.cacheControl
                ?: CacheControlParser.parse(request.headers).also { request.cacheControl = it }
            // A request no-store blocks caching as well, even when the response allows it.
            return !requestCacheControl.noStore
        }

        /**
         * TYPE_NULL marks a field with no input type set, so it gives false.
         */
        @JvmStatic
        fun EditText.hasInputType(): Boolean = inputType != InputType.TYPE_NULL

        @JvmStatic
        fun isExactMeasureSpec(measureSpec: Int): Boolean {
            return View.MeasureSpec.getMode(measureSpec) ==
                    View.MeasureSpec.EXACTLY
        }

        /**
         * Reads a seek table: one skipped byte, a length, then 18-byte points (two 8-byte values
         * and 2 skipped bytes). For example, a length of 54 gives 3 points, and a length of 55
         * also gives 3, with the extra byte skipped at the end.
         */
        @JvmStatic
        fun readSeekTable(source: DataReader): CallbackDispatcher {
            source.skip(1)
            val tableLen = source.readInt()
            // Each seek point takes 18 bytes: two 8-byte values and 2 skipped bytes
            val seekCount = (tableLen / 18).toInt().coerceAtLeast(0)
            // The end of the table is fixed before any point is read, so an early stop still
            // leaves the source just past the whole table.
            var pointer =
                source.position.toInt() + tableLen.toInt()
            // Seek points are collected as they are read, so storage grows only with data actually present
            val seekOffsets = ArrayList<Long>()
            val seekSizes = ArrayList<Long>()

            for (i in 0 until seekCount) {
                val seekPointOffset: Long = source.readLong()

                // An offset of -1 ends the table early. Its size and padding bytes are never read;
                // the final skip covers them.
                if (seekPointOffset == -1L) {
                    break
                } else {

                    seekOffsets.add(seekPointOffset)

                    val rsDataSize: Long = source.readLong()

                    seekSizes.add(rsDataSize)

                    source.skip(2)
                }
            }

            // Skips whatever is left of the table, such as padding, points after a -1 marker, or a
            // length that is not a multiple of 18.
            source.skip((pointer - source.position).toInt())

            return CallbackDispatcher(seekOffsets.toLongArray(), seekSizes.toLongArray())
        }

        @JvmStatic
        fun updateWidget(
            context: Context?,
            appWidgetManager: AppWidgetManager?,
            appWidgetId: Int,
            views: RemoteViews,
        ) {
            val intent = Intent(context, MainActivity::class.java)
            intent.putExtra("isfromwidget", true)
            intent.putExtra("isfromwidgetsearch", true)
            intent.putExtra("isfromwidgetmic", false)
            intent.putExtra("isfromwidgetincog", false)
            // Each PendingIntent has its own request code. Extras do not make two Intents for the
            // same activity distinct, so a shared code would let FLAG_UPDATE_CURRENT overwrite one
            // button's extras with another's.
            val pendingIntent = PendingIntent.getActivity(
                context, 3223, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            views.setOnClickPendingIntent(R.id.widger_search, pendingIntent)

            val intent1 = Intent(context, MainActivity::class.java)
            intent1.putExtra("isfromwidget", true)
            intent1.putExtra("isfromwidgetsearch", false)
            intent1.putExtra("isfromwidgetmic", true)
            intent1.putExtra("isfromwidgetincog", false)
            val pendingIntent1 = PendingIntent.getActivity(
                context, 32323, intent1, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            views.setOnClickPendingIntent(R.id.widger_mic, pendingIntent1)

            val intent2 = Intent(context, MainActivity::class.java)
            intent2.putExtra("isfromwidget", true)
            intent2.putExtra("isfromwidgetsearch", false)
            intent2.putExtra("isfromwidgetmic", false)
            intent2.putExtra("isfromwidgetincog", true)
            val pendingIntent2 = PendingIntent.getActivity(
                context, 24343, intent2, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            views.setOnClickPendingIntent(R.id.widget_incog, pendingIntent2)

            val intent3 = Intent(context, TrendingActivity::class.java)
            intent3.putExtra("isfromwidget", true)
            val pendingIntent3 = PendingIntent.getActivity(
                context, 5434, intent3, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            views.setOnClickPendingIntent(R.id.widget_trending, pendingIntent3)

            val intent4 = Intent(context, MoviesActivity::class.java)
            intent4.putExtra("isfromwidget", true)
            val pendingIntent4 = PendingIntent.getActivity(
                context, 1993, intent4, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            views.setOnClickPendingIntent(R.id.widget_movies, pendingIntent4)
            // With a null manager the click handlers are set on views, but the widget is not
            // updated.
            appWidgetManager?.updateAppWidget(appWidgetId, views)
        }
    }

    abstract fun setFlagValue(flag: Boolean)

    abstract fun getLabel(): String

    abstract fun applyInputFilters(filters: Array<InputFilter>?): Array<InputFilter>?

    abstract fun setEnabledFlag(enabledFlag: Boolean)

    abstract fun setTransformation(
        transformation: TransformationMethod?
    ): TransformationMethod?

    abstract fun isEnabled(): Boolean
}
