package app.model

import android.database.Cursor
import androidx.room.RoomDatabase

/**
 * Room DAO of the DownloadingFile table (downloads still running), written in the form that Room
 * generates. Every value goes to SQLite as a bound parameter.
 */
class DownloadingFileDao(val roomDatabase: RoomDatabase) {

    fun insert(file: DownloadingFile) {
        roomDatabase.write(
            "INSERT INTO DownloadingFile (platform,title,url,baseurl,picurl,filename,quality,cookies,downloadid,filepath,tag) VALUES (?,?,?,?,?,?,?,?,?,?,?)",
            file.platform, file.title, file.url, file.baseUrl, file.picUrl, file.fileName, file.quality,
            file.cookie, file.downloadId, file.filePath, file.tag
        )
    }

    fun getAll(): List<DownloadingFile> = roomDatabase.read("SELECT * FROM DownloadingFile") { it.toDownloadingFile() }

    /**
     * Returns the first matching row, or null when none match; if several rows share the id, only
     * the first one is returned.
     */
    fun getDownloadById(downloadId: String?): DownloadingFile? =
        roomDatabase.read("SELECT * FROM DownloadingFile WHERE downloadid = ?", downloadId) { it.toDownloadingFile() }.firstOrNull()

    fun findDownloading(url: String?, quality: String?): DownloadingFile? =
        roomDatabase.read("SELECT * FROM DownloadingFile WHERE url = ? AND quality = ?", url, quality) { it.toDownloadingFile() }.firstOrNull()

    fun findByUrl(baseUrl: String?): List<DownloadingFile> =
        roomDatabase.read("SELECT * FROM DownloadingFile WHERE baseurl = ?", baseUrl) { it.toDownloadingFile() }

    fun removeByDownloadId(downloadId: String?) {
        roomDatabase.write("DELETE FROM DownloadingFile WHERE downloadid = ?", downloadId)
    }

    fun deleteByPath(filePath: String?) {
        roomDatabase.write("DELETE FROM DownloadingFile WHERE filepath = ?", filePath)
    }

    /**
     * Only the uid of file is used to find the row; its other fields are ignored.
     */
    fun delete(file: DownloadingFile) {
        roomDatabase.write("DELETE FROM DownloadingFile WHERE uid = ?", file.uid)
    }

    /**
     * The column names must match the table exactly, so cookies feeds cookie and downloadid feeds
     * downloadId. The argument order follows the DownloadingFile constructor.
     */
    private fun Cursor.toDownloadingFile() = DownloadingFile(
        getInt(getColumnIndexOrThrow("uid")), text("platform"), text("title"), text("url"), text("baseurl"),
        text("picurl"), text("filename"), text("quality"), text("cookies"), text("downloadid"), text("filepath"), text("tag")
    )
}

internal fun Cursor.text(column: String): String? {
    val index = getColumnIndexOrThrow(column)
    // isNull is checked first, so a NULL column always comes back as Kotlin null.
    return if (isNull(index)) null else getString(index)
}

/** Runs one statement in a transaction, binding each value in order. */
internal fun RoomDatabase.write(sql: String, vararg values: Any?) {
    assertNotSuspendingTransaction()
    // The statement is compiled before the transaction begins, and the outer finally closes it
    // even if beginTransaction throws.
    val statement = compileStatement(sql)
    try {
        beginTransaction()
        try {
            // SQLite parameters start at 1, so value i binds to index i + 1. For example,
            // write(sql, true, 5, "a") binds 1, 5L and "a". Every other number is turned into a
            // long, so a Double of 2.7 binds as 2.
            values.forEachIndexed { i, value ->
                when (value) {
                    null -> statement.bindNull(i + 1)
                    is Boolean -> statement.bindLong(i + 1, if (value) 1 else 0)
                    is Number -> statement.bindLong(i + 1, value.toLong())
                    else -> statement.bindString(i + 1, value.toString())
                }
            }
            statement.executeUpdateDelete()
            // Without this mark, endTransaction rolls the change back. The mark is reached only
            // when executeUpdateDelete did not throw.
            setTransactionSuccessful()
        } finally {
            endTransaction()
        }
    } finally {
        statement.close()
    }
}

/** Runs one query with bound values and maps each row. */
internal fun <T> RoomDatabase.read(sql: String, vararg values: Any?, row: (Cursor) -> T): List<T> {
    assertNotSuspendingTransaction()
    // Booleans are turned into 1 or 0 to match what write stores, and every other value is passed
    // on unchanged.
    val cursor = query(sql, values.map { if (it is Boolean) (if (it) 1 else 0) else it }.toTypedArray())
    try {
        // The cursor count sets the list's size up front, and finally closes the cursor even when
        // the row mapper throws.
        val rows = ArrayList<T>(cursor.count)
        while (cursor.moveToNext()) rows.add(row(cursor))
        return rows
    } finally {
        cursor.close()
    }
}
