/*
 * Supplies the concrete database behind CacheDB: an open helper that creates, opens and checks the
 * schema, an invalidation tracker over the Adm table, a clearing routine and a lazily made DAO. On
 * creation it builds the Adm table and a master table storing the identity hash. On migration it
 * compares the live Adm table with the expected layout and stops on any difference.
 */
package com.welsarix.cache;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

public class CacheDB_Impl extends CacheDB {
  private volatile AdmDao _admDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 2 here equals CacheDB's @Database version, and the first hash string passed after
    // the delegate is the value written into room_master_table in createAllTables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Must stay in step with the TableInfo built in validateMigration, which compares the live
        // table against exactly these columns, types, nullability and key positions.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Adm` (`content` TEXT NOT NULL, `placementId` TEXT NOT NULL, `currentTime` INTEGER NOT NULL, PRIMARY KEY(`content`, `placementId`, `currentTime`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"e05efada12d9577b6d04329d30634deb\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `Adm`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database handle and invalidation tracker are set before any registered callback's
        // onOpen runs, so callbacks see a ready database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsAdm = new HashMap<String, TableInfo.Column>(3);
        _columnsAdm.put("content", new TableInfo.Column("content", "TEXT", true, 1));
        _columnsAdm.put("placementId", new TableInfo.Column("placementId", "TEXT", true, 2));
        _columnsAdm.put("currentTime", new TableInfo.Column("currentTime", "INTEGER", true, 3));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAdm = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAdm = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAdm = new TableInfo("Adm", _columnsAdm, _foreignKeysAdm, _indicesAdm);
        final TableInfo _existingAdm = TableInfo.read(_db, "Adm");
        // Any difference in columns, types, nullability, key positions, foreign keys or indices
        // fails with IllegalStateException instead of running on a mismatched table.
        if (! _infoAdm.equals(_existingAdm)) {
          throw new IllegalStateException("Migration didn't properly handle Adm(com.welsarix.cache.Adm).\n"
                  + " Expected:\n" + _infoAdm + "\n"
                  + " Found:\n" + _existingAdm);
        }
      }
    }, "e05efada12d9577b6d04329d30634deb", "94762539a5685c271c0a02f80114a90b");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "Adm");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Adm`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after the transaction ends, even if the delete threw; VACUUM is skipped while an
      // outer transaction is open because SQLite refuses it inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public AdmDao getAdmDao() {
    // The volatile field lets the fast path skip the lock, and the recheck under the lock ensures
    // only one AdmDaoImpl is made per database.
    if (_admDao != null) {
      return _admDao;
    } else {
      synchronized(this) {
        if(_admDao == null) {
          _admDao = new AdmDaoImpl(this);
        }
        return _admDao;
      }
    }
  }
}
