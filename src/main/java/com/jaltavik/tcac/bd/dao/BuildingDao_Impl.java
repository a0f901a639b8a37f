/*
 * Stores BuildingItem rows in a SQLite table through Room, matching rows by macAddress, and reads
 * them back as a plain list, an observable LiveData list, or a single item. Each of save, delete,
 * update and clearAll runs its statement between beginTransaction and endTransaction on the shared
 * RoomDatabase and marks success only after the statement returns, so an exception ends the
 * transaction uncommitted. The read methods acquire a pooled RoomSQLiteQuery, run it with
 * DBUtil.query and map each cursor row to a BuildingItem by column name, turning the integer
 * isSelected column back into a boolean. The statement adapters are built once in the constructor
 * and reused by every later call.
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

import com.jaltavik.tcac.models.local.BuildingItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BuildingDao_Impl implements BuildingDao {
  // Every statement and query runs against this database, and loadLiveData also takes its
  // invalidation tracker from it.
  private final RoomDatabase __db;

  // INSERT OR REPLACE means saving an item whose key matches an existing row replaces that row
  // instead of failing.
  private final EntityInsertionAdapter __insertionAdapterOfBuildingItem;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfBuildingItem;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfBuildingItem;

  // One compiled statement is shared between clearAll calls, which take it with acquire and hand
  // it back with release.
  private final SharedSQLiteStatement __preparedStmtOfClearAll;

  public BuildingDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBuildingItem = new EntityInsertionAdapter<BuildingItem>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the bind indexes 1 to 5 used in bind below.
        return "INSERT OR REPLACE INTO `BuildingItem`(`macAddress`,`iP`,`wifiAdaperName`,`localApiHeaderToken`,`isSelected`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BuildingItem value) {
        // Each nullable string field is bound as SQL NULL instead of being passed to bindString.
        if (value.getMacAddress() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMacAddress());
        }
        if (value.getIP() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getIP());
        }
        if (value.getWifiAdaperName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getWifiAdaperName());
        }
        if (value.getLocalApiHeaderToken() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLocalApiHeaderToken());
        }
        final int _tmp;
        // SQLite has no boolean type, so true is stored as 1 and false as 0. The readers map any
        // nonzero value back to true.
        _tmp = value.isSelected() ? 1 : 0;
        stmt.bindLong(5, _tmp);
      }
    };
    this.__deletionAdapterOfBuildingItem = new EntityDeletionOrUpdateAdapter<BuildingItem>(__db) {
      @Override
      public String createQuery() {
        // Only the key is bound, so a row is deleted even when the item's other fields differ from
        // the stored ones. A null macAddress binds NULL, and `= NULL` matches no row in SQL.
        return "DELETE FROM `BuildingItem` WHERE `macAddress` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BuildingItem value) {
        if (value.getMacAddress() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMacAddress());
        }
      }
    };
    this.__updateAdapterOfBuildingItem = new EntityDeletionOrUpdateAdapter<BuildingItem>(__db) {
      @Override
      public String createQuery() {
        // Six placeholders: the first five overwrite every column and the sixth repeats macAddress
        // in the WHERE clause. The row is therefore found by the same key value that is written,
        // and update cannot move an item to a new key.
        return "UPDATE OR REPLACE `BuildingItem` SET `macAddress` = ?,`iP` = ?,`wifiAdaperName` = ?,`localApiHeaderToken` = ?,`isSelected` = ? WHERE `macAddress` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BuildingItem value) {
        if (value.getMacAddress() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMacAddress());
        }
        if (value.getIP() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getIP());
        }
        if (value.getWifiAdaperName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getWifiAdaperName());
        }
        if (value.getLocalApiHeaderToken() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLocalApiHeaderToken());
        }
        final int _tmp;
        _tmp = value.isSelected() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        // Parameter 6 feeds the WHERE clause and reads the same getter as parameter 1, which keeps
        // the two in step.
        if (value.getMacAddress() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getMacAddress());
        }
      }
    };
    this.__preparedStmtOfClearAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM BuildingItem";
        return _query;
      }
    };
  }

  @Override
  public void save(final BuildingItem buildingItem) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfBuildingItem.insert(buildingItem);
      // Success is marked only after the insert returns. If the insert throws, this line is
      // skipped and the finally block ends the transaction without committing.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final BuildingItem buildingItem) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the key and runs the DELETE. No matching row is not an error; nothing
      // changes.
      __deletionAdapterOfBuildingItem.handle(buildingItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final BuildingItem buildingItem) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfBuildingItem.handle(buildingItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction starts and released in the finally block
    // after it ends, so it goes back to the pool even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearAll.acquire();
    __db.beginTransaction();
    try {
      // With no WHERE clause this removes every row in the table.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearAll.release(_stmt);
    }
  }

  @Override
  public LiveData<List<BuildingItem>> loadLiveData() {
    final String _sql = "SELECT * FROM BuildingItem";
    // The query has no placeholders, so zero bind arguments are reserved.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The callable runs again whenever the BuildingItem table is invalidated, and the LiveData
    // then delivers a new list. The false argument runs the query outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"BuildingItem"}, false, new Callable<List<BuildingItem>>() {
      @Override
      public List<BuildingItem> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Columns are looked up by name once per run, and getColumnIndexOrThrow throws if one is
          // missing, so a schema mismatch fails here and not with a wrong value later.
          final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
          final int _cursorIndexOfIP = CursorUtil.getColumnIndexOrThrow(_cursor, "iP");
          final int _cursorIndexOfWifiAdaperName = CursorUtil.getColumnIndexOrThrow(_cursor, "wifiAdaperName");
          final int _cursorIndexOfLocalApiHeaderToken = CursorUtil.getColumnIndexOrThrow(_cursor, "localApiHeaderToken");
          final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
          // The list is sized to the row count. An empty table gives an empty list, never null.
          final List<BuildingItem> _result = new ArrayList<BuildingItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final BuildingItem _item;
            final String _tmpMacAddress;
            _tmpMacAddress = _cursor.getString(_cursorIndexOfMacAddress);
            final String _tmpIP;
            _tmpIP = _cursor.getString(_cursorIndexOfIP);
            final String _tmpWifiAdaperName;
            _tmpWifiAdaperName = _cursor.getString(_cursorIndexOfWifiAdaperName);
            final String _tmpLocalApiHeaderToken;
            _tmpLocalApiHeaderToken = _cursor.getString(_cursorIndexOfLocalApiHeaderToken);
            final boolean _tmpIsSelected;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsSelected);
            _tmpIsSelected = _tmp != 0;
            _item = new BuildingItem(_tmpMacAddress,_tmpIP,_tmpWifiAdaperName,_tmpLocalApiHeaderToken,_tmpIsSelected);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The query is rerun on each invalidation and so must stay bound for the life of the
        // callable. It is returned to the pool only when the callable is finalized.
        _statement.release();
      }
    });
  }

  @Override
  public List<BuildingItem> load() {
    final String _sql = "SELECT * FROM BuildingItem";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // This runs on the caller's thread and blocks until the cursor is returned.
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
      final int _cursorIndexOfIP = CursorUtil.getColumnIndexOrThrow(_cursor, "iP");
      final int _cursorIndexOfWifiAdaperName = CursorUtil.getColumnIndexOrThrow(_cursor, "wifiAdaperName");
      final int _cursorIndexOfLocalApiHeaderToken = CursorUtil.getColumnIndexOrThrow(_cursor, "localApiHeaderToken");
      final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
      final List<BuildingItem> _result = new ArrayList<BuildingItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BuildingItem _item;
        final String _tmpMacAddress;
        _tmpMacAddress = _cursor.getString(_cursorIndexOfMacAddress);
        final String _tmpIP;
        _tmpIP = _cursor.getString(_cursorIndexOfIP);
        final String _tmpWifiAdaperName;
        _tmpWifiAdaperName = _cursor.getString(_cursorIndexOfWifiAdaperName);
        final String _tmpLocalApiHeaderToken;
        _tmpLocalApiHeaderToken = _cursor.getString(_cursorIndexOfLocalApiHeaderToken);
        final boolean _tmpIsSelected;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsSelected);
        _tmpIsSelected = _tmp != 0;
        _item = new BuildingItem(_tmpMacAddress,_tmpIP,_tmpWifiAdaperName,_tmpLocalApiHeaderToken,_tmpIsSelected);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The cursor is closed before the query is released, and both happen even if mapping a row
      // throws.
      _statement.release();
    }
  }

  @Override
  public BuildingItem getBuildingItem(final String macAddress) {
    final String _sql = "SELECT * FROM BuildingItem WHERE macAddress=?";
    // One bind slot is reserved, for the macAddress placeholder.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null argument binds NULL, and `macAddress=NULL` matches no row, so the method then returns
    // null.
    if (macAddress == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, macAddress);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
      final int _cursorIndexOfIP = CursorUtil.getColumnIndexOrThrow(_cursor, "iP");
      final int _cursorIndexOfWifiAdaperName = CursorUtil.getColumnIndexOrThrow(_cursor, "wifiAdaperName");
      final int _cursorIndexOfLocalApiHeaderToken = CursorUtil.getColumnIndexOrThrow(_cursor, "localApiHeaderToken");
      final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
      final BuildingItem _result;
      // Only the first matching row is read and any later matches are ignored. No match yields
      // null, so callers must handle a missing item.
      if(_cursor.moveToFirst()) {
        final String _tmpMacAddress;
        _tmpMacAddress = _cursor.getString(_cursorIndexOfMacAddress);
        final String _tmpIP;
        _tmpIP = _cursor.getString(_cursorIndexOfIP);
        final String _tmpWifiAdaperName;
        _tmpWifiAdaperName = _cursor.getString(_cursorIndexOfWifiAdaperName);
        final String _tmpLocalApiHeaderToken;
        _tmpLocalApiHeaderToken = _cursor.getString(_cursorIndexOfLocalApiHeaderToken);
        final boolean _tmpIsSelected;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsSelected);
        _tmpIsSelected = _tmp != 0;
        _result = new BuildingItem(_tmpMacAddress,_tmpIP,_tmpWifiAdaperName,_tmpLocalApiHeaderToken,_tmpIsSelected);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
