/*
 * Stores ScheduleLocal rows and looks them up by id, by devices, by macAddress, or all at once.
 * The constructor compiles the insert, update and delete adapters, which are keyed on id, plus two
 * shared DELETE statements. Every write runs inside its own transaction on the injected
 * RoomDatabase. All reads share one row mapping: id is a nullable Long kept null when the cell is
 * NULL, Index is an int, check and disable are 0/1 integers turned into booleans, and the text
 * columns pass through as String. List queries return an empty list when nothing matches,
 * single-row lookups return null, and loadLiveData re-queries whenever the ScheduleLocal table
 * changes.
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

import com.jaltavik.tcac.models.local.ScheduleLocal;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO for ScheduleLocal rows, written against the tables of TcacDatabase_Impl.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ScheduleDao_Impl implements ScheduleDao {
  // Every adapter, shared statement and query in this class runs against this one database.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ScheduleLocal> __insertionAdapterOfScheduleLocal;

  private final EntityDeletionOrUpdateAdapter<ScheduleLocal> __updateAdapterOfScheduleLocal;

  private final EntityDeletionOrUpdateAdapter<ScheduleLocal> __deletionAdapterOfScheduleLocal;

  // This statement is reused by clearAll and takes no arguments.
  private final SharedSQLiteStatement __preparedStmtOfClearAll;

  // This statement is reused by deleteByScheduleLocalId. Its single placeholder is bound on each
  // call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByScheduleLocalId;

  public ScheduleDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfScheduleLocal = new EntityInsertionAdapter<ScheduleLocal>(__db) {
      @Override
      public String createQuery() {
        // Index and check are backtick-quoted because INDEX and CHECK are SQL keywords. Any
        // hand-written SQL that names these columns needs the same quoting. The SELECT * queries
        // below avoid the problem.
        return "INSERT OR ABORT INTO `ScheduleLocal` (`id`,`devices`,`json`,`Index`,`check`,`disable`,`macAddress`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ScheduleLocal value) {
        // id is a boxed Long. A null id is bound as SQL NULL, and any other value is bound through
        // bindLong.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getDevices() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDevices());
        }
        if (value.getJson() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getJson());
        }
        // Index is a primitive int, so it is always bound as a number and can never be stored as
        // NULL here.
        stmt.bindLong(4, value.getIndex());
        final int _tmp5;
        // check and disable are stored as 1 for true and 0 for false. The readers below turn any
        // nonzero value back into true.
        _tmp5 = value.getCheck() ? 1 : 0;
        stmt.bindLong(5, _tmp5);
        final int _tmp6;
        _tmp6 = value.getDisable() ? 1 : 0;
        stmt.bindLong(6, _tmp6);
        if (value.getMacAddress() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getMacAddress());
        }
      }
    };
    this.__updateAdapterOfScheduleLocal = new EntityDeletionOrUpdateAdapter<ScheduleLocal>(__db) {
      @Override
      public String createQuery() {
        // id fills both slot 1 and the WHERE clause in slot 8 from one getter, so update cannot
        // change a row's id. With OR REPLACE, a uniqueness clash with another row removes that row
        // instead of throwing.
        return "UPDATE OR REPLACE `ScheduleLocal` SET `id` = ?,`devices` = ?,`json` = ?,`Index` = ?,`check` = ?,`disable` = ?,`macAddress` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ScheduleLocal value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getDevices() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDevices());
        }
        if (value.getJson() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getJson());
        }
        stmt.bindLong(4, value.getIndex());
        final int _tmp5;
        _tmp5 = value.getCheck() ? 1 : 0;
        stmt.bindLong(5, _tmp5);
        final int _tmp6;
        _tmp6 = value.getDisable() ? 1 : 0;
        stmt.bindLong(6, _tmp6);
        if (value.getMacAddress() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getMacAddress());
        }
        // If the id is null, slot 8 makes the filter `id = NULL`. That matches no row, so the
        // update does nothing.
        if (value.getId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getId());
        }
      }
    };
    this.__deletionAdapterOfScheduleLocal = new EntityDeletionOrUpdateAdapter<ScheduleLocal>(__db) {
      @Override
      public String createQuery() {
        // The row is matched only by id. The devices, json and flag fields on the item are
        // ignored.
        return "DELETE FROM `ScheduleLocal` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ScheduleLocal value) {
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
        // There is no WHERE clause, so every schedule is removed, whatever its devices or
        // macAddress.
        final String _query = "DELETE FROM ScheduleLocal";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByScheduleLocalId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // This deletes by a raw id value, so the caller needs no ScheduleLocal object.
        final String _query = "DELETE FROM ScheduleLocal WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public void save(final ScheduleLocal schedule) {
    // A constraint violation under OR ABORT throws out of insert, which skips
    // setTransactionSuccessful and rolls the transaction back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfScheduleLocal.insert(schedule);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ScheduleLocal> load() {
    final String _sql = "SELECT * FROM ScheduleLocal";
    // The pooled query has no arguments. It is released in finally, after the cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // All seven column indexes are looked up by name once per call. Any missing column throws
      // before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDevices = CursorUtil.getColumnIndexOrThrow(_cursor, "devices");
      final int _cursorIndexOfJson = CursorUtil.getColumnIndexOrThrow(_cursor, "json");
      final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "Index");
      final int _cursorIndexOfCheck = CursorUtil.getColumnIndexOrThrow(_cursor, "check");
      final int _cursorIndexOfDisable = CursorUtil.getColumnIndexOrThrow(_cursor, "disable");
      final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
      // The list is presized from the cursor count, so an empty table yields an empty list.
      final List<ScheduleLocal> _result = new ArrayList<ScheduleLocal>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ScheduleLocal _item;
        final Long _tmpId;
        // getLong returns a primitive and cannot report NULL. The cell is tested first so that a
        // missing id stays null rather than becoming a number.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpDevices;
        _tmpDevices = _cursor.getString(_cursorIndexOfDevices);
        final String _tmpJson;
        _tmpJson = _cursor.getString(_cursorIndexOfJson);
        final int _tmpIndex;
        // Index is read with getInt, matching the int it was bound from.
        _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
        final boolean _tmpCheck;
        final int _tmpCheckInt;
        _tmpCheckInt = _cursor.getInt(_cursorIndexOfCheck);
        // Any nonzero value reads as true. For example, a stored 1 gives true and 0 gives false.
        _tmpCheck = _tmpCheckInt != 0;
        final boolean _tmpDisable;
        final int _tmpDisableInt;
        _tmpDisableInt = _cursor.getInt(_cursorIndexOfDisable);
        _tmpDisable = _tmpDisableInt != 0;
        final String _tmpMacAddress;
        _tmpMacAddress = _cursor.getString(_cursorIndexOfMacAddress);
        // The constructor arguments follow the order id, devices, json, Index, check, disable,
        // macAddress. Two String or two boolean arguments swapped here would compile but fill the
        // wrong fields.
        _item = new ScheduleLocal(_tmpId,_tmpDevices,_tmpJson,_tmpIndex,_tmpCheck,_tmpDisable,_tmpMacAddress);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ScheduleLocal> getScheduleLocals(final String devices) {
    // The filter is an exact text match on the devices column.
    final String _sql = "SELECT * FROM ScheduleLocal WHERE devices = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null devices value binds NULL. `devices = NULL` never matches, so the result is an empty
    // list.
    if (devices == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, devices);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDevices = CursorUtil.getColumnIndexOrThrow(_cursor, "devices");
      final int _cursorIndexOfJson = CursorUtil.getColumnIndexOrThrow(_cursor, "json");
      final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "Index");
      final int _cursorIndexOfCheck = CursorUtil.getColumnIndexOrThrow(_cursor, "check");
      final int _cursorIndexOfDisable = CursorUtil.getColumnIndexOrThrow(_cursor, "disable");
      final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
      // The mapping below is the same one load uses, so a schema change must be made in every
      // query method.
      final List<ScheduleLocal> _result = new ArrayList<ScheduleLocal>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ScheduleLocal _item;
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpDevices;
        _tmpDevices = _cursor.getString(_cursorIndexOfDevices);
        final String _tmpJson;
        _tmpJson = _cursor.getString(_cursorIndexOfJson);
        final int _tmpIndex;
        _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
        final boolean _tmpCheck;
        final int _tmpCheckInt;
        _tmpCheckInt = _cursor.getInt(_cursorIndexOfCheck);
        _tmpCheck = _tmpCheckInt != 0;
        final boolean _tmpDisable;
        final int _tmpDisableInt;
        _tmpDisableInt = _cursor.getInt(_cursorIndexOfDisable);
        _tmpDisable = _tmpDisableInt != 0;
        final String _tmpMacAddress;
        _tmpMacAddress = _cursor.getString(_cursorIndexOfMacAddress);
        _item = new ScheduleLocal(_tmpId,_tmpDevices,_tmpJson,_tmpIndex,_tmpCheck,_tmpDisable,_tmpMacAddress);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ScheduleLocal getScheduleLocal(final int id) {
    // This is the same SQL as getScheduleLocalId. Here the int id is widened by bindLong, so, for
    // example, 7 binds as 7L and finds the same row either way.
    final String _sql = "SELECT * FROM ScheduleLocal WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDevices = CursorUtil.getColumnIndexOrThrow(_cursor, "devices");
      final int _cursorIndexOfJson = CursorUtil.getColumnIndexOrThrow(_cursor, "json");
      final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "Index");
      final int _cursorIndexOfCheck = CursorUtil.getColumnIndexOrThrow(_cursor, "check");
      final int _cursorIndexOfDisable = CursorUtil.getColumnIndexOrThrow(_cursor, "disable");
      final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
      final ScheduleLocal _result;
      // Only the first row is read. When no row has this id, the method returns null rather than
      // throwing.
      if(_cursor.moveToFirst()) {
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpDevices;
        _tmpDevices = _cursor.getString(_cursorIndexOfDevices);
        final String _tmpJson;
        _tmpJson = _cursor.getString(_cursorIndexOfJson);
        final int _tmpIndex;
        _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
        final boolean _tmpCheck;
        final int _tmpCheckInt;
        _tmpCheckInt = _cursor.getInt(_cursorIndexOfCheck);
        _tmpCheck = _tmpCheckInt != 0;
        final boolean _tmpDisable;
        final int _tmpDisableInt;
        _tmpDisableInt = _cursor.getInt(_cursorIndexOfDisable);
        _tmpDisable = _tmpDisableInt != 0;
        final String _tmpMacAddress;
        _tmpMacAddress = _cursor.getString(_cursorIndexOfMacAddress);
        _result = new ScheduleLocal(_tmpId,_tmpDevices,_tmpJson,_tmpIndex,_tmpCheck,_tmpDisable,_tmpMacAddress);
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
  public ScheduleLocal getScheduleLocalId(final long id) {
    // The long overload binds the id directly, so ids beyond the int range can be found only
    // through this method.
    final String _sql = "SELECT * FROM ScheduleLocal WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDevices = CursorUtil.getColumnIndexOrThrow(_cursor, "devices");
      final int _cursorIndexOfJson = CursorUtil.getColumnIndexOrThrow(_cursor, "json");
      final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "Index");
      final int _cursorIndexOfCheck = CursorUtil.getColumnIndexOrThrow(_cursor, "check");
      final int _cursorIndexOfDisable = CursorUtil.getColumnIndexOrThrow(_cursor, "disable");
      final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
      final ScheduleLocal _result;
      // A match gives one mapped ScheduleLocal. No match leaves _result null.
      if(_cursor.moveToFirst()) {
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpDevices;
        _tmpDevices = _cursor.getString(_cursorIndexOfDevices);
        final String _tmpJson;
        _tmpJson = _cursor.getString(_cursorIndexOfJson);
        final int _tmpIndex;
        _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
        final boolean _tmpCheck;
        final int _tmpCheckInt;
        _tmpCheckInt = _cursor.getInt(_cursorIndexOfCheck);
        _tmpCheck = _tmpCheckInt != 0;
        final boolean _tmpDisable;
        final int _tmpDisableInt;
        _tmpDisableInt = _cursor.getInt(_cursorIndexOfDisable);
        _tmpDisable = _tmpDisableInt != 0;
        final String _tmpMacAddress;
        _tmpMacAddress = _cursor.getString(_cursorIndexOfMacAddress);
        _result = new ScheduleLocal(_tmpId,_tmpDevices,_tmpJson,_tmpIndex,_tmpCheck,_tmpDisable,_tmpMacAddress);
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
  public LiveData<List<ScheduleLocal>> loadLiveData() {
    final String _sql = "SELECT * FROM ScheduleLocal";
    // The query is acquired once and reused on every refresh of the returned LiveData. For that
    // reason it is released in finalize, not in call().
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Any write to ScheduleLocal, including those made by this class's own methods, invalidates
    // the LiveData and re-runs call(). false means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"ScheduleLocal"}, false, new Callable<List<ScheduleLocal>>() {
      @Override
      public List<ScheduleLocal> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDevices = CursorUtil.getColumnIndexOrThrow(_cursor, "devices");
          final int _cursorIndexOfJson = CursorUtil.getColumnIndexOrThrow(_cursor, "json");
          final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "Index");
          final int _cursorIndexOfCheck = CursorUtil.getColumnIndexOrThrow(_cursor, "check");
          final int _cursorIndexOfDisable = CursorUtil.getColumnIndexOrThrow(_cursor, "disable");
          final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
          final List<ScheduleLocal> _result = new ArrayList<ScheduleLocal>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ScheduleLocal _item;
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            final String _tmpDevices;
            _tmpDevices = _cursor.getString(_cursorIndexOfDevices);
            final String _tmpJson;
            _tmpJson = _cursor.getString(_cursorIndexOfJson);
            final int _tmpIndex;
            _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
            final boolean _tmpCheck;
            final int _tmpCheckInt;
            _tmpCheckInt = _cursor.getInt(_cursorIndexOfCheck);
            _tmpCheck = _tmpCheckInt != 0;
            final boolean _tmpDisable;
            final int _tmpDisableInt;
            _tmpDisableInt = _cursor.getInt(_cursorIndexOfDisable);
            _tmpDisable = _tmpDisableInt != 0;
            final String _tmpMacAddress;
            _tmpMacAddress = _cursor.getString(_cursorIndexOfMacAddress);
            _item = new ScheduleLocal(_tmpId,_tmpDevices,_tmpJson,_tmpIndex,_tmpCheck,_tmpDisable,_tmpMacAddress);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Each run closes only its own cursor. The shared statement stays open for the next
          // re-query.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query is returned to the pool only when the Callable is collected, which ties
        // its lifetime to the LiveData.
        _statement.release();
      }
    });
  }

  @Override
  public void clearAll() {
    __db.assertNotSuspendingTransaction();
    // The compiled DELETE is borrowed before the transaction and handed back in finally, after
    // endTransaction.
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
  public void deleteByScheduleLocalId(final long id) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired first and bound with the id before the transaction opens.
    // For example, id 5 runs `DELETE ... WHERE id = 5`.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByScheduleLocalId.acquire();
    _stmt.bindLong(1, id);
    __db.beginTransaction();
    try {
      // Zero matching rows is not an error. The transaction still commits with nothing removed.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is released after the transaction ends, whether the delete succeeded or
      // threw.
      __preparedStmtOfDeleteByScheduleLocalId.release(_stmt);
    }
  }

  @Override
  public void update(final ScheduleLocal item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle matches the row on the item's id. If no row has that id, nothing changes.
      __updateAdapterOfScheduleLocal.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final ScheduleLocal item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A null id matches no row, so delete then leaves the table untouched.
      __deletionAdapterOfScheduleLocal.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ScheduleLocal> getMacAddressScheduleLocals(final String macAddress) {
    // This filters on macAddress rather than devices, so one call can return schedules from
    // several devices values.
    final String _sql = "SELECT * FROM ScheduleLocal WHERE macAddress = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null macAddress binds NULL, which never equals anything. The call then returns an empty
    // list, not the rows with a NULL macAddress.
    if (macAddress == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, macAddress);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDevices = CursorUtil.getColumnIndexOrThrow(_cursor, "devices");
      final int _cursorIndexOfJson = CursorUtil.getColumnIndexOrThrow(_cursor, "json");
      final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "Index");
      final int _cursorIndexOfCheck = CursorUtil.getColumnIndexOrThrow(_cursor, "check");
      final int _cursorIndexOfDisable = CursorUtil.getColumnIndexOrThrow(_cursor, "disable");
      final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
      // No rows gives an empty list, and the method never returns null.
      final List<ScheduleLocal> _result = new ArrayList<ScheduleLocal>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ScheduleLocal _item;
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpDevices;
        _tmpDevices = _cursor.getString(_cursorIndexOfDevices);
        final String _tmpJson;
        _tmpJson = _cursor.getString(_cursorIndexOfJson);
        final int _tmpIndex;
        _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
        final boolean _tmpCheck;
        final int _tmpCheckInt;
        _tmpCheckInt = _cursor.getInt(_cursorIndexOfCheck);
        _tmpCheck = _tmpCheckInt != 0;
        final boolean _tmpDisable;
        final int _tmpDisableInt;
        _tmpDisableInt = _cursor.getInt(_cursorIndexOfDisable);
        _tmpDisable = _tmpDisableInt != 0;
        final String _tmpMacAddress;
        _tmpMacAddress = _cursor.getString(_cursorIndexOfMacAddress);
        // The objects are built in cursor order. With no ORDER BY, callers should not rely on that
        // order being stable.
        _item = new ScheduleLocal(_tmpId,_tmpDevices,_tmpJson,_tmpIndex,_tmpCheck,_tmpDisable,_tmpMacAddress);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
