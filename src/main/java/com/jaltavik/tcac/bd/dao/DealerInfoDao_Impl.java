/*
 * Stores the dealer's name, phone and address in the DealerInfoView table and exposes them as
 * LiveData. addDealerInfo inserts a row in its own transaction, and deleteDealerInfo empties the
 * table with a reused statement. getDealerInfo's LiveData re-reads the table after each change and
 * yields its first row, or null when the table is empty.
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

import com.jaltavik.tcac.models.local.DealerInfoView;

import java.util.concurrent.Callable;

/**
 * Room DAO for DealerInfoView rows, written against the tables of TcacDatabase_Impl.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DealerInfoDao_Impl implements DealerInfoDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DealerInfoView> __insertionAdapterOfDealerInfoView;

  private final SharedSQLiteStatement __preparedStmtOfDeleteDealerInfo;

  public DealerInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDealerInfoView = new EntityInsertionAdapter<DealerInfoView>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that clashes with a table constraint is deleted and this one is
        // written in its place.
        return "INSERT OR REPLACE INTO `DealerInfoView` (`name`,`phone`,`address`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DealerInfoView value) {
        // Each of the three fields binds SQL NULL when absent, so all placeholders are always
        // filled.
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
    this.__preparedStmtOfDeleteDealerInfo = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM DealerInfoView";
        return _query;
      }
    };
  }

  @Override
  public LiveData<DealerInfoView> getDealerInfo() {
    // There is no WHERE or ORDER BY, so with several rows the first one returned is used, and with
    // none the LiveData emits null.
    final String _sql = "SELECT * FROM DealerInfoView";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Re-runs whenever DealerInfoView is written, including after deleteDealerInfo, which makes
    // the LiveData emit null.
    return __db.getInvalidationTracker().createLiveData(new String[] {"DealerInfoView"}, false, new Callable<DealerInfoView>() {
      @Override
      public DealerInfoView call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final DealerInfoView _result;
          if(_cursor.moveToFirst()) {
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpPhone;
            _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
            final String _tmpAddress;
            _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            _result = new DealerInfoView(_tmpName,_tmpPhone,_tmpAddress);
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
        // The bound statement lives as long as the callable and returns to the pool only when the
        // callable is finalized.
        _statement.release();
      }
    });
  }

  @Override
  public void addDealerInfo(final DealerInfoView dealerInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If the insert throws, the transaction ends without being marked successful and is rolled
      // back.
      __insertionAdapterOfDealerInfoView.insert(dealerInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteDealerInfo() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDealerInfo.acquire();
    __db.beginTransaction();
    try {
      // There is no WHERE clause, so every row in DealerInfoView is removed.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Handed back in finally, after the transaction ends, so the shared statement is freed even
      // when the delete fails.
      __preparedStmtOfDeleteDealerInfo.release(_stmt);
    }
  }
}
