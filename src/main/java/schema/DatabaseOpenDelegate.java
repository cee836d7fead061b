/*
 * Gives Room's open helper the schema of one database. createAllTables builds seven tables plus
 * Room's master table, which holds the identity hash. dropAllTables removes those seven tables,
 * and onOpen attaches the open connection to the RoomDatabase and its invalidation tracker.
 * RoomOpenHelper decides which of these to call, and the delegate keeps only the database it was
 * built for.
 */
package schema;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Creates and opens the tables of DownloadDatebase: the downloading and downloaded files, tabs,
 * watch-later list, history, bookmarks and home sites. The identity hash matches the one that
 * DownloadDatebase_Impl hands to RoomOpenHelper.
 */
public class DatabaseOpenDelegate extends RoomOpenHelper.Delegate {
    private final RoomDatabase database;

    public DatabaseOpenDelegate(RoomDatabase database) {
        // Schema version 1 is the value the open helper compares with the stored database version.
        super(1);
        this.database = database;
    }

    @Override
    public void createAllTables(@NonNull SupportSQLiteDatabase db) {
        // IF NOT EXISTS lets each create run again without failing on a database that already has
        // the table. uid is the auto-assigned key in every table except WebSiteHome, which spells
        // it uId.
        db.execSQL("CREATE TABLE IF NOT EXISTS `DownloadingFile` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `platform` TEXT, `title` TEXT, `url` TEXT, `baseurl` TEXT, `picurl` TEXT, `filename` TEXT, `quality` TEXT, `cookies` TEXT, `downloadid` TEXT, `filepath` TEXT, `tag` TEXT)");
        // isComplete is NOT NULL, so each inserted downloaded row must carry a value, while the
        // text columns accept null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `DownloadedFile` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `platform` TEXT, `title` TEXT, `url` TEXT, `baseurl` TEXT, `picurl` TEXT, `filename` TEXT, `quality` TEXT, `filepath` TEXT, `isComplete` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `TabsFile` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fragmentid` TEXT, `tabindex` TEXT, `title` TEXT, `url` TEXT, `favicon` TEXT, `isIncognito` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `WatchLateFile` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `videoid` TEXT, `videourl` TEXT, `title` TEXT, `channel` TEXT, `owner` TEXT, `category` TEXT, `timestamp` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `HistoryFile` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `historyId` TEXT, `websiteTitle` TEXT, `Url` TEXT, `favicon` TEXT, `timeStamp` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Bookmarks` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `bookmarkId` TEXT, `websiteTitle` TEXT, `Url` TEXT, `favicon` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `WebSiteHome` (`uId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `webSiteId` INTEGER NOT NULL, `webSiteName` TEXT NOT NULL, `webSiteTag` TEXT NOT NULL, `webSiteAdded` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Because the row id is fixed, running this again replaces the single stored hash instead
        // of adding a second row.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7c170547f229fa3c76a97431e05c10b9')");
    }

    @Override
    public void dropAllTables(@NonNull SupportSQLiteDatabase db) {
        // Only the seven app tables are dropped, and room_master_table stays.
        for (String table : new String[]{"DownloadingFile", "DownloadedFile", "TabsFile", "WatchLateFile", "HistoryFile", "Bookmarks", "WebSiteHome"}) {
            db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
        }
    }

    @Override
    public void onCreate(@NonNull SupportSQLiteDatabase db) {
    }

    @Override
    public void onOpen(@NonNull SupportSQLiteDatabase db) {
        // As Room's generated _Impl does: RoomDatabase.isOpen reads mDatabase (protected to its subclasses), and the
        // invalidation tracker notifies observers only while it is open.
        try {
            java.lang.reflect.Field opened = RoomDatabase.class.getDeclaredField("mDatabase");
            opened.setAccessible(true);
            opened.set(database, db);
        } catch (ReflectiveOperationException e) {
            // A failed reflective write stops the open with an unchecked exception instead of
            // leaving the database looking closed.
            throw new IllegalStateException(e);
        }
        // This runs after mDatabase is set and hands the tracker the same connection, so it can
        // start tracking table changes.
        database.getInvalidationTracker().internalInit$room_runtime_release(db);
    }
}
