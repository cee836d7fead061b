package app.model

import androidx.room.RoomDatabase

/** Room DAO of the WebSiteHome table, as DownloadDatebase hands it out. */
class DialogCardBinding {
    var roomDatabase: RoomDatabase? = null

    constructor(roomDatabase: RoomDatabase) {
        this.roomDatabase = roomDatabase
    }
}
