/*
 * Reads the saved website filter and sort order, shows them through SortLabelUpdater on the main
 * thread, then builds the list from the file table. A blank filter or "all" takes every row, and
 * any other value runs a query filtered by that platform. Every branch keeps only rows whose path
 * contains AppConfig.DOWNLOAD_DIR_NAME, ignoring case. Database reads and sorting run on the
 * caller's dispatcher, and only the final view update is moved to the main thread.
 */
package app.download.ui2

import app.model.DownloadedFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.ui.layout.ItemComparator
import app.config2.AppConfig

// Loads the downloaded files, filtered by the saved website and sorted by the saved order.
suspend fun loadDownloadList(fragment: DownloadingVideosFragment) {
    // If getString returns null, toString turns it into the text "null", which is neither blank
    // nor "all", so it takes the platform branch.
    val sortWebsite = fragment.saveValue.getString("sortingWebSite").toString()
    val sortType = fragment.saveValue.getString("sortingType").toString()

    withContext(Dispatchers.Main, SortLabelUpdater(sortWebsite, sortType, fragment))

    val localList = ArrayList<DownloadedFile>()

    if (sortWebsite.trim().length > 0) {
        if (sortWebsite.trim().equals("all", ignoreCase = true)) {
            for (file in fragment.dataBase.fileDao().getAll()) {
                if (file.filepath.toString().contains(AppConfig.DOWNLOAD_DIR_NAME, true)) {
                    localList.add(file)
                }
            }
        } else {
            val fileDao = fragment.dataBase.fileDao()
            val query = C0.w_2.c(2, "SELECT * FROM DownloadedFile  WHERE isComplete = ? and platform=?")
            query.p(1, 1)
            query.o(2, sortWebsite)
            val roomDatabase = fileDao.roomDatabase as C0.s_2
            roomDatabase.b()
            val cursor = K2.l_2.x(roomDatabase, query)
            // Rows are mapped to objects inline: each nullable text column becomes null when it is
            // SQL NULL, and isComplete maps to true for any nonzero integer, so 1 gives true and 0
            // gives false.
            val platformList = try {
                val uidIndex = I5.b_2.h(cursor, "uid")
                val platformIndex = I5.b_2.h(cursor, "platform")
                val titleIndex = I5.b_2.h(cursor, "title")
                val urlIndex = I5.b_2.h(cursor, "url")
                val baseUrlIndex = I5.b_2.h(cursor, "baseurl")
                val picUrlIndex = I5.b_2.h(cursor, "picurl")
                val fileNameIndex = I5.b_2.h(cursor, "filename")
                val qualityIndex = I5.b_2.h(cursor, "quality")
                val filePathIndex = I5.b_2.h(cursor, "filepath")
                val completeIndex = I5.b_2.h(cursor, "isComplete")
                // Sized to the cursor's row count so the list does not need to grow while reading.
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
                            cursor.getInt(completeIndex) != 0
                        )
                    )
                }
                files
            } finally {
                // Closing the cursor and releasing the query in finally frees them even if a
                // column lookup or row read throws.
                cursor.close()
                query.release()
            }
            // The path filter is applied after the query, as in the other branches.
            for (file in platformList) {
                if (file.filepath.toString().contains(AppConfig.DOWNLOAD_DIR_NAME, true)) {
                    localList.add(file)
                }
            }
        }
    } else {
        for (file in fragment.dataBase.fileDao().getAll()) {
            if (file.filepath.toString().contains(AppConfig.DOWNLOAD_DIR_NAME, true)) {
                localList.add(file)
            }
        }
    }

    // A list with one row is never sorted. Any sortType not listed, including an empty one, falls
    // to ItemComparator(10). An exception thrown while sorting is swallowed, and the list is shown
    // in whatever order it holds.
    try {
        if (!localList.isEmpty()) {
            if (sortType.equals("sizeasc", ignoreCase = true)) {
                if (localList.size > 1) localList.sortWith(ItemComparator(5))
            } else if (sortType.equals("sizedsc", ignoreCase = true)) {
                if (localList.size > 1) localList.sortWith(ItemComparator(8))
            } else if (sortType.equals("namedsc", ignoreCase = true)) {
                if (localList.size > 1) localList.sortWith(ItemComparator(9))
            } else if (sortType.equals("nameasc", ignoreCase = true)) {
                if (localList.size > 1) localList.sortWith(ItemComparator(6))
            } else if (sortType.equals("lastmodifieddsc", ignoreCase = true)) {
                if (localList.size > 1) localList.sortWith(ItemComparator(7))
            } else {
                if (localList.size > 1) localList.sortWith(ItemComparator(10))
            }
        }
    } catch (e: Exception) {
    }

    // View updates need the main thread, so the finished list is handed over there.
    withContext(Dispatchers.Main) {
        updateVideoList(fragment, localList)
    }
}
