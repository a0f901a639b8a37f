/*
 * Defines the app's Room database: the schema (version 7) and its nine tables, the check run after
 * each migration, table-change tracking, a bulk wipe, and one lazily built DAO per table group.
 * Room calls createOpenHelper while the database is set up. The RoomOpenHelper delegate built
 * there creates the tables on a fresh install, compares every table with its expected shape after
 * a migration, and records the open connection in onOpen. createInvalidationTracker names the same
 * nine tables so observers can be told when they change. Each DAO getter builds its implementation
 * on first use, passing this database in, and returns that same instance afterwards.
 */
package com.jaltavik.tcac.bd;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.jaltavik.tcac.bd.dao.BuildingDao;
import com.jaltavik.tcac.bd.dao.BuildingDao_Impl;
import com.jaltavik.tcac.bd.dao.CustomScenesDao;
import com.jaltavik.tcac.bd.dao.CustomScenesDao_Impl;
import com.jaltavik.tcac.bd.dao.DealerInfoDao;
import com.jaltavik.tcac.bd.dao.DealerInfoDao_Impl;
import com.jaltavik.tcac.bd.dao.LocalOtherDeviceDao;
import com.jaltavik.tcac.bd.dao.LocalOtherDeviceDao_Impl;
import com.jaltavik.tcac.bd.dao.RoomDao;
import com.jaltavik.tcac.bd.dao.RoomDao_Impl;
import com.jaltavik.tcac.bd.dao.ScheduleDao;
import com.jaltavik.tcac.bd.dao.ScheduleDao_Impl;
import com.jaltavik.tcac.bd.dao.UserInfoDao;
import com.jaltavik.tcac.bd.dao.UserInfoDao_Impl;
import com.jaltavik.tcac.bd.dao.WifiCustomScenesDao;
import com.jaltavik.tcac.bd.dao.WifiCustomScenesDao_Impl;
import com.jaltavik.tcac.bd.dao.WifiRoomDao;
import com.jaltavik.tcac.bd.dao.WifiRoomDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Concrete subclass of TcacDatabase. The abstract DAO getters and the schema hooks are filled in
 * here, and the table names must match in four places: createAllTables, dropAllTables,
 * validateMigration and createInvalidationTracker.
 */
public final class TcacDatabase_Impl extends TcacDatabase {
  /**
   * The DAO fields start null and are set at most once, inside synchronized(this). They are
   * volatile so a thread that takes the unsynchronized fast path in a getter sees a fully
   * constructed DAO.
   */
  private volatile RoomDao _roomDao;

  private volatile DealerInfoDao _dealerInfoDao;

  private volatile UserInfoDao _userInfoDao;

  private volatile CustomScenesDao _customScenesDao;

  private volatile BuildingDao _buildingDao;

  private volatile WifiRoomDao _wifiRoomDao;

  private volatile ScheduleDao _scheduleDao;

  private volatile LocalOtherDeviceDao _localOtherDeviceDao;

  private volatile WifiCustomScenesDao _wifiCustomScenesDao;

