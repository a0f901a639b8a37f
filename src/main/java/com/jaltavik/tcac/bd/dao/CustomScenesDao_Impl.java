/*
 * Reads and writes CustomScene rows. Every write opens its own transaction around a statement or
 * adapter prepared once in the constructor, so a failure rolls back only that write. Every read
 * acquires a pooled query, decodes each row column by column in the same steps (mode and fan speed
 * through the converters, isSelected from 0/1) and then releases the query. The exception is
 * getCustomScenes, whose LiveData keeps its query so it can re-run after each change to the table.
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

import by.melvono.blemodule.models.FanSpeed;
import by.melvono.blemodule.models.RemoteMode;
import com.jaltavik.tcac.bd.FanSpeedConverter;
import com.jaltavik.tcac.bd.RemoteModeTypeConverter;
import com.jaltavik.tcac.models.local.CustomScene;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO for CustomScene rows, written against the tables of TcacDatabase_Impl.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CustomScenesDao_Impl implements CustomScenesDao {
  // The database behind every statement, transaction and LiveData in this class.
  private final RoomDatabase __db;

  // Built once and reused for every addCustomScene call; it prepares the insert and binds one
  // scene per call.
  private final EntityInsertionAdapter<CustomScene> __insertionAdapterOfCustomScene;

  // Matches rows by id alone, so the other fields of the scene passed in play no part in a delete.
  private final EntityDeletionOrUpdateAdapter<CustomScene> __deletionAdapterOfCustomScene;

  // Rewrites every column of the row whose id matches, including the id itself.
  private final EntityDeletionOrUpdateAdapter<CustomScene> __updateAdapterOfCustomScene;

  // One DELETE-by-MAC statement kept for reuse. acquire hands it out and release returns it, and a
  // new one is compiled if it is already in use.
  private final SharedSQLiteStatement __preparedStmtOfDeleteCustomScenesByMacAddress;

  // Converts FanSpeed to the string stored in the fanSpeed column and back; one instance serves
  // inserts, updates and all reads.
  private final FanSpeedConverter __fanSpeedConverter = new FanSpeedConverter();

  // Plays the same role for RemoteMode and the mode column.
  private final RemoteModeTypeConverter __remoteModeTypeConverter = new RemoteModeTypeConverter();

  public CustomScenesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCustomScene = new EntityInsertionAdapter<CustomScene>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE means a row that would break a table constraint is skipped without error,
        // leaving the existing row unchanged. Placeholders 1 to 7 follow this column order, which
        // the bind indices below must match.
        return "INSERT OR IGNORE INTO `CustomScene` (`id`,`name`,`mode`,`temperature`,`fanSpeed`,`isSelected`,`macAddress`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CustomScene value) {
        // A null id is bound as SQL NULL rather than skipped, so every placeholder is always
        // filled.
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
        final String _tmp3;
        // The converter decides the stored text. If it returns null the column gets NULL, and
        // later reads pass that null back to stringToObjects.
        _tmp3 = __remoteModeTypeConverter.objectsToString(value.getMode());
        if (_tmp3 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp3);
        }
        // Temperature is a primitive float, so it is always bound and never stored as NULL.
        stmt.bindDouble(4, value.getTemperature());
        final String _tmp5;
        _tmp5 = __fanSpeedConverter.objectsToString(value.getFanSpeed());
        if (_tmp5 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp5);
        }
        final int _tmp6;
        // Booleans are stored as integers, true as 1 and false as 0; reads treat any nonzero value
        // as true.
        _tmp6 = value.getSelected() ? 1 : 0;
        stmt.bindLong(6, _tmp6);
        if (value.getRoomMacAddress() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getRoomMacAddress());
        }
      }
    };
    this.__deletionAdapterOfCustomScene = new EntityDeletionOrUpdateAdapter<CustomScene>(__db) {
      @Override
      public String createQuery() {
        // Only the id is bound. A scene with a null id compares as id = NULL, which SQL never
        // treats as true, so nothing is deleted.
        return "DELETE FROM `CustomScene` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CustomScene value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfCustomScene = new EntityDeletionOrUpdateAdapter<CustomScene>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR REPLACE means that if the new values clash with a constraint on another row,
        // that row is removed so the update can go through. The eighth placeholder is the WHERE
        // id.
        return "UPDATE OR REPLACE `CustomScene` SET `id` = ?,`name` = ?,`mode` = ?,`temperature` = ?,`fanSpeed` = ?,`isSelected` = ?,`macAddress` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CustomScene value) {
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
        final String _tmp3;
        _tmp3 = __remoteModeTypeConverter.objectsToString(value.getMode());
        if (_tmp3 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp3);
        }
        stmt.bindDouble(4, value.getTemperature());
        final String _tmp5;
        _tmp5 = __fanSpeedConverter.objectsToString(value.getFanSpeed());
        if (_tmp5 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp5);
        }
        final int _tmp6;
        _tmp6 = value.getSelected() ? 1 : 0;
        stmt.bindLong(6, _tmp6);
        if (value.getRoomMacAddress() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getRoomMacAddress());
        }
        // Placeholder 8 reuses the id bound at placeholder 1. For example, scene 5 becomes SET id
        // = 5 ... WHERE id = 5, so the row keeps its id.
        if (value.getId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getId());
        }
      }
    };
    this.__preparedStmtOfDeleteCustomScenesByMacAddress = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Column names here are unquoted while the adapters use backticks; SQLite resolves both
        // the same way.
        final String _query = "DELETE FROM CustomScene WHERE macAddress = ?";
        return _query;
      }
    };
  }

  @Override
  public void addCustomScene(final CustomScene customScene) {
    // Fails fast when called from inside a coroutine (suspending) transaction, where a blocking
    // DAO call is not allowed.
    __db.assertNotSuspendingTransaction();
    // The insert runs in its own transaction. If insert throws, setTransactionSuccessful is
    // skipped and endTransaction in finally rolls the change back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCustomScene.insert(customScene);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public CustomScene getSelectedCustomScene() {
    // There is no ORDER BY, so if several rows have isSelected = 1, which one moveToFirst lands on
    // is not fixed. If no row is selected, the method returns null.
    final String _sql = "SELECT * FROM CustomScene WHERE isSelected = 1";
    // A pooled query with no arguments. It goes back to the pool in the finally block and must not
    // be touched after the method returns.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs synchronously on the calling thread and returns a cursor over every matching row.
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Column positions are looked up by name once, before any row is read, so the column order
      // of SELECT * does not matter. A missing column throws IllegalArgumentException.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
      final int _cursorIndexOfTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "temperature");
      final int _cursorIndexOfFanSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "fanSpeed");
      final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
      final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
      final CustomScene _result;
      if(_cursor.moveToFirst()) {
        final Long _tmpId;
        // The id is checked for NULL so that a NULL id maps to a null Long instead of 0.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpName;
        // There is no NULL check here, because getString itself returns null for a NULL name.
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final RemoteMode _tmpMode;
        final String _tmpModeStr;
        // A NULL mode reaches stringToObjects as null, and the converter decides what that
        // becomes.
        if (_cursor.isNull(_cursorIndexOfMode)) {
          _tmpModeStr = null;
        } else {
          _tmpModeStr = _cursor.getString(_cursorIndexOfMode);
        }
        _tmpMode = __remoteModeTypeConverter.stringToObjects(_tmpModeStr);
        final float _tmpTemperature;
        // getFloat yields 0 for a NULL temperature.
        _tmpTemperature = _cursor.getFloat(_cursorIndexOfTemperature);
        final FanSpeed _tmpFanSpeed;
        final String _tmpFanSpeedStr;
        if (_cursor.isNull(_cursorIndexOfFanSpeed)) {
          _tmpFanSpeedStr = null;
        } else {
          _tmpFanSpeedStr = _cursor.getString(_cursorIndexOfFanSpeed);
        }
        _tmpFanSpeed = __fanSpeedConverter.stringToObjects(_tmpFanSpeedStr);
        final boolean _tmpIsSelected;
        final int _tmpIsSelectedInt;
        // getInt gives 0 for NULL, so a NULL isSelected reads as false.
        _tmpIsSelectedInt = _cursor.getInt(_cursorIndexOfIsSelected);
        _tmpIsSelected = _tmpIsSelectedInt != 0;
        final String _tmpMacAddress;
        _tmpMacAddress = _cursor.getString(_cursorIndexOfMacAddress);
        // Arguments follow CustomScene's constructor order: id, name, mode, temperature, fanSpeed,
        // selected flag, MAC address.
        _result = new CustomScene(_tmpId,_tmpName,_tmpMode,_tmpTemperature,_tmpFanSpeed,_tmpIsSelected,_tmpMacAddress);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed first, then the query object is released; both steps run even when
      // decoding throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<CustomScene> getScenesByMacAddress(final String macAddress) {
    // A null MAC binds NULL, and macAddress = NULL is never true, so the result is an empty list
    // rather than null.
    final String _sql = "SELECT * FROM CustomScene WHERE macAddress = ?";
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
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
      final int _cursorIndexOfTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "temperature");
      final int _cursorIndexOfFanSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "fanSpeed");
      final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
      final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
      // Sized from the row count so the list does not need to grow while it is filled.
      final List<CustomScene> _result = new ArrayList<CustomScene>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits every row, the first
      // included. With no rows the loop never runs and an empty list is returned.
      while(_cursor.moveToNext()) {
        final CustomScene _item;
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final RemoteMode _tmpMode;
        final String _tmpModeStr;
        if (_cursor.isNull(_cursorIndexOfMode)) {
          _tmpModeStr = null;
        } else {
          _tmpModeStr = _cursor.getString(_cursorIndexOfMode);
        }
        _tmpMode = __remoteModeTypeConverter.stringToObjects(_tmpModeStr);
        final float _tmpTemperature;
        _tmpTemperature = _cursor.getFloat(_cursorIndexOfTemperature);
        final FanSpeed _tmpFanSpeed;
        final String _tmpFanSpeedStr;
        if (_cursor.isNull(_cursorIndexOfFanSpeed)) {
          _tmpFanSpeedStr = null;
        } else {
          _tmpFanSpeedStr = _cursor.getString(_cursorIndexOfFanSpeed);
        }
        _tmpFanSpeed = __fanSpeedConverter.stringToObjects(_tmpFanSpeedStr);
        final boolean _tmpIsSelected;
        final int _tmpIsSelectedInt;
        _tmpIsSelectedInt = _cursor.getInt(_cursorIndexOfIsSelected);
        _tmpIsSelected = _tmpIsSelectedInt != 0;
        final String _tmpMacAddress;
        _tmpMacAddress = _cursor.getString(_cursorIndexOfMacAddress);
        _item = new CustomScene(_tmpId,_tmpName,_tmpMode,_tmpTemperature,_tmpFanSpeed,_tmpIsSelected,_tmpMacAddress);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public CustomScene getSceneByName(final String name) {
    // If several scenes share the name, only the first row the cursor returns is used. No match,
    // or a null name, gives null.
    final String _sql = "SELECT * FROM CustomScene WHERE name = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
      final int _cursorIndexOfTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "temperature");
      final int _cursorIndexOfFanSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "fanSpeed");
      final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
      final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
      final CustomScene _result;
      if(_cursor.moveToFirst()) {
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final RemoteMode _tmpMode;
        final String _tmpModeStr;
        if (_cursor.isNull(_cursorIndexOfMode)) {
          _tmpModeStr = null;
        } else {
          _tmpModeStr = _cursor.getString(_cursorIndexOfMode);
        }
        _tmpMode = __remoteModeTypeConverter.stringToObjects(_tmpModeStr);
        final float _tmpTemperature;
        _tmpTemperature = _cursor.getFloat(_cursorIndexOfTemperature);
        final FanSpeed _tmpFanSpeed;
        final String _tmpFanSpeedStr;
        if (_cursor.isNull(_cursorIndexOfFanSpeed)) {
          _tmpFanSpeedStr = null;
        } else {
          _tmpFanSpeedStr = _cursor.getString(_cursorIndexOfFanSpeed);
        }
        _tmpFanSpeed = __fanSpeedConverter.stringToObjects(_tmpFanSpeedStr);
        final boolean _tmpIsSelected;
        final int _tmpIsSelectedInt;
        _tmpIsSelectedInt = _cursor.getInt(_cursorIndexOfIsSelected);
        _tmpIsSelected = _tmpIsSelectedInt != 0;
        final String _tmpMacAddress;
        _tmpMacAddress = _cursor.getString(_cursorIndexOfMacAddress);
        _result = new CustomScene(_tmpId,_tmpName,_tmpMode,_tmpTemperature,_tmpFanSpeed,_tmpIsSelected,_tmpMacAddress);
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
  public LiveData<List<CustomScene>> getCustomScenes(final String macAddress) {
    final String _sql = "SELECT * FROM CustomScene WHERE macAddress = ?";
    // Bound once here. The same bound statement is re-run on every LiveData refresh, so it is not
    // released after a single query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (macAddress == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, macAddress);
    }
    // Room watches the CustomScene table. The callable runs off the main thread when the LiveData
    // becomes active and again after each write to that table. The false argument means the query
    // does not run inside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"CustomScene"}, false, new Callable<List<CustomScene>>() {
      @Override
      public List<CustomScene> call() throws Exception {
        // Each refresh opens a fresh cursor over the same bound statement.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
          final int _cursorIndexOfTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "temperature");
          final int _cursorIndexOfFanSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "fanSpeed");
          final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
          final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
          final List<CustomScene> _result = new ArrayList<CustomScene>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CustomScene _item;
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final RemoteMode _tmpMode;
            final String _tmpModeStr;
            if (_cursor.isNull(_cursorIndexOfMode)) {
              _tmpModeStr = null;
            } else {
              _tmpModeStr = _cursor.getString(_cursorIndexOfMode);
            }
            _tmpMode = __remoteModeTypeConverter.stringToObjects(_tmpModeStr);
            final float _tmpTemperature;
            _tmpTemperature = _cursor.getFloat(_cursorIndexOfTemperature);
            final FanSpeed _tmpFanSpeed;
            final String _tmpFanSpeedStr;
            if (_cursor.isNull(_cursorIndexOfFanSpeed)) {
              _tmpFanSpeedStr = null;
            } else {
              _tmpFanSpeedStr = _cursor.getString(_cursorIndexOfFanSpeed);
            }
            _tmpFanSpeed = __fanSpeedConverter.stringToObjects(_tmpFanSpeedStr);
            final boolean _tmpIsSelected;
            final int _tmpIsSelectedInt;
            _tmpIsSelectedInt = _cursor.getInt(_cursorIndexOfIsSelected);
            _tmpIsSelected = _tmpIsSelectedInt != 0;
            final String _tmpMacAddress;
            _tmpMacAddress = _cursor.getString(_cursorIndexOfMacAddress);
            _item = new CustomScene(_tmpId,_tmpName,_tmpMode,_tmpTemperature,_tmpFanSpeed,_tmpIsSelected,_tmpMacAddress);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed on each run; the statement is kept for the next refresh.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement goes back to the pool only when the garbage collector finalizes this
        // callable.
        _statement.release();
      }
    });
  }

  @Override
  public void deleteCustomScene(final CustomScene customScene) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deletes by the scene's id; the count of removed rows is discarded.
      __deletionAdapterOfCustomScene.handle(customScene);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteCustomScenesByMacAddress(final String macAddress) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is bound before the transaction opens and handed back in finally after
    // the transaction ends.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCustomScenesByMacAddress.acquire();
    // A null MAC binds NULL, which matches no row, so nothing is deleted.
    if (macAddress == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, macAddress);
    }
    __db.beginTransaction();
    try {
      // Removes every scene for that MAC in one statement; the row count it returns is ignored.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction so the statement is free for the next call even when the
      // delete throws.
      __preparedStmtOfDeleteCustomScenesByMacAddress.release(_stmt);
    }
  }

  @Override
  public void updateCustomScene(final CustomScene customScene) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Binds the scene through the update adapter and runs it; a scene whose id matches no row
      // changes nothing.
      __updateAdapterOfCustomScene.handle(customScene);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
