package app.model

import androidx.room.RoomDatabase

/** Room DAO of the HistoryFile table, as DownloadDatebase hands it out. */
class HistoryDao {
    var roomDatabase: RoomDatabase? = null

    constructor(roomDatabase: RoomDatabase) {
        this.roomDatabase = roomDatabase
    }
}
