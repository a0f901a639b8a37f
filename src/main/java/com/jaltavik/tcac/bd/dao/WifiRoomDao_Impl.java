/*
 * Stores and reads WifiRoomItem rows: each write runs one prepared statement inside its own
 * transaction, and each read turns cursor rows back into WifiRoomItem objects column by column.
 * The constructor builds the insert, update and delete adapters and the shared clearAll statement
 * once, and every later call reuses them against the same __db. Reads filter by macAddress or by
 * id. loadLiveData hands its query to the invalidation tracker, so observers get a fresh list
 * after writes to the table. The other methods run at once on the calling thread and refuse to run
 * inside a suspending transaction.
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

import com.jaltavik.tcac.models.local.WifiRoomItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO for WifiRoomItem rows, written against the tables of TcacDatabase_Impl.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class WifiRoomDao_Impl implements WifiRoomDao {
  // Database that every statement and transaction runs on; the adapters below compile their SQL
  // against it.
  private final RoomDatabase __db;

  // Inserts with OR ABORT, so a clash with an existing key or unique value raises a constraint
  // error instead of overwriting.
  private final EntityInsertionAdapter<WifiRoomItem> __insertionAdapterOfWifiRoomItem;

  // Rewrites every column of the row whose id matches the item's id.
  private final EntityDeletionOrUpdateAdapter<WifiRoomItem> __updateAdapterOfWifiRoomItem;

  // Removes the row whose id matches; no other field of the item is read.
  private final EntityDeletionOrUpdateAdapter<WifiRoomItem> __deletionAdapterOfWifiRoomItem;

  // One compiled DELETE by macAddress, reused across clearAll calls through acquire and release.
  private final SharedSQLiteStatement __preparedStmtOfClearAll;

  public WifiRoomDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWifiRoomItem = new EntityInsertionAdapter<WifiRoomItem>(__db) {
      @Override
      public String createQuery() {
        // `index` is backtick-quoted because INDEX is an SQL keyword; placeholders 1 to 6 follow
        // this column order, and bind must match it.
        return "INSERT OR ABORT INTO `WifiRoomItem` (`id`,`index`,`macAddress`,`Name`,`devices`,`isSelected`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WifiRoomItem value) {
        // Each nullable getter is checked first, because unboxing a null Long for bindLong would
        // throw.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getIndex() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getIndex());
        }
        if (value.getMacAddress() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMacAddress());
        }
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        if (value.getDevices() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDevices());
        }
        final int _tmp6;
        // Booleans are stored as integers, true as 1 and false as 0; reads turn any non-zero value
        // back into true.
        _tmp6 = value.isSelected() ? 1 : 0;
        stmt.bindLong(6, _tmp6);
      }
    };
    this.__updateAdapterOfWifiRoomItem = new EntityDeletionOrUpdateAdapter<WifiRoomItem>(__db) {
      @Override
      public String createQuery() {
        // The id placeholder appears twice: 1 sets the column and 7 picks the row, so for id 5
        // both bind 5 and the key is rewritten to itself. OR REPLACE makes a uniqueness clash
        // delete the other row instead of aborting.
        return "UPDATE OR REPLACE `WifiRoomItem` SET `id` = ?,`index` = ?,`macAddress` = ?,`Name` = ?,`devices` = ?,`isSelected` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WifiRoomItem value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getIndex() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getIndex());
        }
        if (value.getMacAddress() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMacAddress());
        }
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        if (value.getDevices() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDevices());
        }
        final int _tmp6;
        _tmp6 = value.isSelected() ? 1 : 0;
        stmt.bindLong(6, _tmp6);
        // Binds the WHERE key; a null id becomes id = NULL, which matches no row, so the update
        // changes nothing.
        if (value.getId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getId());
        }
      }
    };
    this.__deletionAdapterOfWifiRoomItem = new EntityDeletionOrUpdateAdapter<WifiRoomItem>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `WifiRoomItem` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WifiRoomItem value) {
        // As in update, a null id matches no row and nothing is deleted.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    this.__preparedStmtOfClearAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The shared statement keeps this one placeholder, bound fresh on each clearAll.
        final String _query = "DELETE FROM WifiRoomItem WHERE macAddress = ?";
        return _query;
      }
    };
  }

  @Override
  public void save(final WifiRoomItem roomItem) {
    // Fails fast when called inside a suspending transaction, where this blocking call must not
    // run.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If insert throws, setTransactionSuccessful is skipped, and endTransaction rolls the insert
      // back before the exception propagates.
      __insertionAdapterOfWifiRoomItem.insert(roomItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<WifiRoomItem> load(final String macAddress) {
    final String _sql = "SELECT * FROM WifiRoomItem WHERE macAddress = ?";
    // Takes a pooled query object sized for one argument; the release in the finally block returns
    // it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null macAddress binds NULL, and macAddress = NULL is never true, so the result is an empty
    // list.
    if (macAddress == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, macAddress);
    }
    __db.assertNotSuspendingTransaction();
    // false reads the cursor as the database returns it instead of copying it into memory first.
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Column positions are looked up by name once, so the column order of SELECT * does not
      // matter; a missing column throws before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
      final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "Name");
      final int _cursorIndexOfDevices = CursorUtil.getColumnIndexOrThrow(_cursor, "devices");
      final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
      // Presized to the row count; with no matching rows the loop never runs and an empty list,
      // not null, is returned.
      final List<WifiRoomItem> _result = new ArrayList<WifiRoomItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WifiRoomItem _item;
        final Long _tmpId;
        // id and index map to boxed types, so SQL NULL is checked explicitly; getLong alone would
        // not give null.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final Integer _tmpIndex;
        if (_cursor.isNull(_cursorIndexOfIndex)) {
          _tmpIndex = null;
        } else {
          _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
        }
        final String _tmpMacAddress;
        // getString gives null for a NULL column, so the string fields need no check.
        _tmpMacAddress = _cursor.getString(_cursorIndexOfMacAddress);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpDevices;
        _tmpDevices = _cursor.getString(_cursorIndexOfDevices);
        final boolean _tmpIsSelected;
        final int _tmpIsSelectedInt;
        _tmpIsSelectedInt = _cursor.getInt(_cursorIndexOfIsSelected);
        // Any non-zero stored value, such as 2, reads as true.
        _tmpIsSelected = _tmpIsSelectedInt != 0;
        _item = new WifiRoomItem(_tmpId,_tmpIndex,_tmpMacAddress,_tmpName,_tmpDevices,_tmpIsSelected);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both the cursor and the pooled query are freed even when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<WifiRoomItem>> loadLiveData(final String macAddress) {
    final String _sql = "SELECT * FROM WifiRoomItem WHERE macAddress = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (macAddress == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, macAddress);
    }
    // Observers get a first result and a fresh one after each change to WifiRoomItem; false means
    // the query runs outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"WifiRoomItem"}, false, new Callable<List<WifiRoomItem>>() {
      @Override
      public List<WifiRoomItem> call() throws Exception {
        // Runs on Room's query executor each time the table is invalidated, reusing the statement
        // that was bound once above.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
          final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "Name");
          final int _cursorIndexOfDevices = CursorUtil.getColumnIndexOrThrow(_cursor, "devices");
          final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
          final List<WifiRoomItem> _result = new ArrayList<WifiRoomItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final WifiRoomItem _item;
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            final Integer _tmpIndex;
            if (_cursor.isNull(_cursorIndexOfIndex)) {
              _tmpIndex = null;
            } else {
              _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
            }
            final String _tmpMacAddress;
            _tmpMacAddress = _cursor.getString(_cursorIndexOfMacAddress);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpDevices;
            _tmpDevices = _cursor.getString(_cursorIndexOfDevices);
            final boolean _tmpIsSelected;
            final int _tmpIsSelectedInt;
            _tmpIsSelectedInt = _cursor.getInt(_cursorIndexOfIsSelected);
            _tmpIsSelected = _tmpIsSelectedInt != 0;
            _item = new WifiRoomItem(_tmpId,_tmpIndex,_tmpMacAddress,_tmpName,_tmpDevices,_tmpIsSelected);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement must outlive every rerun, so it goes back to the pool only when this
        // callable is finalized.
        _statement.release();
      }
    });
  }

  @Override
  public WifiRoomItem load(final long id) {
    final String _sql = "SELECT * FROM WifiRoomItem WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id is a primitive long, so no null branch is needed.
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
      final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "Name");
      final int _cursorIndexOfDevices = CursorUtil.getColumnIndexOrThrow(_cursor, "devices");
      final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
      final WifiRoomItem _result;
      // Only the first row is mapped; with no row, for example load(42) when no id 42 exists, the
      // result is null.
      if(_cursor.moveToFirst()) {
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final Integer _tmpIndex;
        if (_cursor.isNull(_cursorIndexOfIndex)) {
          _tmpIndex = null;
        } else {
          _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
        }
        final String _tmpMacAddress;
        _tmpMacAddress = _cursor.getString(_cursorIndexOfMacAddress);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpDevices;
        _tmpDevices = _cursor.getString(_cursorIndexOfDevices);
        final boolean _tmpIsSelected;
        final int _tmpIsSelectedInt;
        _tmpIsSelectedInt = _cursor.getInt(_cursorIndexOfIsSelected);
        _tmpIsSelected = _tmpIsSelectedInt != 0;
        _result = new WifiRoomItem(_tmpId,_tmpIndex,_tmpMacAddress,_tmpName,_tmpDevices,_tmpIsSelected);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void clearAll(final String macAddress) {
    __db.assertNotSuspendingTransaction();
    // Borrows the shared compiled statement; the release in finally hands it back for the next
    // call.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearAll.acquire();
    // A null macAddress binds NULL and deletes no rows.
    if (macAddress == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, macAddress);
    }
    __db.beginTransaction();
    try {
      // Deletes every row with that macAddress; the affected count is not returned.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearAll.release(_stmt);
    }
  }

  @Override
  public void update(final WifiRoomItem item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the update for this one item; the row count it returns is not used.
      __updateAdapterOfWifiRoomItem.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final WifiRoomItem item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same transaction pattern as update: a failure rolls back and success commits the delete.
      __deletionAdapterOfWifiRoomItem.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
