/*
 * Renames a downloaded file to the name the user typed, keeping its extension, but only when no
 * file on disk and no DownloadedFile row already uses that name. It builds the shared Room
 * database lazily and runs a filename query through Room's cursor helpers. On a clash it shows a
 * toast on the main thread. Otherwise it renames the file on disk and rewrites the stored path,
 * lets UpdateDownloadPathAction update the adapter row on the main thread, and then dismisses the
 * dialog.
 */
package app.download.list

import android.widget.Toast
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.appcompat.app.AlertDialog
import app.model.DownloadedFile
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import video.downloader.fastdownloader.download.Database.DownloadDatebase

class RenameDownloadFile(
	private val adapter: DownloadedFilesAdapter,
	private val pathRef: Ref.ObjectRef<String>,
	private val file: File,
	private val dialog: AlertDialog,
	private val downloadedFile: DownloadedFile,
	private val position: Int
) {

	suspend fun run() {
		val context = adapter.context
		// The shared instance is built only when none exists yet, so later callers reuse the same
		// database.
		if (DownloadDatebase.instance == null) {
			DownloadDatebase.instance = Room.databaseBuilder(
				context.applicationContext,
				DownloadDatebase::class.java,
				"VideoDownlaoderDatebase"
			).allowMainThreadQueries().build()
		}
		val database = DownloadDatebase.instance
		// pathRef holds the name without its extension; for example, "clip" with a file "a.mp4"
		// gives "clip.mp4".
		val fileName = "${pathRef.element}.${file.extension}"
		val fileDao = database?.fileDao()
		// Downloads already stored under the new file name
		val downloadFile: ArrayList<DownloadedFile> = if (fileDao != null) {
			// The statement comes from Room's pool with one bound argument, and the finally block
			// releases it after the cursor is closed.
			val statement = RoomSQLiteQuery.acquire("SELECT * FROM DownloadedFile  WHERE filename=?", 1)
			statement.bindString(1, fileName)
			val roomDatabase = fileDao.roomDatabase as RoomDatabase
			roomDatabase.assertNotSuspendingTransaction()
			val cursor = query(roomDatabase, statement, false, null)
			try {
				val uidIndex = getColumnIndexOrThrow(cursor, "uid")
				val platformIndex = getColumnIndexOrThrow(cursor, "platform")
				val titleIndex = getColumnIndexOrThrow(cursor, "title")
				val urlIndex = getColumnIndexOrThrow(cursor, "url")
				val baseUrlIndex = getColumnIndexOrThrow(cursor, "baseurl")
				val picUrlIndex = getColumnIndexOrThrow(cursor, "picurl")
				val fileNameIndex = getColumnIndexOrThrow(cursor, "filename")
				val qualityIndex = getColumnIndexOrThrow(cursor, "quality")
				val filePathIndex = getColumnIndexOrThrow(cursor, "filepath")
				// isComplete is read as an integer, and any non-zero value becomes true.
				val isCompleteIndex = getColumnIndexOrThrow(cursor, "isComplete")
				val files = ArrayList<DownloadedFile>(cursor.count)
				while (cursor.moveToNext()) {
					files.add(
						DownloadedFile(
							cursor.getInt(uidIndex),
							if (cursor.isNull(platformIndex)) null else cursor.getString(platformIndex),
							if (cursor.isNull(titleIndex)) null else cursor.getString(titleIndex),
							if (cursor.isNull(urlIndex)) null else cursor.getString(urlIndex),
							if (cursor.isNull(baseUrlIndex)) null else cursor.getString(baseUrlIndex),
							if (cursor.isNull(picUrlIndex)) null else cursor.getString(picUrlIndex),
							if (cursor.isNull(fileNameIndex)) null else cursor.getString(fileNameIndex),
							if (cursor.isNull(qualityIndex)) null else cursor.getString(qualityIndex),
							if (cursor.isNull(filePathIndex)) null else cursor.getString(filePathIndex),
							cursor.getInt(isCompleteIndex) != 0
						)
					)
				}
				files
			} finally {
				cursor.close()
				statement.release()
			}
		} else {
			arrayListOf()
		}
		// The timestamp is set before the clash check, so it changes even when the rename is
		// refused.
		file.setLastModified(System.currentTimeMillis())
		// Either kind of clash blocks the rename: a file with that name in the same directory, or
		// any stored row with that file name.
		if (File(file.parent, fileName).exists() || downloadFile.isNotEmpty()) {
			withContext(Dispatchers.Main) {
				Toast.makeText(adapter.context, "File name already exist", Toast.LENGTH_SHORT)
					.show()
			}
		} else {
			File(file.absoluteFile, "").renameTo(File(file.parent, fileName))
			val newFile = Ref.ObjectRef<File>()
			newFile.element = File(file.parent, fileName)
			// The new absolute path and name are passed first, and the old absolute path is passed
			// last.
			database?.fileDao()?.updatePath(newFile.element!!.absolutePath, newFile.element!!.name, file.absolutePath)

			withContext(Dispatchers.Main) {
				UpdateDownloadPathAction(downloadedFile, newFile, adapter, position).run()
			}
			// The dialog stays open after a clash, so the user can edit the name again.
			dialog.dismiss()
		}
	}
}
