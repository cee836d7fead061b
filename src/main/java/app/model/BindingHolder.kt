package app.model

import androidx.room.RoomDatabase

/** Room DAO of the TabsFile table, as DownloadDatebase hands it out. */
class BindingHolder {
    var roomDatabase: RoomDatabase? = null

    constructor(roomDatabase: RoomDatabase) {
        this.roomDatabase = roomDatabase
    }
}
