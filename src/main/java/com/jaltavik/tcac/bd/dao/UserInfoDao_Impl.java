/*
 * Keeps a single user record (name, phone, address) in the UserInfoView table through Room. The
 * constructor builds one insert adapter and one reusable delete statement against the given
 * database. getUserInfo returns LiveData that reruns its query whenever the UserInfoView table is
 * invalidated, so addUserInfo and deleteUserInfo push new values to observers. Each write runs in
 * its own transaction.
 */
package com.jaltavik.tcac.bd.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.jaltavik.tcac.models.local.UserInfoView;

import java.util.concurrent.Callable;

/**
 * Room DAO for UserInfoView rows, written against the tables of TcacDatabase_Impl.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UserInfoDao_Impl implements UserInfoDao {
  private final RoomDatabase __db;

  // The insert adapter uses INSERT OR REPLACE, so adding a row that conflicts with a key or unique
  // constraint overwrites the stored row instead of failing.
  private final EntityInsertionAdapter<UserInfoView> __insertionAdapterOfUserInfoView;

  private final SharedSQLiteStatement __preparedStmtOfDeleteUserInfo;

  public UserInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserInfoView = new EntityInsertionAdapter<UserInfoView>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `UserInfoView` (`name`,`phone`,`address`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserInfoView value) {
        // The bind order 1..3 must match the column list in createQuery, and any null getter
        // becomes SQL NULL.
        if (value.getName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getName());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPhone());
        }
        if (value.getAddress() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAddress());
        }
      }
    };
    // The shared statement is compiled once and then lent out by acquire and release in
    // deleteUserInfo.
    this.__preparedStmtOfDeleteUserInfo = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM UserInfoView";
        return _query;
      }
    };
  }

  @Override
  public LiveData<UserInfoView> getUserInfo() {
    final String _sql = "SELECT * FROM UserInfoView";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The query statement stays bound for the life of the LiveData, because every invalidation
    // calls call() again with the same statement; it is released only in finalize.
    return __db.getInvalidationTracker().createLiveData(new String[] {"UserInfoView"}, false, new Callable<UserInfoView>() {
      @Override
      public UserInfoView call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final UserInfoView _result;
          // Only the first row is read: an empty table emits null, and any extra rows are ignored.
          if(_cursor.moveToFirst()) {
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpPhone;
            _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
            final String _tmpAddress;
            _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            _result = new UserInfoView(_tmpName,_tmpPhone,_tmpAddress);
          } else {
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
  public void addUserInfo(final UserInfoView userInfoView) {
    // The assert fails if the caller is inside a suspending transaction, which blocking writes
    // must not join.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserInfoView.insert(userInfoView);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteUserInfo() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUserInfo.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is released in finally after endTransaction, so it returns to the pool even
      // when the delete throws.
      __preparedStmtOfDeleteUserInfo.release(_stmt);
    }
  }
}
