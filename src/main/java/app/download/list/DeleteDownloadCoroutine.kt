package app.download.list

import app.model.DownloadedFile
import app.model.FileDao
import video.downloader.fastdownloader.download.Database.DownloadDatebase

class DeleteDownloadCoroutine(
    private val adapter: DownloadedFilesAdapter,
    private val download: DownloadedFile
) {


    /**
     * Builds the shared database instance on first use, then deletes the row whose path matches
     * this file. Runs on the calling thread.
     */
    fun run(): Unit {
        val context = adapter.context
        // Only the first caller builds the instance. Later calls reuse DownloadDatebase.instance.
        if (DownloadDatebase.instance == null) {
            val databaseBuilder = j2.q_2.c(
                context,
                "getApplicationContext(...)",
                DownloadDatebase::class.java,
                "VideoDownlaoderDatebase"
            )
            databaseBuilder.j = true
            DownloadDatebase.instance = databaseBuilder.b() as DownloadDatebase
        }
        val dao: FileDao? = DownloadDatebase.instance?.fileDao()
        dao?.deleteByPath(download.filePath)
    }
}
