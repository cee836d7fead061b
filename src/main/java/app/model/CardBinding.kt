package app.model

import androidx.room.RoomDatabase

/** Room DAO of the WatchLateFile table, as DownloadDatebase hands it out. */
class CardBinding {
    var roomDatabase: RoomDatabase? = null

    constructor(roomDatabase: RoomDatabase) {
        this.roomDatabase = roomDatabase
    }
}
