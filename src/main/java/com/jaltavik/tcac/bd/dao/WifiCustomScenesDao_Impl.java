/*
 * Reads and writes scene rows of the WifiCustomScene table, each scoped to a wifiAdapterId and
 * keyed by a numeric id. The constructor builds an insert adapter, delete and update adapters
 * keyed on id, and one shared delete-by-id statement. The synchronous readers and getCustomScenes
 * all map cursor rows to WifiCustomScene with the same column steps. getCustomScenes returns
 * LiveData that reruns its query when the table is invalidated by any of the write methods here.
 * Every write checks for a suspending transaction first, then runs inside its own transaction that
 * is committed only if the statement succeeds.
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

import com.jaltavik.tcac.models.local.WifiCustomScene;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO for WifiCustomScene rows, written against the tables of TcacDatabase_Impl.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class WifiCustomScenesDao_Impl implements WifiCustomScenesDao {
  private final RoomDatabase __db;

  // The insert uses INSERT OR IGNORE: a row whose id already exists is skipped without error and
  // the stored row is kept unchanged.
  private final EntityInsertionAdapter<WifiCustomScene> __insertionAdapterOfWifiCustomScene;

  // The delete adapter matches on id alone, so the other fields of the passed scene have no effect
  // on which row goes.
  private final EntityDeletionOrUpdateAdapter<WifiCustomScene> __deletionAdapterOfWifiCustomScene;

  // The update adapter rewrites every column of the row whose id matches the scene's id.
  private final EntityDeletionOrUpdateAdapter<WifiCustomScene> __updateAdapterOfWifiCustomScene;

  // This statement backs deleteCustomScene(long) and is reused across calls through acquire and
  // release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteCustomScene;

  public WifiCustomScenesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWifiCustomScene = new EntityInsertionAdapter<WifiCustomScene>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `WifiCustomScene` (`id`,`name`,`mode`,`temperature`,`fan`,`isSelected`,`deviceIds`,`wifiAdapterId`,`deviceType`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WifiCustomScene value) {
        // Placeholders 1..9 must follow the column order in createQuery. Nullable boxed getters
        // bind SQL NULL when empty.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getMode() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMode());
        }
        if (value.getTemperature() == null) {
          stmt.bindNull(4);
        } else {
          // The temperature is widened to double for binding and read back with getFloat. A value
          // such as 22.5 is exact in float and round-trips unchanged.
          stmt.bindDouble(4, value.getTemperature());
        }
        if (value.getFan() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFan());
        }
        final int _tmp6;
        // The boolean is stored as the integer 1 or 0, which the WHERE isSelected = 1 filter in
        // getSelectedCustomScene depends on.
        _tmp6 = value.isSelected() ? 1 : 0;
        stmt.bindLong(6, _tmp6);
        if (value.getDeviceIds() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDeviceIds());
        }
        if (value.getWifiAdapterId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getWifiAdapterId());
        }
        if (value.getDeviceType() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDeviceType());
        }
      }
    };
    this.__deletionAdapterOfWifiCustomScene = new EntityDeletionOrUpdateAdapter<WifiCustomScene>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `WifiCustomScene` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WifiCustomScene value) {
        if (value.getId() == null) {
          // With a null id the clause becomes id = NULL, which is never true in SQL, so nothing is
          // deleted.
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfWifiCustomScene = new EntityDeletionOrUpdateAdapter<WifiCustomScene>(__db) {
      @Override
      public String createQuery() {
        // Placeholder 1 sets id and placeholder 10 selects the row. Both come from getId, so the
        // id never changes. OR REPLACE resolves a constraint conflict by removing the conflicting
        // row.
        return "UPDATE OR REPLACE `WifiCustomScene` SET `id` = ?,`name` = ?,`mode` = ?,`temperature` = ?,`fan` = ?,`isSelected` = ?,`deviceIds` = ?,`wifiAdapterId` = ?,`deviceType` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WifiCustomScene value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getMode() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMode());
        }
        if (value.getTemperature() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindDouble(4, value.getTemperature());
        }
        if (value.getFan() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFan());
        }
        final int _tmp6;
        _tmp6 = value.isSelected() ? 1 : 0;
        stmt.bindLong(6, _tmp6);
        if (value.getDeviceIds() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDeviceIds());
        }
        if (value.getWifiAdapterId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getWifiAdapterId());
        }
        if (value.getDeviceType() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDeviceType());
        }
        // This binds the WHERE id parameter, the tenth placeholder, which is separate from the SET
        // id value bound first.
        if (value.getId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getId());
        }
      }
    };
    this.__preparedStmtOfDeleteCustomScene = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM WifiCustomScene WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public void addCustomScene(final WifiCustomScene customScene) {
    // The assert rejects calls made from a suspending transaction before any write begins.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The insert's result is not used, so a row ignored because of a duplicate id gives no sign
      // to the caller.
      __insertionAdapterOfWifiCustomScene.insert(customScene);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<WifiCustomScene> getSelectedCustomScene(final String wifiAdapterId) {
    // The result can hold several selected scenes for one adapter, because nothing in this query
    // limits it to a single row.
    final String _sql = "SELECT * FROM WifiCustomScene WHERE isSelected = 1 AND wifiAdapterId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null wifiAdapterId binds NULL, and wifiAdapterId = NULL matches no rows, so the result is
    // an empty list rather than the rows with a null adapter id.
    if (wifiAdapterId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, wifiAdapterId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // getColumnIndexOrThrow throws if a column is missing, so a renamed or removed column fails
      // here instead of yielding wrong values.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
      final int _cursorIndexOfTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "temperature");
      final int _cursorIndexOfFan = CursorUtil.getColumnIndexOrThrow(_cursor, "fan");
      final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
      final int _cursorIndexOfDeviceIds = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceIds");
      final int _cursorIndexOfWifiAdapterId = CursorUtil.getColumnIndexOrThrow(_cursor, "wifiAdapterId");
      final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceType");
      // The list is presized from the row count. With no matching rows it is returned empty, never
      // null.
      final List<WifiCustomScene> _result = new ArrayList<WifiCustomScene>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WifiCustomScene _item;
        final Long _tmpId;
        // id and temperature go through isNull so that NULL becomes a null boxed value; getLong or
        // getFloat would return 0 instead.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpMode;
        _tmpMode = _cursor.getString(_cursorIndexOfMode);
        final Float _tmpTemperature;
        if (_cursor.isNull(_cursorIndexOfTemperature)) {
          _tmpTemperature = null;
        } else {
          _tmpTemperature = _cursor.getFloat(_cursorIndexOfTemperature);
        }
        final String _tmpFan;
        _tmpFan = _cursor.getString(_cursorIndexOfFan);
        final boolean _tmpIsSelected;
        final int _tmpIsSelectedInt;
        _tmpIsSelectedInt = _cursor.getInt(_cursorIndexOfIsSelected);
        // Any nonzero stored value reads as true. For example, a stored 2 becomes true even though
        // writes only store 1 or 0.
        _tmpIsSelected = _tmpIsSelectedInt != 0;
        final String _tmpDeviceIds;
        _tmpDeviceIds = _cursor.getString(_cursorIndexOfDeviceIds);
        final String _tmpWifiAdapterId;
        _tmpWifiAdapterId = _cursor.getString(_cursorIndexOfWifiAdapterId);
        final String _tmpDeviceType;
        _tmpDeviceType = _cursor.getString(_cursorIndexOfDeviceType);
        _item = new WifiCustomScene(_tmpId,_tmpName,_tmpMode,_tmpTemperature,_tmpFan,_tmpIsSelected,_tmpDeviceIds,_tmpWifiAdapterId,_tmpDeviceType);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The cursor is closed and then the pooled query released in finally, so both happen even
      // when mapping throws.
      _statement.release();
    }
  }

  @Override
  public List<WifiCustomScene> getScenesByWifiAdapterId(final String wifiAdapterId) {
    // This runs the same query as getCustomScenes but returns a one-time snapshot, ordered with
    // the highest id first.
    final String _sql = "SELECT * FROM WifiCustomScene WHERE wifiAdapterId = ? ORDER BY id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (wifiAdapterId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, wifiAdapterId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
      final int _cursorIndexOfTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "temperature");
      final int _cursorIndexOfFan = CursorUtil.getColumnIndexOrThrow(_cursor, "fan");
      final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
      final int _cursorIndexOfDeviceIds = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceIds");
      final int _cursorIndexOfWifiAdapterId = CursorUtil.getColumnIndexOrThrow(_cursor, "wifiAdapterId");
      final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceType");
      final List<WifiCustomScene> _result = new ArrayList<WifiCustomScene>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WifiCustomScene _item;
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpMode;
        _tmpMode = _cursor.getString(_cursorIndexOfMode);
        final Float _tmpTemperature;
        if (_cursor.isNull(_cursorIndexOfTemperature)) {
          _tmpTemperature = null;
        } else {
          _tmpTemperature = _cursor.getFloat(_cursorIndexOfTemperature);
        }
        final String _tmpFan;
        _tmpFan = _cursor.getString(_cursorIndexOfFan);
        final boolean _tmpIsSelected;
        final int _tmpIsSelectedInt;
        _tmpIsSelectedInt = _cursor.getInt(_cursorIndexOfIsSelected);
        _tmpIsSelected = _tmpIsSelectedInt != 0;
        final String _tmpDeviceIds;
        _tmpDeviceIds = _cursor.getString(_cursorIndexOfDeviceIds);
        final String _tmpWifiAdapterId;
        _tmpWifiAdapterId = _cursor.getString(_cursorIndexOfWifiAdapterId);
        final String _tmpDeviceType;
        _tmpDeviceType = _cursor.getString(_cursorIndexOfDeviceType);
        _item = new WifiCustomScene(_tmpId,_tmpName,_tmpMode,_tmpTemperature,_tmpFan,_tmpIsSelected,_tmpDeviceIds,_tmpWifiAdapterId,_tmpDeviceType);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<WifiCustomScene>> getCustomScenes(final String wifiAdapterId) {
    final String _sql = "SELECT * FROM WifiCustomScene WHERE wifiAdapterId = ? ORDER BY id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (wifiAdapterId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, wifiAdapterId);
    }
    // The LiveData observes only the WifiCustomScene table. Any write to it reruns the query with
    // the adapter id bound at creation.
    return __db.getInvalidationTracker().createLiveData(new String[] {"WifiCustomScene"}, false, new Callable<List<WifiCustomScene>>() {
      @Override
      public List<WifiCustomScene> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
          final int _cursorIndexOfTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "temperature");
          final int _cursorIndexOfFan = CursorUtil.getColumnIndexOrThrow(_cursor, "fan");
          final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
          final int _cursorIndexOfDeviceIds = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceIds");
          final int _cursorIndexOfWifiAdapterId = CursorUtil.getColumnIndexOrThrow(_cursor, "wifiAdapterId");
          final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceType");
          final List<WifiCustomScene> _result = new ArrayList<WifiCustomScene>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final WifiCustomScene _item;
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpMode;
            _tmpMode = _cursor.getString(_cursorIndexOfMode);
            final Float _tmpTemperature;
            if (_cursor.isNull(_cursorIndexOfTemperature)) {
              _tmpTemperature = null;
            } else {
              _tmpTemperature = _cursor.getFloat(_cursorIndexOfTemperature);
            }
            final String _tmpFan;
            _tmpFan = _cursor.getString(_cursorIndexOfFan);
            final boolean _tmpIsSelected;
            final int _tmpIsSelectedInt;
            _tmpIsSelectedInt = _cursor.getInt(_cursorIndexOfIsSelected);
            _tmpIsSelected = _tmpIsSelectedInt != 0;
            final String _tmpDeviceIds;
            _tmpDeviceIds = _cursor.getString(_cursorIndexOfDeviceIds);
            final String _tmpWifiAdapterId;
            _tmpWifiAdapterId = _cursor.getString(_cursorIndexOfWifiAdapterId);
            final String _tmpDeviceType;
            _tmpDeviceType = _cursor.getString(_cursorIndexOfDeviceType);
            _item = new WifiCustomScene(_tmpId,_tmpName,_tmpMode,_tmpTemperature,_tmpFan,_tmpIsSelected,_tmpDeviceIds,_tmpWifiAdapterId,_tmpDeviceType);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed per run. The statement has to stay bound for later reruns.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled statement is released only when this callable is garbage collected.
        _statement.release();
      }
    });
  }

  @Override
  public void deleteCustomScene(final WifiCustomScene customScene) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The delete is routed through the id-keyed adapter, so it behaves the same as
      // deleteCustomScene(long) with that scene's id.
      __deletionAdapterOfWifiCustomScene.handle(customScene);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteCustomScene(final long id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCustomScene.acquire();
    // The id is bound before the transaction starts, and a nonexistent id deletes nothing without
    // error.
    _stmt.bindLong(1, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is released after endTransaction in finally, so the shared statement goes
      // back even when the delete throws.
      __preparedStmtOfDeleteCustomScene.release(_stmt);
    }
  }

  @Override
  public void updateCustomScene(final WifiCustomScene customScene) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If no row has this id, zero rows are affected. The scene is not inserted, and the
      // transaction still commits.
      __updateAdapterOfWifiCustomScene.handle(customScene);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public WifiCustomScene getCustomScene(final long id) {
    final String _sql = "SELECT * FROM WifiCustomScene WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
      final int _cursorIndexOfTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "temperature");
      final int _cursorIndexOfFan = CursorUtil.getColumnIndexOrThrow(_cursor, "fan");
      final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
      final int _cursorIndexOfDeviceIds = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceIds");
      final int _cursorIndexOfWifiAdapterId = CursorUtil.getColumnIndexOrThrow(_cursor, "wifiAdapterId");
      final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceType");
      final WifiCustomScene _result;
      // Only the first row is mapped, and a missing id returns null. Since the query filters by
      // id, at most one row is expected.
      if(_cursor.moveToFirst()) {
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpMode;
        _tmpMode = _cursor.getString(_cursorIndexOfMode);
        final Float _tmpTemperature;
        if (_cursor.isNull(_cursorIndexOfTemperature)) {
          _tmpTemperature = null;
        } else {
          _tmpTemperature = _cursor.getFloat(_cursorIndexOfTemperature);
        }
        final String _tmpFan;
        _tmpFan = _cursor.getString(_cursorIndexOfFan);
        final boolean _tmpIsSelected;
        final int _tmpIsSelectedInt;
        _tmpIsSelectedInt = _cursor.getInt(_cursorIndexOfIsSelected);
        _tmpIsSelected = _tmpIsSelectedInt != 0;
        final String _tmpDeviceIds;
        _tmpDeviceIds = _cursor.getString(_cursorIndexOfDeviceIds);
        final String _tmpWifiAdapterId;
        _tmpWifiAdapterId = _cursor.getString(_cursorIndexOfWifiAdapterId);
        final String _tmpDeviceType;
        _tmpDeviceType = _cursor.getString(_cursorIndexOfDeviceType);
        _result = new WifiCustomScene(_tmpId,_tmpName,_tmpMode,_tmpTemperature,_tmpFan,_tmpIsSelected,_tmpDeviceIds,_tmpWifiAdapterId,_tmpDeviceType);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The cursor is closed before the statement is released, the same order the other
      // synchronous readers use.
      _statement.release();
    }
  }
}
