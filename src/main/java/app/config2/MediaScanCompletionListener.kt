/*
 * After a media scan returns a content URI, that URI's entry is deleted through the content
 * resolver. If the delete throws RecoverableSecurityException, the external video table is queried
 * instead: rows whose _data column matches the absolute path of paths are deleted, and the delete
 * is tried once more if the file still exists. Other exceptions are logged, and a null uri does
 * nothing.
 */
package app.config2

import android.app.RecoverableSecurityException
import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri
import android.provider.MediaStore
import android.util.Log
import java.io.File

class MediaScanCompletionListener(val context: Context, private val paths: String) :
    MediaScannerConnection.OnScanCompletedListener {
    override fun onScanCompleted(path: String?, uri: Uri?) {
        if (uri != null) {
            try {
                context.contentResolver.delete(uri, null, null)
            } catch (recoverableSecurityException: RecoverableSecurityException) {
                val file = File(paths)
                val selectionArgs = arrayOf(file.absolutePath)
                val contentResolver = context.contentResolver
                val uri2 = MediaStore.Video.Media.getContentUri("external")
                val selection = "_data=?"
                contentResolver.delete(uri2, selection, selectionArgs)
                if (file.exists()) contentResolver.delete(uri2, selection, selectionArgs)
                file.exists()
            } catch (e: NullPointerException) {
                Log.i("info", e.toString())
            } catch (e: Exception) {
                Log.i("info", e.toString())
            }
        }
    }
}
