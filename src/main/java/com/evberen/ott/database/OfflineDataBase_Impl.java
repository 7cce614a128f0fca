/*
 * Implements the Room database OfflineDataBase over two tables, OFFLINE_DOWNLOAD_LIST_ENTITY and
 * OFFLINE_WITH_OUT_INTERNET_LIST_ENTITY, which share the same fifteen columns keyed by
 * TARGET_PATH. createOpenHelper gives Room a RoomOpenHelper delegate that creates, drops and
 * validates those tables and runs the registered callbacks at each stage.
 * createInvalidationTracker registers both tables for change tracking, and clearAllTables empties
 * them off the main thread. offlineDao lazily builds one OfflineDao_Impl shared by all callers.
 * The definitions in createAllTables and onValidateSchema must match, or a database created by one
 * fails the check in the other.
 */
package com.evberen.ott.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.evberen.ott.interfaces.OfflineDao;
import com.evberen.ott.interfaces.OfflineDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class OfflineDataBase_Impl extends OfflineDataBase {
  /**
   * Written once under the lock in offlineDao; it is volatile so a thread taking the unlocked fast
   * path sees a fully built instance.
   */
  private volatile OfflineDao _offlineDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 passed to Delegate is the schema version, which RoomOpenHelper compares with the
    // version stored in the file to decide whether to create, migrate or just open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // TARGET_PATH is the only NOT NULL column and the primary key, so every other column may
        // be null. EXPIRY_TIME, DOWNLOAD_IN_PROGRESS and IS_DRM are stored as INTEGER and the rest
        // as TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `OFFLINE_DOWNLOAD_LIST_ENTITY` (`TARGET_PATH` TEXT NOT NULL, `USER_ID` TEXT, `IMAGE_URL` TEXT, `TITLE` TEXT, `SUB_TITLE` TEXT, `PATH` TEXT, `CODE` TEXT, `SITE_URL` TEXT, `EXPIRY_TIME` INTEGER, `CONTENT_SIZE` TEXT, `CONTENT_DURATION` TEXT, `DOWNLOADED_PERCENTAGE` TEXT, `DOWNLOAD_IN_PROGRESS` INTEGER, `LICENSE_URL` TEXT, `IS_DRM` INTEGER, PRIMARY KEY(`TARGET_PATH`))");
        // onValidateSchema expects this unique index under exactly this name, so renaming it here
        // alone would fail validation.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `IDX_OFFLINE_DOWNLOAD_LIST_ENTITY_TARGET_PATH` ON `OFFLINE_DOWNLOAD_LIST_ENTITY` (`TARGET_PATH`)");
        // The second table has a column list identical to the one above and is validated
        // separately.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `OFFLINE_WITH_OUT_INTERNET_LIST_ENTITY` (`TARGET_PATH` TEXT NOT NULL, `USER_ID` TEXT, `IMAGE_URL` TEXT, `TITLE` TEXT, `SUB_TITLE` TEXT, `PATH` TEXT, `CODE` TEXT, `SITE_URL` TEXT, `EXPIRY_TIME` INTEGER, `CONTENT_SIZE` TEXT, `CONTENT_DURATION` TEXT, `DOWNLOADED_PERCENTAGE` TEXT, `DOWNLOAD_IN_PROGRESS` INTEGER, `LICENSE_URL` TEXT, `IS_DRM` INTEGER, PRIMARY KEY(`TARGET_PATH`))");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `IDX_OFFLINE_WITH_OUT_INTERNET_LIST_ENTITY_TARGET_PATH` ON `OFFLINE_WITH_OUT_INTERNET_LIST_ENTITY` (`TARGET_PATH`)");
        // room_master_table holds a single row with id 42. Its identity_hash must equal the first
        // hash passed to RoomOpenHelper below, since Room reads it on open to detect a schema that
        // differs from this code.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8880f2a5844822109e47e3032ff4af62')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the two entity tables are dropped here. room_master_table stays, and its row is
        // overwritten by INSERT OR REPLACE whenever createAllTables runs.
        _db.execSQL("DROP TABLE IF EXISTS `OFFLINE_DOWNLOAD_LIST_ENTITY`");
        _db.execSQL("DROP TABLE IF EXISTS `OFFLINE_WITH_OUT_INTERNET_LIST_ENTITY`");
        // mCallbacks may be null when nothing was registered. Otherwise each callback is told, in
        // registration order, that the data was wiped by a destructive migration.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Gives each registered callback the newly created database, in registration order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database is stored and the invalidation tracker set up before the callbacks run, so
        // a callback that queries or observes tables already has a working database and tracker.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes any FTS sync triggers before migrations run.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Capacity 15 matches the fifteen columns put below. Each Column lists the name, SQL type,
        // NOT NULL flag, primary key position (0 when not in the key) and default value.
        final HashMap<String, TableInfo.Column> _columnsOFFLINE_DOWNLOAD_LIST_ENTITY = new HashMap<String, TableInfo.Column>(15);
        // TARGET_PATH is NOT NULL and position 1 of the primary key, matching PRIMARY
        // KEY(`TARGET_PATH`) in createAllTables.
        _columnsOFFLINE_DOWNLOAD_LIST_ENTITY.put("TARGET_PATH", new TableInfo.Column("TARGET_PATH", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOFFLINE_DOWNLOAD_LIST_ENTITY.put("USER_ID", new TableInfo.Column("USER_ID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOFFLINE_DOWNLOAD_LIST_ENTITY.put("IMAGE_URL", new TableInfo.Column("IMAGE_URL", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOFFLINE_DOWNLOAD_LIST_ENTITY.put("TITLE", new TableInfo.Column("TITLE", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOFFLINE_DOWNLOAD_LIST_ENTITY.put("SUB_TITLE", new TableInfo.Column("SUB_TITLE", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOFFLINE_DOWNLOAD_LIST_ENTITY.put("PATH", new TableInfo.Column("PATH", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOFFLINE_DOWNLOAD_LIST_ENTITY.put("CODE", new TableInfo.Column("CODE", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOFFLINE_DOWNLOAD_LIST_ENTITY.put("SITE_URL", new TableInfo.Column("SITE_URL", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOFFLINE_DOWNLOAD_LIST_ENTITY.put("EXPIRY_TIME", new TableInfo.Column("EXPIRY_TIME", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOFFLINE_DOWNLOAD_LIST_ENTITY.put("CONTENT_SIZE", new TableInfo.Column("CONTENT_SIZE", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOFFLINE_DOWNLOAD_LIST_ENTITY.put("CONTENT_DURATION", new TableInfo.Column("CONTENT_DURATION", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOFFLINE_DOWNLOAD_LIST_ENTITY.put("DOWNLOADED_PERCENTAGE", new TableInfo.Column("DOWNLOADED_PERCENTAGE", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOFFLINE_DOWNLOAD_LIST_ENTITY.put("DOWNLOAD_IN_PROGRESS", new TableInfo.Column("DOWNLOAD_IN_PROGRESS", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOFFLINE_DOWNLOAD_LIST_ENTITY.put("LICENSE_URL", new TableInfo.Column("LICENSE_URL", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOFFLINE_DOWNLOAD_LIST_ENTITY.put("IS_DRM", new TableInfo.Column("IS_DRM", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys are expected, so a table that gained one would fail the comparison.
        final HashSet<TableInfo.ForeignKey> _foreignKeysOFFLINE_DOWNLOAD_LIST_ENTITY = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOFFLINE_DOWNLOAD_LIST_ENTITY = new HashSet<TableInfo.Index>(1);
        // The index is expected to be unique on TARGET_PATH alone, under the same name created in
        // createAllTables.
        _indicesOFFLINE_DOWNLOAD_LIST_ENTITY.add(new TableInfo.Index("IDX_OFFLINE_DOWNLOAD_LIST_ENTITY_TARGET_PATH", true, Arrays.asList("TARGET_PATH")));
        final TableInfo _infoOFFLINE_DOWNLOAD_LIST_ENTITY = new TableInfo("OFFLINE_DOWNLOAD_LIST_ENTITY", _columnsOFFLINE_DOWNLOAD_LIST_ENTITY, _foreignKeysOFFLINE_DOWNLOAD_LIST_ENTITY, _indicesOFFLINE_DOWNLOAD_LIST_ENTITY);
        // Reads the table's actual columns, foreign keys and indices from the open database for
        // comparison.
        final TableInfo _existingOFFLINE_DOWNLOAD_LIST_ENTITY = TableInfo.read(_db, "OFFLINE_DOWNLOAD_LIST_ENTITY");
        // Any difference, such as an extra column or a missing index, returns a failed result
        // whose message shows both the expected and the found layouts. When this first table
        // fails, the second table is not checked.
        if (! _infoOFFLINE_DOWNLOAD_LIST_ENTITY.equals(_existingOFFLINE_DOWNLOAD_LIST_ENTITY)) {
          return new RoomOpenHelper.ValidationResult(false, "OFFLINE_DOWNLOAD_LIST_ENTITY(com.evberen.ott.database.OfflineDownloadsListEntity).\n"
                  + " Expected:\n" + _infoOFFLINE_DOWNLOAD_LIST_ENTITY + "\n"
                  + " Found:\n" + _existingOFFLINE_DOWNLOAD_LIST_ENTITY);
        }
        // The second table is checked the same way, against the same fifteen columns and its own
        // index name.
        final HashMap<String, TableInfo.Column> _columnsOFFLINE_WITH_OUT_INTERNET_LIST_ENTITY = new HashMap<String, TableInfo.Column>(15);
        _columnsOFFLINE_WITH_OUT_INTERNET_LIST_ENTITY.put("TARGET_PATH", new TableInfo.Column("TARGET_PATH", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOFFLINE_WITH_OUT_INTERNET_LIST_ENTITY.put("USER_ID", new TableInfo.Column("USER_ID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOFFLINE_WITH_OUT_INTERNET_LIST_ENTITY.put("IMAGE_URL", new TableInfo.Column("IMAGE_URL", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOFFLINE_WITH_OUT_INTERNET_LIST_ENTITY.put("TITLE", new TableInfo.Column("TITLE", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOFFLINE_WITH_OUT_INTERNET_LIST_ENTITY.put("SUB_TITLE", new TableInfo.Column("SUB_TITLE", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOFFLINE_WITH_OUT_INTERNET_LIST_ENTITY.put("PATH", new TableInfo.Column("PATH", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOFFLINE_WITH_OUT_INTERNET_LIST_ENTITY.put("CODE", new TableInfo.Column("CODE", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOFFLINE_WITH_OUT_INTERNET_LIST_ENTITY.put("SITE_URL", new TableInfo.Column("SITE_URL", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOFFLINE_WITH_OUT_INTERNET_LIST_ENTITY.put("EXPIRY_TIME", new TableInfo.Column("EXPIRY_TIME", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOFFLINE_WITH_OUT_INTERNET_LIST_ENTITY.put("CONTENT_SIZE", new TableInfo.Column("CONTENT_SIZE", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOFFLINE_WITH_OUT_INTERNET_LIST_ENTITY.put("CONTENT_DURATION", new TableInfo.Column("CONTENT_DURATION", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOFFLINE_WITH_OUT_INTERNET_LIST_ENTITY.put("DOWNLOADED_PERCENTAGE", new TableInfo.Column("DOWNLOADED_PERCENTAGE", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOFFLINE_WITH_OUT_INTERNET_LIST_ENTITY.put("DOWNLOAD_IN_PROGRESS", new TableInfo.Column("DOWNLOAD_IN_PROGRESS", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOFFLINE_WITH_OUT_INTERNET_LIST_ENTITY.put("LICENSE_URL", new TableInfo.Column("LICENSE_URL", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOFFLINE_WITH_OUT_INTERNET_LIST_ENTITY.put("IS_DRM", new TableInfo.Column("IS_DRM", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOFFLINE_WITH_OUT_INTERNET_LIST_ENTITY = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOFFLINE_WITH_OUT_INTERNET_LIST_ENTITY = new HashSet<TableInfo.Index>(1);
        _indicesOFFLINE_WITH_OUT_INTERNET_LIST_ENTITY.add(new TableInfo.Index("IDX_OFFLINE_WITH_OUT_INTERNET_LIST_ENTITY_TARGET_PATH", true, Arrays.asList("TARGET_PATH")));
        final TableInfo _infoOFFLINE_WITH_OUT_INTERNET_LIST_ENTITY = new TableInfo("OFFLINE_WITH_OUT_INTERNET_LIST_ENTITY", _columnsOFFLINE_WITH_OUT_INTERNET_LIST_ENTITY, _foreignKeysOFFLINE_WITH_OUT_INTERNET_LIST_ENTITY, _indicesOFFLINE_WITH_OUT_INTERNET_LIST_ENTITY);
        final TableInfo _existingOFFLINE_WITH_OUT_INTERNET_LIST_ENTITY = TableInfo.read(_db, "OFFLINE_WITH_OUT_INTERNET_LIST_ENTITY");
        if (! _infoOFFLINE_WITH_OUT_INTERNET_LIST_ENTITY.equals(_existingOFFLINE_WITH_OUT_INTERNET_LIST_ENTITY)) {
          return new RoomOpenHelper.ValidationResult(false, "OFFLINE_WITH_OUT_INTERNET_LIST_ENTITY(com.evberen.ott.database.WithoutInternetOfflineDownloadsEntity).\n"
                  + " Expected:\n" + _infoOFFLINE_WITH_OUT_INTERNET_LIST_ENTITY + "\n"
                  + " Found:\n" + _existingOFFLINE_WITH_OUT_INTERNET_LIST_ENTITY);
        }
        // Reached only when both tables match.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "8880f2a5844822109e47e3032ff4af62", "66092747d2399d745ad3f2d8dc6e8966");
    // The helper opens the file named in the configuration and routes its open events through the
    // callback above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory taken from the configuration decides which SQLite open helper is used.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because there are no FTS shadow tables and no views for the tracker to
    // follow.
    HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Both table names are registered so observers are notified when either one changes.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "OFFLINE_DOWNLOAD_LIST_ENTITY","OFFLINE_WITH_OUT_INTERNET_LIST_ENTITY");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the database allows main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // Both DELETEs run in one transaction, so the tables are emptied together or, on failure,
    // neither is.
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `OFFLINE_DOWNLOAD_LIST_ENTITY`");
      _db.execSQL("DELETE FROM `OFFLINE_WITH_OUT_INTERNET_LIST_ENTITY`");
      super.setTransactionSuccessful();
    } finally {
      // The finally block ends the transaction even when a DELETE throws, so no transaction is
      // left open.
      super.endTransaction();
      // A full WAL checkpoint writes pending changes into the main file. The cursor is closed at
      // once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while a caller's outer
      // transaction is still open. Otherwise it shrinks the file after the deletes.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO class to the type converters it needs, so Room can check that they were
    // supplied.
    HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(OfflineDao.class, OfflineDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public OfflineDao offlineDao() {
    // Fast path without locking once the DAO exists.
    if (_offlineDao != null) {
      return _offlineDao;
    } else {
      synchronized(this) {
        // Checked again under the lock so two threads arriving together build only one
        // OfflineDao_Impl.
        if(_offlineDao == null) {
          _offlineDao = new OfflineDao_Impl(this);
        }
        return _offlineDao;
      }
    }
  }
}
