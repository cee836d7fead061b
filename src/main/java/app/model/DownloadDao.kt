package app.model

import android.database.Cursor
import androidx.room.RoomDatabase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Room DAO of the DownloadedFile table (files started or finished), written in the form that Room
 * generates. Every value goes to SQLite as a bound parameter.
 */
class DownloadDao {
    var roomDatabase: RoomDatabase? = null

    constructor(roomDatabase: RoomDatabase) {
        this.roomDatabase = roomDatabase
    }

    // The same (R8-merged) class is also the vault screen's binding (kind 6): back, settings, tabs and pager.
    lateinit var root: android.view.View
    lateinit var backButton: android.view.View
    lateinit var settingsButton: android.view.View
    lateinit var tabLayout: android.view.View
    lateinit var viewPager: android.view.View
    var kind = 0

    constructor(root: android.view.View, backButton: android.view.View, settingsButton: android.view.View, tabLayout: android.view.View, viewPager: android.view.View, kind: Int) {
        this.root = root; this.backButton = backButton; this.settingsButton = settingsButton; this.tabLayout = tabLayout; this.viewPager = viewPager; this.kind = kind
    }

    // Also the Player tab's item menu (popup_media_menu): share, convert to MP3, details and delete.
    lateinit var playText: android.view.View
    lateinit var convertAudioText: android.view.View
    lateinit var shareText: android.view.View
    lateinit var deleteText: android.view.View

    constructor(root: android.view.View, playText: android.view.View, convertAudioText: android.view.View, shareText: android.view.View, deleteText: android.view.View) {
        this.root = root; this.playText = playText; this.convertAudioText = convertAudioText; this.shareText = shareText; this.deleteText = deleteText
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: android.view.LayoutInflater): DownloadDao {
            val v = inflater.inflate(video.downloader.fastdownloader.download.R.layout.popup_media_menu, null, false)
            return DownloadDao(v, v.findViewById(video.downloader.fastdownloader.download.R.id.media_menu_share), v.findViewById(video.downloader.fastdownloader.download.R.id.media_menu_convert),
                v.findViewById(video.downloader.fastdownloader.download.R.id.media_menu_details), v.findViewById(video.downloader.fastdownloader.download.R.id.media_menu_delete))
        }
    }

    fun insert(file: DownloadedFile) {
        roomDatabase!!.write(
            "INSERT INTO DownloadedFile (platform,title,url,baseurl,picurl,filename,quality,filepath,isComplete) VALUES (?,?,?,?,?,?,?,?,?)",
            file.platform, file.title, file.url, file.baseUrl, file.picUrl, file.fileName, file.quality, file.filePath, file.complete
        )
    }

    fun getAll(): List<DownloadedFile> = roomDatabase!!.read("SELECT * FROM DownloadedFile") { it.toDownloadedFile() }

    fun getFilesByUrl(url: String?): List<DownloadedFile> =
        roomDatabase!!.read("SELECT * FROM DownloadedFile WHERE url = ?", url) { it.toDownloadedFile() }

    fun findFile(url: String?, quality: String?): DownloadedFile? =
        roomDatabase!!.read("SELECT * FROM DownloadedFile WHERE url = ? AND quality = ?", url, quality) { it.toDownloadedFile() }.firstOrNull()

    /** The rows of one quality saved from this page (baseurl): the quality sheets' "already downloaded" check. */
    fun findDownloads(quality: String?, baseUrl: String?): List<DownloadedFile> =
        roomDatabase!!.read("SELECT * FROM DownloadedFile WHERE quality = ? AND baseurl = ?", quality, baseUrl) { it.toDownloadedFile() }

    /** The row saved under this file name ("<quality>_<title>"), or null: what the quality sheets mark as downloaded. */
    fun checkFileExists(fileName: String?): Flow<DownloadedFile?> = flow {
        emit(roomDatabase!!.read("SELECT * FROM DownloadedFile WHERE filename = ?", fileName) { it.toDownloadedFile() }.firstOrNull())
    }

    /** Marks the row of this path as a finished download. */
    fun markCompleted(filePath: String?) {
        roomDatabase!!.write("UPDATE DownloadedFile SET isComplete = ? WHERE filepath = ?", true, filePath)
    }

    fun updatePath(newPath: String?, newName: String?, oldPath: String?) {
        roomDatabase!!.write("UPDATE DownloadedFile SET filepath = ?, filename = ? WHERE filepath = ?", newPath, newName, oldPath)
    }

    /** The file moved from oldPath to newPath (into or out of the private folder) under the given name. */
    fun updateFilePath(newPath: String?, name: String?, oldPath: String?) = updatePath(newPath, name, oldPath)

    fun deleteByFilePath(filePath: String?) {
        roomDatabase!!.write("DELETE FROM DownloadedFile WHERE filepath = ?", filePath)
    }

    private fun Cursor.toDownloadedFile() = DownloadedFile(
        getInt(getColumnIndexOrThrow("uid")), text("platform"), text("title"), text("url"), text("baseurl"),
        text("picurl"), text("filename"), text("quality"), text("filepath"), getInt(getColumnIndexOrThrow("isComplete")) != 0
    )
}
