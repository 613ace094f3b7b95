/*
 * Implements AdmDao on a RoomDatabase with explicit SQL for each operation. The constructor
 * prepares an insert adapter and a delete adapter that bind an Adm's columns in content,
 * placementId, currentTime order, and insert and delete each run their adapter inside a
 * transaction. The lookup binds the placement id when called but queries only when the returned
 * Single is subscribed. It maps the first cursor row back to an Adm, or fails when there is none.
 */
package com.welsarix.cache;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EmptyResultSetException;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import io.reactivex.Single;

import java.util.concurrent.Callable;

public final class AdmDaoImpl implements AdmDao {
  final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfAdm;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfAdm;

  public AdmDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAdm = new EntityInsertionAdapter<Adm>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `Adm`(`content`,`placementId`,`currentTime`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Adm value) {
        // Indices 1 to 3 follow the column order in createQuery; a null field is bound as SQL
        // NULL, which the Adm table's NOT NULL columns refuse.
        if (value.content == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.content);
        }
        if (value.placementId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.placementId);
        }
        stmt.bindLong(3, value.currentTime);
      }
    };
    this.__deletionAdapterOfAdm = new EntityDeletionOrUpdateAdapter<Adm>(__db) {
      @Override
      public String createQuery() {
        // Matches on all three key columns, so only the exact row is removed; an Adm differing in
        // any field deletes nothing.
        return "DELETE FROM `Adm` WHERE `content` = ? AND `placementId` = ? AND `currentTime` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Adm value) {
        if (value.content == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.content);
        }
        if (value.placementId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.placementId);
        }
        stmt.bindLong(3, value.currentTime);
      }
    };
  }

  @Override
  public void insert(final Adm adm) {
    // setTransactionSuccessful must come before endTransaction, or the write is rolled back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfAdm.insert(adm);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Adm adm) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfAdm.handle(adm);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Single<Adm> findByPlacementId(final String placementId) {
    // The argument is bound now, but the query runs only when the Single is subscribed, and again
    // on each subscription.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM adm WHERE placementId = ? LIMIT 1", 1);
    int _argIndex = 1;
    if (placementId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, placementId);
    }
    return Single.fromCallable(new Callable<Adm>() {
      @Override
      public Adm call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
          final int _cursorIndexOfPlacementId = _cursor.getColumnIndexOrThrow("placementId");
          final int _cursorIndexOfCurrentTime = _cursor.getColumnIndexOrThrow("currentTime");
          final Adm _result;
          // Only the first row is read; with none, _result stays null and the exception below
          // becomes an error on the Single instead of a null value.
          if(_cursor.moveToFirst()) {
            final String _tmpContent;
            _tmpContent = _cursor.getString(_cursorIndexOfContent);
            final String _tmpPlacementId;
            _tmpPlacementId = _cursor.getString(_cursorIndexOfPlacementId);
            final long _tmpCurrentTime;
            _tmpCurrentTime = _cursor.getLong(_cursorIndexOfCurrentTime);
            // The constructor takes placementId before content, the reverse of the column order.
            _result = new Adm(_tmpPlacementId,_tmpContent,_tmpCurrentTime);
          } else {
            _result = null;
          }
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          // Closed whether mapping succeeds or throws, for example when getColumnIndexOrThrow
          // finds a column missing.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
