package app.model

import androidx.room.RoomDatabase

/** Room DAO of the Bookmarks table, as DownloadDatebase hands it out. */
class BookmarkDao {
    var roomDatabase: RoomDatabase? = null

    constructor(roomDatabase: RoomDatabase) {
        this.roomDatabase = roomDatabase
    }
}
