/*
 * Reads and writes LocalOtherDevices rows through the RoomDatabase passed to the constructor. The
 * constructor builds three entity adapters (insert, update, delete) and one shared clear-all
 * statement once. Each write method then runs exactly one of them inside its own transaction on
 * that database. The read methods borrow a pooled query on every call, map each cursor row to a
 * LocalOtherDevices by column name, and release the cursor and the query in finally. All five
 * columns are text and travel as String: a null field is bound as SQL NULL and read back as null.
 */
package com.jaltavik.tcac.bd.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.jaltavik.tcac.models.local.LocalOtherDevices;

import java.util.ArrayList;
import java.util.List;

/**
 * Room DAO for LocalOtherDevices rows, written against the tables of TcacDatabase_Impl.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class LocalOtherDeviceDao_Impl implements LocalOtherDeviceDao {
  // Every adapter, statement and query below is bound to this database, and all transactions begin
  // and end on it.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<LocalOtherDevices> __insertionAdapterOfLocalOtherDevices;

  private final EntityDeletionOrUpdateAdapter<LocalOtherDevices> __updateAdapterOfLocalOtherDevices;

  private final EntityDeletionOrUpdateAdapter<LocalOtherDevices> __deletionAdapterOfLocalOtherDevices;

  private final SharedSQLiteStatement __preparedStmtOfClearAll;

  public LocalOtherDeviceDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The adapter compiles its INSERT once. It then binds and runs it for each entity passed to
    // insert.
    this.__insertionAdapterOfLocalOtherDevices = new EntityInsertionAdapter<LocalOtherDevices>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation throw instead of overwriting a row. Because save
        // never reaches setTransactionSuccessful in that case, the failed insert is rolled back.
        return "INSERT OR ABORT INTO `LocalOtherDevices` (`otherDevicesId`,`macAddress`,`saveName`,`DevicesLocalType`,`json`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocalOtherDevices value) {
        // Each nullable getter goes either to bindNull or to bindString. The placeholder numbers
        // follow the column order in createQuery, so adding or reordering a column means changing
        // both together.
        if (value.getOtherDevicesId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getOtherDevicesId());
        }
        if (value.getMacAddress() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMacAddress());
        }
        if (value.getSaveName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSaveName());
        }
        if (value.getDevicesLocalType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDevicesLocalType());
        }
        if (value.getJson() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getJson());
        }
      }
    };
    this.__updateAdapterOfLocalOtherDevices = new EntityDeletionOrUpdateAdapter<LocalOtherDevices>(__db) {
      @Override
      public String createQuery() {
        // Slot 1 sets otherDevicesId and slot 6 selects the row, and both come from the same
        // object, so update never moves a row to a new otherDevicesId. With OR REPLACE, a
        // uniqueness clash with some other row deletes that other row instead of failing.
        return "UPDATE OR REPLACE `LocalOtherDevices` SET `otherDevicesId` = ?,`macAddress` = ?,`saveName` = ?,`DevicesLocalType` = ?,`json` = ? WHERE `otherDevicesId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocalOtherDevices value) {
        if (value.getOtherDevicesId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getOtherDevicesId());
        }
        if (value.getMacAddress() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMacAddress());
        }
        if (value.getSaveName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSaveName());
        }
        if (value.getDevicesLocalType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDevicesLocalType());
        }
        if (value.getJson() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getJson());
        }
        // Slot 6 feeds the WHERE clause. A null id turns it into `= NULL`, which SQL never treats
        // as true, so nothing is updated.
        if (value.getOtherDevicesId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getOtherDevicesId());
        }
      }
    };
    this.__deletionAdapterOfLocalOtherDevices = new EntityDeletionOrUpdateAdapter<LocalOtherDevices>(__db) {
      @Override
      public String createQuery() {
        // The row is matched only on otherDevicesId. The item's other fields play no part in which
        // row is removed.
        return "DELETE FROM `LocalOtherDevices` WHERE `otherDevicesId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocalOtherDevices value) {
        if (value.getOtherDevicesId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getOtherDevicesId());
        }
      }
    };
    this.__preparedStmtOfClearAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every row in the table is removed.
        final String _query = "DELETE FROM LocalOtherDevices";
        return _query;
      }
    };
  }

  @Override
  public void save(final LocalOtherDevices localOtherDevices) {
    // This throws when called inside a suspending transaction. The plain transaction that follows
    // then wraps the single insert.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfLocalOtherDevices.insert(localOtherDevices);
      // This line is reached only when the insert returned normally. Without it, endTransaction
      // would roll the insert back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<LocalOtherDevices> load() {
    final String _sql = "SELECT * FROM LocalOtherDevices";
    // The query is borrowed from a pool with zero bind arguments and handed back in finally, after
    // the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Column positions are looked up once by name, before the loop. A missing column throws
      // IllegalArgumentException instead of silently reading the wrong field.
      final int _cursorIndexOfOtherDevicesId = CursorUtil.getColumnIndexOrThrow(_cursor, "otherDevicesId");
      final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
      final int _cursorIndexOfSaveName = CursorUtil.getColumnIndexOrThrow(_cursor, "saveName");
      final int _cursorIndexOfDevicesLocalType = CursorUtil.getColumnIndexOrThrow(_cursor, "DevicesLocalType");
      final int _cursorIndexOfJson = CursorUtil.getColumnIndexOrThrow(_cursor, "json");
      // The list is presized from the row count. An empty table gives an empty list, never null.
      final List<LocalOtherDevices> _result = new ArrayList<LocalOtherDevices>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LocalOtherDevices _item;
        final String _tmpOtherDevicesId;
        _tmpOtherDevicesId = _cursor.getString(_cursorIndexOfOtherDevicesId);
        final String _tmpMacAddress;
        _tmpMacAddress = _cursor.getString(_cursorIndexOfMacAddress);
        final String _tmpSaveName;
        _tmpSaveName = _cursor.getString(_cursorIndexOfSaveName);
        final String _tmpDevicesLocalType;
        _tmpDevicesLocalType = _cursor.getString(_cursorIndexOfDevicesLocalType);
        final String _tmpJson;
        _tmpJson = _cursor.getString(_cursorIndexOfJson);
        // The constructor arguments follow the column order id, mac, name, type, json. Swapping
        // two String columns would still compile but would fill the wrong fields.
        _item = new LocalOtherDevices(_tmpOtherDevicesId,_tmpMacAddress,_tmpSaveName,_tmpDevicesLocalType,_tmpJson);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<LocalOtherDevices> getList(final String macAddress) {
    // Binding null makes the filter `macAddress = NULL`, which never matches. So getList(null)
    // returns an empty list rather than the rows whose macAddress is NULL.
    final String _sql = "SELECT * FROM LocalOtherDevices WHERE macAddress = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (macAddress == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, macAddress);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfOtherDevicesId = CursorUtil.getColumnIndexOrThrow(_cursor, "otherDevicesId");
      final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
      final int _cursorIndexOfSaveName = CursorUtil.getColumnIndexOrThrow(_cursor, "saveName");
      final int _cursorIndexOfDevicesLocalType = CursorUtil.getColumnIndexOrThrow(_cursor, "DevicesLocalType");
      final int _cursorIndexOfJson = CursorUtil.getColumnIndexOrThrow(_cursor, "json");
      final List<LocalOtherDevices> _result = new ArrayList<LocalOtherDevices>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LocalOtherDevices _item;
        final String _tmpOtherDevicesId;
        _tmpOtherDevicesId = _cursor.getString(_cursorIndexOfOtherDevicesId);
        final String _tmpMacAddress;
        _tmpMacAddress = _cursor.getString(_cursorIndexOfMacAddress);
        final String _tmpSaveName;
        _tmpSaveName = _cursor.getString(_cursorIndexOfSaveName);
        final String _tmpDevicesLocalType;
        _tmpDevicesLocalType = _cursor.getString(_cursorIndexOfDevicesLocalType);
        final String _tmpJson;
        _tmpJson = _cursor.getString(_cursorIndexOfJson);
        _item = new LocalOtherDevices(_tmpOtherDevicesId,_tmpMacAddress,_tmpSaveName,_tmpDevicesLocalType,_tmpJson);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void clearAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is compiled once and reused. It is acquired before the transaction and
    // released after endTransaction, so later calls can take it again.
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
  public void update(final LocalOtherDevices item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds this item and runs the UPDATE. If no row has its otherDevicesId, nothing
      // changes and no error is raised.
      __updateAdapterOfLocalOtherDevices.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final LocalOtherDevices item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Only the row whose otherDevicesId equals the item's is removed. A missing row is not an
      // error.
      __deletionAdapterOfLocalOtherDevices.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
