/*
 * Implements the abstract database for Room. It builds the SQLite open helper from a schema
 * delegate and a pair of hashes, and names the seven tables used for change tracking and clearing.
 * It declares that no type converters or auto-migrations are needed, and it creates each DAO on
 * first use, bound to this database. The table lists in clearAllTables() and
 * createInvalidationTracker() must stay the same set, so that clearing rows and notifying
 * observers cover the same tables. Each DAO is cached in a volatile field, so all callers share
 * one DAO of each kind per database.
 */
package video.downloader.fastdownloader.download.Database

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteOpenHelper

import app.model.BindingHolder
import app.model.CardBinding
import app.model.DialogCardBinding
import app.model.DownloadDao
import app.model.DownloadingFileDao
import app.model.HistoryDao
import app.model.BookmarkDao
import schema.DatabaseOpenDelegate
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.HashSet

public class DownloadDatebase_Impl : DownloadDatebase() {
  /**
   * Each cached DAO field is volatile. This lets the unlocked null check in its getter see an
   * instance that another thread has fully published.
   */
  @Volatile
  private var _downloadDao: DownloadingFileDao? = null

  @Volatile
  private var _fileDao: DownloadDao? = null

  @Volatile
  private var _tabDao: BindingHolder? = null

  @Volatile
  private var _watchLaterDao: CardBinding? = null

  @Volatile
  private var _historyDao: HistoryDao? = null

  @Volatile
  private var _bookmarkDao: BookmarkDao? = null

  @Volatile
  private var _websiteHomeDao: DialogCardBinding? = null

  protected override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // RoomOpenHelper checks the stored schema against these two hash strings when the file opens,
    // so they must change together with the schema.
    val _openCallback: RoomOpenHelper = RoomOpenHelper(config, DatabaseOpenDelegate(this),
        "7c170547f229fa3c76a97431e05c10b9", "648bbbb0aefb7961f84ada21cbe7cc3d")
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration =
        SupportSQLiteOpenHelper.Configuration(config.context, config.name, _openCallback, false,
        false)
    // The factory in the configuration picks the concrete SQLite helper. This method only supplies
    // the callback and the name.
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
    return _helper
  }

  public override fun clearAllTables() {
    // Throws if called on the main thread, because deleting every row blocks on disk I/O.
    super.assertNotMainThread()
    val _db = super.openHelper.writableDatabase
    // All DELETEs run in one transaction. If any of them fails, endTransaction() runs without
    // setTransactionSuccessful() and rolls back, so no table is left half cleared.
    try {
      super.beginTransaction()
      // Each table name is backtick-quoted in the SQL. This list must match the tables given to
      // the invalidation tracker.
      for (table in arrayOf("DownloadingFile", "DownloadedFile", "TabsFile", "WatchLateFile", "HistoryFile", "Bookmarks", "WebSiteHome")) {
        _db.execSQL("DELETE FROM `$table`")
      }
      super.setTransactionSuccessful()
    } finally {
      super.endTransaction()
    }
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    // There are no shadow tables or views, so both maps are empty and only the seven named tables
    // are observed.
    val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "DownloadingFile", "DownloadedFile",
        "TabsFile", "WatchLateFile", "HistoryFile", "Bookmarks", "WebSiteHome")
  }

  /**
   * Each DAO class maps to an empty list, so none of them needs a type converter supplied at build
   * time.
   */
  protected override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap<Class<*>, List<Class<*>>>()
    _typeConvertersMap.put(DownloadingFileDao::class.java, Collections.emptyList())
    _typeConvertersMap.put(DownloadDao::class.java, Collections.emptyList())
    _typeConvertersMap.put(BindingHolder::class.java, Collections.emptyList())
    _typeConvertersMap.put(CardBinding::class.java, Collections.emptyList())
    _typeConvertersMap.put(HistoryDao::class.java, Collections.emptyList())
    _typeConvertersMap.put(BookmarkDao::class.java, Collections.emptyList())
    _typeConvertersMap.put(DialogCardBinding::class.java, Collections.emptyList())
    return _typeConvertersMap
  }

  /**
   * This empty set, and the empty list below, mean that no auto-migration runs when the schema
   * version changes.
   */
  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet<Class<out AutoMigrationSpec>>()
    return _autoMigrationSpecsSet
  }

  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration>
      {
    val _autoMigrations: List<Migration> = Arrays.asList()
    return _autoMigrations
  }

  /**
   * Uses double-checked locking. The first null test skips the lock once the DAO exists, and the
   * second test inside synchronized stops two racing threads from each creating one. Every getter
   * below follows the same pattern with its own field.
   */
  public override fun bookmarkDao(): BookmarkDao {
    if (_bookmarkDao != null) {
      return _bookmarkDao!!
    } else {
      synchronized(this){
        if(_bookmarkDao == null) {
          _bookmarkDao = BookmarkDao(this)
        }
        return _bookmarkDao!!
      }
    }
  }

  public override fun downloadDao(): DownloadingFileDao {
    if (_downloadDao != null) {
      return _downloadDao!!
    } else {
      synchronized(this){
        if(_downloadDao == null) {
          _downloadDao = DownloadingFileDao(this)
        }
        return _downloadDao!!
      }
    }
  }

  public override fun fileDao(): DownloadDao {
    if (_fileDao != null) {
      return _fileDao!!
    } else {
      synchronized(this){
        if(_fileDao == null) {
          _fileDao = DownloadDao(this)
        }
        return _fileDao!!
      }
    }
  }

  public override fun historyDao(): HistoryDao {
    if (_historyDao != null) {
      return _historyDao!!
    } else {
      synchronized(this){
        if(_historyDao == null) {
          _historyDao = HistoryDao(this)
        }
        return _historyDao!!
      }
    }
  }

  public override fun tabDao(): BindingHolder {
    if (_tabDao != null) {
      return _tabDao!!
    } else {
      synchronized(this){
        if(_tabDao == null) {
          _tabDao = BindingHolder(this)
        }
        return _tabDao!!
      }
    }
  }

  public override fun watchLaterDao(): CardBinding {
    if (_watchLaterDao != null) {
      return _watchLaterDao!!
    } else {
      synchronized(this){
        if(_watchLaterDao == null) {
          _watchLaterDao = CardBinding(this)
        }
        return _watchLaterDao!!
      }
    }
  }

  public override fun websiteHomeDao(): DialogCardBinding {
    if (_websiteHomeDao != null) {
      return _websiteHomeDao!!
    } else {
      synchronized(this){
        if(_websiteHomeDao == null) {
          _websiteHomeDao = DialogCardBinding(this)
        }
        return _websiteHomeDao!!
      }
    }
  }
}
