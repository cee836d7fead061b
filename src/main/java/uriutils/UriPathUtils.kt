package uriutils

import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import java.io.File
import java.io.FileNotFoundException

/** The players' file path for a uri they are opened with (a shared or notification file). */
object UriPathUtils {
    /** A file uri's path, or the media store's path column of a content uri; null when neither gives one. */
    fun resolvePath(context: Context, uri: Uri): String? {
        if (uri.scheme == null || uri.scheme == "file") return uri.path
        context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use {
            if (it.moveToFirst()) {
                val index = it.getColumnIndex(MediaStore.MediaColumns.DATA)
                if (index >= 0 && !it.isNull(index)) return it.getString(index)
            }
        }
        return null
    }

    /** Copies the uri's content to the cache folder and returns that copy's path, or null when it can't be read. */
    fun resolvePathFallback(context: Context, uri: Uri): String? {
        val input = try {
            context.contentResolver.openInputStream(uri)
        } catch (e: FileNotFoundException) {
            null
        } ?: return null
        val target = File(context.cacheDir, uri.lastPathSegment?.substringAfterLast('/') ?: "shared_media")
        input.use { source -> target.outputStream().use { source.copyTo(it) } }
        return target.absolutePath
    }
}