  /**
   * Builds the SQLite open helper that Room uses for every connection. The callback is a
   * RoomOpenHelper wrapping the delegate below, so creation, migration checks and opening are all
   * routed through it.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 7 passed to the delegate is the schema version. The two strings passed after the
    // delegate are the identity hash and the legacy hash. On open, RoomOpenHelper compares the
    // hash stored in room_master_table with them to detect a schema that differs from this code.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(7) {
      // Runs on a brand-new database, and again after a destructive migration has dropped the old
      // tables. IF NOT EXISTS keeps each statement harmless if a table is already present.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // isSelected holds a flag as 0/1. macAddress is the primary key, so there is at most one
        // RoomItem row per address.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `RoomItem` (`macAddress` TEXT NOT NULL, `name` TEXT NOT NULL, `isSelected` INTEGER NOT NULL, PRIMARY KEY(`macAddress`))");
        // `id` is declared as INTEGER PRIMARY KEY AUTOINCREMENT without NOT NULL. A row inserted
        // with a null id therefore receives the next rowid, and ids of deleted rows are never
        // reused.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CustomScene` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT NOT NULL, `mode` TEXT NOT NULL, `temperature` REAL NOT NULL, `fanSpeed` TEXT NOT NULL, `isSelected` INTEGER NOT NULL, `macAddress` TEXT NOT NULL)");
        // Despite its name this is an ordinary table, not an SQL view. Keyed on phone, so two rows
        // can never share a phone value. DealerInfoView on the next line has the same shape.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `UserInfoView` (`name` TEXT NOT NULL, `phone` TEXT NOT NULL, `address` TEXT NOT NULL, PRIMARY KEY(`phone`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DealerInfoView` (`name` TEXT NOT NULL, `phone` TEXT NOT NULL, `address` TEXT NOT NULL, PRIMARY KEY(`phone`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BuildingItem` (`macAddress` TEXT NOT NULL, `iP` TEXT NOT NULL, `wifiAdaperName` TEXT NOT NULL, `localApiHeaderToken` TEXT NOT NULL, `isSelected` INTEGER NOT NULL, PRIMARY KEY(`macAddress`))");
        // `index` must be quoted with backticks because INDEX is an SQLite keyword, and `index`
        // and `devices` are the only nullable data columns here. `Name` is capitalised, and
        // validateMigration below uses the same spelling.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `WifiRoomItem` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `index` INTEGER, `macAddress` TEXT NOT NULL, `Name` TEXT NOT NULL, `devices` TEXT, `isSelected` INTEGER NOT NULL)");
        // `Index` and `check` are SQLite keywords too, so they only work quoted. Unlike
        // WifiRoomItem, every column here is NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ScheduleLocal` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `devices` TEXT NOT NULL, `json` TEXT NOT NULL, `Index` INTEGER NOT NULL, `check` INTEGER NOT NULL, `disable` INTEGER NOT NULL, `macAddress` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LocalOtherDevices` (`otherDevicesId` TEXT NOT NULL, `macAddress` TEXT NOT NULL, `saveName` TEXT NOT NULL, `DevicesLocalType` TEXT NOT NULL, `json` TEXT NOT NULL, PRIMARY KEY(`otherDevicesId`))");
        // temperature and fan are nullable here, whereas CustomScene declares its temperature and
        // fanSpeed NOT NULL. The migration check below must mirror that difference exactly or it
        // will throw.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `WifiCustomScene` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT NOT NULL, `mode` TEXT NOT NULL, `temperature` REAL, `fan` TEXT, `isSelected` INTEGER NOT NULL, `deviceIds` TEXT NOT NULL, `wifiAdapterId` TEXT NOT NULL, `deviceType` TEXT NOT NULL)");
        // room_master_table holds a single row recording the schema identity hash, which Room
        // reads back on each open.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id 42 combined with INSERT OR REPLACE keeps exactly one row. The hash written
        // here is the same string passed as the identity hash to RoomOpenHelper, so a freshly
        // created file passes the open check.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5b208ce02a3973126b2414f27ada4780')");
      }

      // Used when Room falls back to a destructive migration. It drops the nine data tables but
      // not room_master_table, which createAllTables then overwrites with INSERT OR REPLACE.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `RoomItem`");
        _db.execSQL("DROP TABLE IF EXISTS `CustomScene`");
        _db.execSQL("DROP TABLE IF EXISTS `UserInfoView`");
        _db.execSQL("DROP TABLE IF EXISTS `DealerInfoView`");
        _db.execSQL("DROP TABLE IF EXISTS `BuildingItem`");
        _db.execSQL("DROP TABLE IF EXISTS `WifiRoomItem`");
        _db.execSQL("DROP TABLE IF EXISTS `ScheduleLocal`");
        _db.execSQL("DROP TABLE IF EXISTS `LocalOtherDevices`");
        _db.execSQL("DROP TABLE IF EXISTS `WifiCustomScene`");
      }

      // Called once after createAllTables on a new file. It forwards to every
      // RoomDatabase.Callback registered on the builder, in registration order. A null list means
      // no callbacks were added.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, before the registered callbacks.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the live connection in the base class so later queries and transactions use it.
        mDatabase = _db;
        // Sets up the tracker's bookkeeping on this connection. It must happen before callbacks or
        // DAOs run queries, or table-change notifications would not be recorded.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs before any Migration steps.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Drops Room's FTS content-sync triggers from the file so migrations can alter tables
        // freely. No FTS tables are declared in this schema.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Nothing extra is needed after migrating, because validateMigration does the checking.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // After migrations, rebuilds each table's expected shape and compares it with what the
      // database actually contains, throwing IllegalStateException on the first table that
      // differs. The table order matches createAllTables.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsRoomItem = new HashMap<String, TableInfo.Column>(3);
        // Column arguments are name, declared type, notNull and primary-key position. Position 1
        // means the first column of the key, and 0 means the column is not part of it. Here
        // macAddress is the sole key column and is NOT NULL.
        _columnsRoomItem.put("macAddress", new TableInfo.Column("macAddress", "TEXT", true, 1));
        _columnsRoomItem.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsRoomItem.put("isSelected", new TableInfo.Column("isSelected", "INTEGER", true, 0));
        // Empty sets, since no table in this schema declares foreign keys or indices.
        // TableInfo.read must also find none for the comparison to pass.
        final HashSet<TableInfo.ForeignKey> _foreignKeysRoomItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRoomItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRoomItem = new TableInfo("RoomItem", _columnsRoomItem, _foreignKeysRoomItem, _indicesRoomItem);
        // Reads the real column, foreign-key and index layout of RoomItem from the open database.
        final TableInfo _existingRoomItem = TableInfo.read(_db, "RoomItem");
        // TableInfo equality compares the table name, the columns (name, type affinity,
        // nullability, key position) and the foreign keys. For example, a migration that added a
        // NOT NULL column, or left isSelected nullable, makes this comparison fail.
        if (!_infoRoomItem.equals(_existingRoomItem)) {
          // The message carries both descriptions so the differing column can be spotted by
          // comparing the Expected and Found blocks.
          throw new IllegalStateException("Migration didn't properly handle RoomItem(com.jaltavik.tcac.models.local.RoomItem).\n"
                  + " Expected:\n" + _infoRoomItem + "\n"
                  + " Found:\n" + _existingRoomItem);
        }
        final HashMap<String, TableInfo.Column> _columnsCustomScene = new HashMap<String, TableInfo.Column>(7);
        // notNull is false because the CREATE statement gives the autoincrement id no NOT NULL.
        // Writing true here would make every valid database fail this check.
        _columnsCustomScene.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
        _columnsCustomScene.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsCustomScene.put("mode", new TableInfo.Column("mode", "TEXT", true, 0));
        // REAL and NOT NULL, matching CustomScene's temperature in createAllTables.
        _columnsCustomScene.put("temperature", new TableInfo.Column("temperature", "REAL", true, 0));
        _columnsCustomScene.put("fanSpeed", new TableInfo.Column("fanSpeed", "TEXT", true, 0));
        _columnsCustomScene.put("isSelected", new TableInfo.Column("isSelected", "INTEGER", true, 0));
        _columnsCustomScene.put("macAddress", new TableInfo.Column("macAddress", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCustomScene = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCustomScene = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCustomScene = new TableInfo("CustomScene", _columnsCustomScene, _foreignKeysCustomScene, _indicesCustomScene);
        final TableInfo _existingCustomScene = TableInfo.read(_db, "CustomScene");
        if (!_infoCustomScene.equals(_existingCustomScene)) {
          throw new IllegalStateException("Migration didn't properly handle CustomScene(com.jaltavik.tcac.models.local.CustomScene).\n"
                  + " Expected:\n" + _infoCustomScene + "\n"
                  + " Found:\n" + _existingCustomScene);
        }
        final HashMap<String, TableInfo.Column> _columnsUserInfoView = new HashMap<String, TableInfo.Column>(3);
        _columnsUserInfoView.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        // Key position 1 on phone, not on name, mirrors PRIMARY KEY(`phone`).
        _columnsUserInfoView.put("phone", new TableInfo.Column("phone", "TEXT", true, 1));
        _columnsUserInfoView.put("address", new TableInfo.Column("address", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserInfoView = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserInfoView = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserInfoView = new TableInfo("UserInfoView", _columnsUserInfoView, _foreignKeysUserInfoView, _indicesUserInfoView);
        final TableInfo _existingUserInfoView = TableInfo.read(_db, "UserInfoView");
        if (!_infoUserInfoView.equals(_existingUserInfoView)) {
          throw new IllegalStateException("Migration didn't properly handle UserInfoView(com.jaltavik.tcac.models.local.UserInfoView).\n"
                  + " Expected:\n" + _infoUserInfoView + "\n"
                  + " Found:\n" + _existingUserInfoView);
        }
        final HashMap<String, TableInfo.Column> _columnsDealerInfoView = new HashMap<String, TableInfo.Column>(3);
        _columnsDealerInfoView.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsDealerInfoView.put("phone", new TableInfo.Column("phone", "TEXT", true, 1));
        _columnsDealerInfoView.put("address", new TableInfo.Column("address", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDealerInfoView = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDealerInfoView = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDealerInfoView = new TableInfo("DealerInfoView", _columnsDealerInfoView, _foreignKeysDealerInfoView, _indicesDealerInfoView);
        final TableInfo _existingDealerInfoView = TableInfo.read(_db, "DealerInfoView");
        if (!_infoDealerInfoView.equals(_existingDealerInfoView)) {
          throw new IllegalStateException("Migration didn't properly handle DealerInfoView(com.jaltavik.tcac.models.local.DealerInfoView).\n"
                  + " Expected:\n" + _infoDealerInfoView + "\n"
                  + " Found:\n" + _existingDealerInfoView);
        }
        final HashMap<String, TableInfo.Column> _columnsBuildingItem = new HashMap<String, TableInfo.Column>(5);
        _columnsBuildingItem.put("macAddress", new TableInfo.Column("macAddress", "TEXT", true, 1));
        // Names such as iP and wifiAdaperName must match the CREATE statement character for
        // character, because columns are looked up by name.
        _columnsBuildingItem.put("iP", new TableInfo.Column("iP", "TEXT", true, 0));
        _columnsBuildingItem.put("wifiAdaperName", new TableInfo.Column("wifiAdaperName", "TEXT", true, 0));
        _columnsBuildingItem.put("localApiHeaderToken", new TableInfo.Column("localApiHeaderToken", "TEXT", true, 0));
        _columnsBuildingItem.put("isSelected", new TableInfo.Column("isSelected", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBuildingItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBuildingItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBuildingItem = new TableInfo("BuildingItem", _columnsBuildingItem, _foreignKeysBuildingItem, _indicesBuildingItem);
        final TableInfo _existingBuildingItem = TableInfo.read(_db, "BuildingItem");
        if (!_infoBuildingItem.equals(_existingBuildingItem)) {
          throw new IllegalStateException("Migration didn't properly handle BuildingItem(com.jaltavik.tcac.models.local.BuildingItem).\n"
                  + " Expected:\n" + _infoBuildingItem + "\n"
                  + " Found:\n" + _existingBuildingItem);
        }
        final HashMap<String, TableInfo.Column> _columnsWifiRoomItem = new HashMap<String, TableInfo.Column>(6);
        _columnsWifiRoomItem.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
        // index and devices are false here because both are nullable in the CREATE statement. id
        // is also false, as in the other autoincrement tables.
        _columnsWifiRoomItem.put("index", new TableInfo.Column("index", "INTEGER", false, 0));
        _columnsWifiRoomItem.put("macAddress", new TableInfo.Column("macAddress", "TEXT", true, 0));
        _columnsWifiRoomItem.put("Name", new TableInfo.Column("Name", "TEXT", true, 0));
        _columnsWifiRoomItem.put("devices", new TableInfo.Column("devices", "TEXT", false, 0));
        _columnsWifiRoomItem.put("isSelected", new TableInfo.Column("isSelected", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWifiRoomItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWifiRoomItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWifiRoomItem = new TableInfo("WifiRoomItem", _columnsWifiRoomItem, _foreignKeysWifiRoomItem, _indicesWifiRoomItem);
        final TableInfo _existingWifiRoomItem = TableInfo.read(_db, "WifiRoomItem");
        if (!_infoWifiRoomItem.equals(_existingWifiRoomItem)) {
          throw new IllegalStateException("Migration didn't properly handle WifiRoomItem(com.jaltavik.tcac.models.local.WifiRoomItem).\n"
                  + " Expected:\n" + _infoWifiRoomItem + "\n"
                  + " Found:\n" + _existingWifiRoomItem);
        }
        final HashMap<String, TableInfo.Column> _columnsScheduleLocal = new HashMap<String, TableInfo.Column>(7);
        _columnsScheduleLocal.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
        _columnsScheduleLocal.put("devices", new TableInfo.Column("devices", "TEXT", true, 0));
        _columnsScheduleLocal.put("json", new TableInfo.Column("json", "TEXT", true, 0));
        // Capital-I `Index` is listed under that exact spelling and, unlike WifiRoomItem's index,
        // is NOT NULL.
        _columnsScheduleLocal.put("Index", new TableInfo.Column("Index", "INTEGER", true, 0));
        _columnsScheduleLocal.put("check", new TableInfo.Column("check", "INTEGER", true, 0));
        _columnsScheduleLocal.put("disable", new TableInfo.Column("disable", "INTEGER", true, 0));
        _columnsScheduleLocal.put("macAddress", new TableInfo.Column("macAddress", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysScheduleLocal = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesScheduleLocal = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoScheduleLocal = new TableInfo("ScheduleLocal", _columnsScheduleLocal, _foreignKeysScheduleLocal, _indicesScheduleLocal);
        final TableInfo _existingScheduleLocal = TableInfo.read(_db, "ScheduleLocal");
        if (!_infoScheduleLocal.equals(_existingScheduleLocal)) {
          throw new IllegalStateException("Migration didn't properly handle ScheduleLocal(com.jaltavik.tcac.models.local.ScheduleLocal).\n"
                  + " Expected:\n" + _infoScheduleLocal + "\n"
                  + " Found:\n" + _existingScheduleLocal);
        }
        final HashMap<String, TableInfo.Column> _columnsLocalOtherDevices = new HashMap<String, TableInfo.Column>(5);
        // otherDevicesId is a TEXT primary key, so ids are supplied by the caller rather than
        // assigned by SQLite.
        _columnsLocalOtherDevices.put("otherDevicesId", new TableInfo.Column("otherDevicesId", "TEXT", true, 1));
        _columnsLocalOtherDevices.put("macAddress", new TableInfo.Column("macAddress", "TEXT", true, 0));
        _columnsLocalOtherDevices.put("saveName", new TableInfo.Column("saveName", "TEXT", true, 0));
        _columnsLocalOtherDevices.put("DevicesLocalType", new TableInfo.Column("DevicesLocalType", "TEXT", true, 0));
        _columnsLocalOtherDevices.put("json", new TableInfo.Column("json", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalOtherDevices = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocalOtherDevices = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocalOtherDevices = new TableInfo("LocalOtherDevices", _columnsLocalOtherDevices, _foreignKeysLocalOtherDevices, _indicesLocalOtherDevices);
        final TableInfo _existingLocalOtherDevices = TableInfo.read(_db, "LocalOtherDevices");
        if (!_infoLocalOtherDevices.equals(_existingLocalOtherDevices)) {
          throw new IllegalStateException("Migration didn't properly handle LocalOtherDevices(com.jaltavik.tcac.models.local.LocalOtherDevices).\n"
                  + " Expected:\n" + _infoLocalOtherDevices + "\n"
                  + " Found:\n" + _existingLocalOtherDevices);
        }
        final HashMap<String, TableInfo.Column> _columnsWifiCustomScene = new HashMap<String, TableInfo.Column>(9);
        _columnsWifiCustomScene.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
        _columnsWifiCustomScene.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsWifiCustomScene.put("mode", new TableInfo.Column("mode", "TEXT", true, 0));
        // Nullable, unlike CustomScene's temperature. The fan column on the next line is likewise
        // nullable.
        _columnsWifiCustomScene.put("temperature", new TableInfo.Column("temperature", "REAL", false, 0));
        _columnsWifiCustomScene.put("fan", new TableInfo.Column("fan", "TEXT", false, 0));
        _columnsWifiCustomScene.put("isSelected", new TableInfo.Column("isSelected", "INTEGER", true, 0));
        _columnsWifiCustomScene.put("deviceIds", new TableInfo.Column("deviceIds", "TEXT", true, 0));
        _columnsWifiCustomScene.put("wifiAdapterId", new TableInfo.Column("wifiAdapterId", "TEXT", true, 0));
        _columnsWifiCustomScene.put("deviceType", new TableInfo.Column("deviceType", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWifiCustomScene = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWifiCustomScene = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWifiCustomScene = new TableInfo("WifiCustomScene", _columnsWifiCustomScene, _foreignKeysWifiCustomScene, _indicesWifiCustomScene);
        final TableInfo _existingWifiCustomScene = TableInfo.read(_db, "WifiCustomScene");
        if (!_infoWifiCustomScene.equals(_existingWifiCustomScene)) {
          throw new IllegalStateException("Migration didn't properly handle WifiCustomScene(com.jaltavik.tcac.models.local.WifiCustomScene).\n"
                  + " Expected:\n" + _infoWifiCustomScene + "\n"
                  + " Found:\n" + _existingWifiCustomScene);
        }
      }
    }, "5b208ce02a3973126b2414f27ada4780", "05c575dda80cfa90a7b04d46dee527f7");
    // Only the context, the file name and the RoomOpenHelper callback are passed on. When the name
    // is null, the framework helper opens an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the Room builder's configuration, so the SQLite implementation behind
    // the helper can be swapped without changing this class.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Lists the tables whose writes are tracked so observers and observable queries re-run when they
   * change.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema has no FTS shadow tables and no SQL views.
    // UserInfoView and DealerInfoView are real tables and are listed directly among the table
    // names.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "RoomItem","CustomScene","UserInfoView","DealerInfoView","BuildingItem","WifiRoomItem","ScheduleLocal","LocalOtherDevices","WifiCustomScene");
  }

  /**
   * Empties every data table while keeping the schema and room_master_table.
   */
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All nine DELETEs share one transaction, so either every table is emptied or, if any
      // statement throws, none is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `RoomItem`");
      _db.execSQL("DELETE FROM `CustomScene`");
      _db.execSQL("DELETE FROM `UserInfoView`");
      _db.execSQL("DELETE FROM `DealerInfoView`");
      _db.execSQL("DELETE FROM `BuildingItem`");
      _db.execSQL("DELETE FROM `WifiRoomItem`");
      _db.execSQL("DELETE FROM `ScheduleLocal`");
      _db.execSQL("DELETE FROM `LocalOtherDevices`");
      _db.execSQL("DELETE FROM `WifiCustomScene`");
      // Without this mark, endTransaction in the finally block rolls every DELETE back.
      super.setTransactionSuccessful();
    } finally {
      // Always ends the transaction, whether the DELETEs succeeded or threw.
      super.endTransaction();
      // Forces a full write-ahead-log checkpoint so the deletions reach the main database file
      // before it is compacted. The returned cursor is closed at once because only the side effect
      // matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. When clearAllTables is called within a
      // caller's outer transaction, that transaction is still open after endTransaction, so the
      // compaction is skipped rather than failing.
      if (!_db.inTransaction()) {
        // Rebuilds the file to release the space freed by the DELETEs.
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Double-checked lazy creation. The unlocked read returns the cached DAO quickly, and the second
   * null check inside the lock stops two racing threads from each creating one. The eight getters
   * below follow the same pattern.
   */
  @Override
  public RoomDao getRoomDao() {
    if (_roomDao != null) {
      return _roomDao;
    } else {
      synchronized(this) {
        if(_roomDao == null) {
          // The DAO receives this database and runs its queries through it, so it must not outlive
          // this instance.
          _roomDao = new RoomDao_Impl(this);
        }
        return _roomDao;
      }
    }
  }

  @Override
  public DealerInfoDao getDealerInfoDao() {
    if (_dealerInfoDao != null) {
      return _dealerInfoDao;
    } else {
      synchronized(this) {
        if(_dealerInfoDao == null) {
          _dealerInfoDao = new DealerInfoDao_Impl(this);
        }
        return _dealerInfoDao;
      }
    }
  }

  @Override
  public UserInfoDao getUserInfoDao() {
    if (_userInfoDao != null) {
      return _userInfoDao;
    } else {
      synchronized(this) {
        if(_userInfoDao == null) {
          _userInfoDao = new UserInfoDao_Impl(this);
        }
        return _userInfoDao;
      }
    }
  }

  /**
   * The getter is named getCustomSceneDao, but it returns a CustomScenesDao, cached in
   * _customScenesDao.
   */
  @Override
  public CustomScenesDao getCustomSceneDao() {
    if (_customScenesDao != null) {
      return _customScenesDao;
    } else {
      synchronized(this) {
        if(_customScenesDao == null) {
          _customScenesDao = new CustomScenesDao_Impl(this);
        }
        return _customScenesDao;
      }
    }
  }

  @Override
  public BuildingDao getBuildingDao() {
    if (_buildingDao != null) {
      return _buildingDao;
    } else {
      synchronized(this) {
        if(_buildingDao == null) {
          _buildingDao = new BuildingDao_Impl(this);
        }
        return _buildingDao;
      }
    }
  }

  @Override
  public WifiRoomDao getWifiRoomDao() {
    if (_wifiRoomDao != null) {
      return _wifiRoomDao;
    } else {
      synchronized(this) {
        if(_wifiRoomDao == null) {
          _wifiRoomDao = new WifiRoomDao_Impl(this);
        }
        return _wifiRoomDao;
      }
    }
  }

  @Override
  public ScheduleDao getScheduleDao() {
    if (_scheduleDao != null) {
      return _scheduleDao;
    } else {
      synchronized(this) {
        if(_scheduleDao == null) {
          _scheduleDao = new ScheduleDao_Impl(this);
        }
        return _scheduleDao;
      }
    }
  }

  @Override
  public LocalOtherDeviceDao getLocalOtherDeviceDao() {
    if (_localOtherDeviceDao != null) {
      return _localOtherDeviceDao;
    } else {
      synchronized(this) {
        if(_localOtherDeviceDao == null) {
          _localOtherDeviceDao = new LocalOtherDeviceDao_Impl(this);
        }
        return _localOtherDeviceDao;
      }
    }
  }

  /**
   * The last lazy getter. As with the others, every call on a given database instance returns the
   * same WifiCustomScenesDao_Impl.
   */
  @Override
  public WifiCustomScenesDao getWifiCustomScenesDao() {
    if (_wifiCustomScenesDao != null) {
      return _wifiCustomScenesDao;
    } else {
      synchronized(this) {
        if(_wifiCustomScenesDao == null) {
          _wifiCustomScenesDao = new WifiCustomScenesDao_Impl(this);
        }
        return _wifiCustomScenesDao;
      }
    }
  }
}
