/*
 * Saves the current page as a bookmark unless one already matches anyJson, creating the shared
 * Room database on first use. The database work runs on the caller's dispatcher, and only the
 * follow-up action switches to the main thread.
 */
package app.home

import androidx.room.Room
import app.model.Bookmark
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import video.downloader.fastdownloader.download.Database.DownloadDatebase

suspend fun BrowserFragment.bookmarkLoader() {
    val context = requireContext()
    // The database is kept in DownloadDatebase.instance, so it is built only when no earlier call
    // has set it, and later calls reuse it.
    if (DownloadDatebase.instance == null) {
        DownloadDatebase.instance = Room.databaseBuilder(
            context.applicationContext,
            DownloadDatebase::class.java,
            "VideoDownlaoderDatebase"
        ).allowMainThreadQueries().build()
    }
    val database = DownloadDatebase.instance
    // The lookup key is anyJson. A null result and an empty result both lead to an insert, so a
    // second call with the same anyJson runs ShowResourceToast instead of adding a duplicate.
    val myBookmarkList = database
        ?.bookmarkDao()
        ?.loadAllByBookmarkUrl(anyJson)
    if (myBookmarkList == null) {
        database
            ?.bookmarkDao()
            ?.insertAll(
                Bookmark(
                    0,
                UUID.randomUUID().toString(),
                currentUrl3,
                anyJson,
                lastMediaUrl
            )
        )
        withContext(Dispatchers.Main) {

            ShowFragmentToastOne(this@bookmarkLoader, null).invoke(this, null)
        }
    } else {
        if (myBookmarkList.isEmpty()) {
            database
                ?.bookmarkDao()
                ?.insertAll(
                    Bookmark(
                        0,
                    UUID.randomUUID().toString(),
                    currentUrl3,
                    anyJson,
                    lastMediaUrl
                )
            )
            withContext(Dispatchers.Main) {

                ShowFragmentToastTwo(this@bookmarkLoader, null).invoke(this, null)
            }

        } else {
            withContext(Dispatchers.Main) {

                ShowResourceToast(this@bookmarkLoader, null).invoke(this, null)
            }

        }

    }
}
