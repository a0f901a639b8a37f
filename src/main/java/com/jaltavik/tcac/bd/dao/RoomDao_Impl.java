/*
 * Persists RoomItem rows (macAddress, name, isSelected) and returns them either as plain lists or
 * as LiveData. Writes go through adapters and a clear-all statement built once in the constructor,
 * and each write runs in its own transaction on the shared RoomDatabase. Reads map cursor rows to
 * RoomItem by column name. isSelected is stored as 1 or 0 and read back so that any nonzero value
 * means true. The LiveData methods hand a Callable to the database's invalidation tracker, which
 * re-runs the query whenever the RoomItem table changes; the pooled query they hold is released
 * only when that Callable is finalized.
 */
package com.jaltavik.tcac.bd.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.jaltavik.tcac.models.local.RoomItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO for RoomItem rows, written against the tables of TcacDatabase_Impl.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RoomDao_Impl implements RoomDao {
  private final RoomDatabase __db;

  // macAddress is the key that the update and delete adapters below match on.
  private final EntityInsertionAdapter<RoomItem> __insertionAdapterOfRoomItem;

  private final EntityDeletionOrUpdateAdapter<RoomItem> __updateAdapterOfRoomItem;

  private final EntityDeletionOrUpdateAdapter<RoomItem> __deletionAdapterOfRoomItem;

  private final SharedSQLiteStatement __preparedStmtOfClearAll;

  public RoomDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRoomItem = new EntityInsertionAdapter<RoomItem>(__db) {
      @Override
      public String createQuery() {
        // If the insert breaks a table constraint, OR ABORT throws, and the transaction in save
        // then rolls back without committing.
        return "INSERT OR ABORT INTO `RoomItem` (`macAddress`,`name`,`isSelected`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RoomItem value) {
        if (value.getMacAddress() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMacAddress());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        final int _tmp3;
        // Booleans are stored as integers, with true as 1 and false as 0. The `isSelected = 1`
        // filter in getSelectedRoomsData depends on this encoding.
        _tmp3 = value.isSelected() ? 1 : 0;
        stmt.bindLong(3, _tmp3);
      }
    };
    this.__updateAdapterOfRoomItem = new EntityDeletionOrUpdateAdapter<RoomItem>(__db) {
      @Override
      public String createQuery() {
        // The WHERE clause uses the same getMacAddress value as the SET, so update rewrites name
        // and isSelected but never moves a row to another macAddress. With OR REPLACE, a
        // uniqueness clash with another row deletes that row.
        return "UPDATE OR REPLACE `RoomItem` SET `macAddress` = ?,`name` = ?,`isSelected` = ? WHERE `macAddress` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RoomItem value) {
        if (value.getMacAddress() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMacAddress());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        final int _tmp3;
        _tmp3 = value.isSelected() ? 1 : 0;
        stmt.bindLong(3, _tmp3);
        // Slot 4 is the row selector. A null macAddress compares as `= NULL` and updates nothing.
        if (value.getMacAddress() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMacAddress());
        }
      }
    };
    this.__deletionAdapterOfRoomItem = new EntityDeletionOrUpdateAdapter<RoomItem>(__db) {
      @Override
      public String createQuery() {
        // Only macAddress decides which row is removed. name and isSelected on the item are
        // ignored.
        return "DELETE FROM `RoomItem` WHERE `macAddress` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RoomItem value) {
        if (value.getMacAddress() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMacAddress());
        }
      }
    };
    this.__preparedStmtOfClearAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The statement has no filter, so it empties the whole RoomItem table.
        final String _query = "DELETE FROM RoomItem";
        return _query;
      }
    };
  }

  @Override
  public void save(final RoomItem roomItem) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A throw from insert skips setTransactionSuccessful, so endTransaction rolls back.
      __insertionAdapterOfRoomItem.insert(roomItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<RoomItem> load() {
    final String _sql = "SELECT * FROM RoomItem";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      // The indexes are resolved once, before iterating. A renamed column fails here with
      // IllegalArgumentException.
      final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
      final List<RoomItem> _result = new ArrayList<RoomItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RoomItem _item;
        final String _tmpMacAddress;
        _tmpMacAddress = _cursor.getString(_cursorIndexOfMacAddress);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final boolean _tmpIsSelected;
        final int _tmpIsSelectedInt;
        _tmpIsSelectedInt = _cursor.getInt(_cursorIndexOfIsSelected);
        // Any nonzero stored value reads as true. For example, 1 becomes true and 0 becomes false.
        _tmpIsSelected = _tmpIsSelectedInt != 0;
        _item = new RoomItem(_tmpMacAddress,_tmpName,_tmpIsSelected);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<RoomItem>> loadLiveData() {
    final String _sql = "SELECT * FROM RoomItem";
    // The query is acquired once per LiveData, not once per refresh. The Callable reuses it on
    // every re-run, so it cannot be released in call().
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The LiveData watches only the RoomItem table, and false means the query does not run inside
    // a transaction. Each change to that table re-runs call() and posts the new list.
    return __db.getInvalidationTracker().createLiveData(new String[] {"RoomItem"}, false, new Callable<List<RoomItem>>() {
      @Override
      public List<RoomItem> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
          final List<RoomItem> _result = new ArrayList<RoomItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final RoomItem _item;
            final String _tmpMacAddress;
            _tmpMacAddress = _cursor.getString(_cursorIndexOfMacAddress);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final boolean _tmpIsSelected;
            final int _tmpIsSelectedInt;
            _tmpIsSelectedInt = _cursor.getInt(_cursorIndexOfIsSelected);
            _tmpIsSelected = _tmpIsSelectedInt != 0;
            _item = new RoomItem(_tmpMacAddress,_tmpName,_tmpIsSelected);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed on each run. The statement has to survive for the next
          // invalidation.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query is returned once the Callable is garbage-collected, which ties its
        // lifetime to the LiveData that holds it.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<RoomItem> getSelectedRoomsData() {
    // Only rows stored with isSelected 1 match. Writes always store 1 or 0, so this is the same as
    // every selected item.
    final String _sql = "SELECT * FROM RoomItem WHERE isSelected = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[] {"RoomItem"}, false, new Callable<RoomItem>() {
      @Override
      public RoomItem call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
          final RoomItem _result;
          // moveToFirst takes just the first matching row. With several selected items and no
          // ORDER BY, which one comes back is not fixed.
          if(_cursor.moveToFirst()) {
            final String _tmpMacAddress;
            _tmpMacAddress = _cursor.getString(_cursorIndexOfMacAddress);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final boolean _tmpIsSelected;
            final int _tmpIsSelectedInt;
            _tmpIsSelectedInt = _cursor.getInt(_cursorIndexOfIsSelected);
            _tmpIsSelected = _tmpIsSelectedInt != 0;
            _result = new RoomItem(_tmpMacAddress,_tmpName,_tmpIsSelected);
          } else {
            // When no item is selected, the LiveData emits null instead of an empty object.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public void clearAll() {
    __db.assertNotSuspendingTransaction();
    // The compiled DELETE is borrowed here and given back in finally, after endTransaction has
    // run.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearAll.release(_stmt);
    }
  }

  @Override
  public void update(final RoomItem item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If no row has the item's macAddress, handle changes nothing and no error is raised.
      __updateAdapterOfRoomItem.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final RoomItem item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // This deletes by the item's macAddress. A missing row leaves the table unchanged.
      __deletionAdapterOfRoomItem.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
