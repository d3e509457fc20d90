/*
 * Sets up an SQLite store at schema version 5 with Auth_AccountInfo and UserInfo tables on top of
 * Room's RoomDatabase. createOpenHelper hands the framework a RoomOpenHelper whose delegate
 * creates and drops the tables, records an identity hash in room_master_table, runs registered
 * callbacks and, after migrations, checks the live schema against the expected one. The
 * invalidation tracker watches both tables, clearAllTables empties them, and the two DAO getters
 * each create one DAO on first use, sharing this database instance.
 */
package com.yy.yylite.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.yy.yylite.database.auth.AccountDao_Impl;
import com.yy.yylite.database.auth.AccountInfoDao;
import com.yy.yylite.database.user.UserInfoDao;
import com.yy.yylite.database.user.UserInfoDaoImpl;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CoreDatabase_Impl extends CoreDatabase {
  // Volatile so the unlocked read in getAccountDao sees a fully built DAO published by another
  // thread; _userDao plays the same role for getUserDao.
  private volatile AccountInfoDao _accountDao;

  private volatile UserInfoDao _userDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 5 is the schema version; the hash strings passed after the delegate let
    // RoomOpenHelper compare the identity stored in an existing file against this schema when
    // opening it.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(5) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Every column is NOT NULL and userId is the primary key, so a second row with the same
        // userId conflicts; the account DAO's INSERT OR REPLACE relies on that key to overwrite.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Auth_AccountInfo` (`userId` INTEGER NOT NULL, `name` TEXT NOT NULL, `encryptedPassword` TEXT NOT NULL, `passport` TEXT NOT NULL, `loginType` TEXT NOT NULL, `originLoginType` TEXT NOT NULL, `loginTime` INTEGER NOT NULL, `onlineState` TEXT NOT NULL, `iconUrl` TEXT NOT NULL, `reserve1` TEXT NOT NULL, `reserve2` TEXT NOT NULL, `thirdPartyToken` TEXT NOT NULL, `thirdPartyType` TEXT NOT NULL, `nickname` TEXT NOT NULL, PRIMARY KEY(`userId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `UserInfo` (`userId` INTEGER NOT NULL, `yyId` INTEGER NOT NULL, `nickName` TEXT NOT NULL, `signature` TEXT NOT NULL, `gender` TEXT NOT NULL, `iconIndex` INTEGER NOT NULL, `iconUrl` TEXT NOT NULL, `iconUrl_100_100` TEXT NOT NULL, `iconUrl_144_144` TEXT NOT NULL, `iconUrl_640_640` TEXT NOT NULL, `credits` INTEGER NOT NULL, `flowerNum` INTEGER NOT NULL, `birthday` INTEGER NOT NULL, `area` INTEGER NOT NULL, `description` TEXT NOT NULL, `updateTime` INTEGER NOT NULL, `reserve1` TEXT NOT NULL, `reserve2` TEXT NOT NULL, `reserve3` TEXT NOT NULL, `reserve4` TEXT NOT NULL, PRIMARY KEY(`userId`))");
        // room_master_table holds one row, id 42, whose hash must equal the first hash string
        // given to RoomOpenHelper below; INSERT OR REPLACE keeps it a single row on repeated runs.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"7a850f8e7a3a3bf444794152714e1fe7\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the two entity tables are dropped; room_master_table stays, and a later
        // createAllTables call overwrites its row.
        _db.execSQL("DROP TABLE IF EXISTS `Auth_AccountInfo`");
        _db.execSQL("DROP TABLE IF EXISTS `UserInfo`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is null when no callbacks were registered; otherwise each runs in list order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before the invalidation tracker is initialised and before callbacks
        // run, so both work against this opened database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Each expected column is described by name, SQL type, not-null flag and primary-key
        // position: 1 for userId, 0 for columns outside the key. TableInfo.read loads the actual
        // shape from the file, and any difference throws with both descriptions so a faulty
        // migration stops the open.
        final HashMap<String, TableInfo.Column> _columnsAuthAccountInfo = new HashMap<String, TableInfo.Column>(14);
        _columnsAuthAccountInfo.put("userId", new TableInfo.Column("userId", "INTEGER", true, 1));
        _columnsAuthAccountInfo.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsAuthAccountInfo.put("encryptedPassword", new TableInfo.Column("encryptedPassword", "TEXT", true, 0));
        _columnsAuthAccountInfo.put("passport", new TableInfo.Column("passport", "TEXT", true, 0));
        _columnsAuthAccountInfo.put("loginType", new TableInfo.Column("loginType", "TEXT", true, 0));
        _columnsAuthAccountInfo.put("originLoginType", new TableInfo.Column("originLoginType", "TEXT", true, 0));
        _columnsAuthAccountInfo.put("loginTime", new TableInfo.Column("loginTime", "INTEGER", true, 0));
        _columnsAuthAccountInfo.put("onlineState", new TableInfo.Column("onlineState", "TEXT", true, 0));
        _columnsAuthAccountInfo.put("iconUrl", new TableInfo.Column("iconUrl", "TEXT", true, 0));
        _columnsAuthAccountInfo.put("reserve1", new TableInfo.Column("reserve1", "TEXT", true, 0));
        _columnsAuthAccountInfo.put("reserve2", new TableInfo.Column("reserve2", "TEXT", true, 0));
        _columnsAuthAccountInfo.put("thirdPartyToken", new TableInfo.Column("thirdPartyToken", "TEXT", true, 0));
        _columnsAuthAccountInfo.put("thirdPartyType", new TableInfo.Column("thirdPartyType", "TEXT", true, 0));
        _columnsAuthAccountInfo.put("nickname", new TableInfo.Column("nickname", "TEXT", true, 0));
        // Empty sets: the expected table has no foreign keys and no indices.
        final HashSet<TableInfo.ForeignKey> _foreignKeysAuthAccountInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAuthAccountInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAuthAccountInfo = new TableInfo("Auth_AccountInfo", _columnsAuthAccountInfo, _foreignKeysAuthAccountInfo, _indicesAuthAccountInfo);
        final TableInfo _existingAuthAccountInfo = TableInfo.read(_db, "Auth_AccountInfo");
        if (! _infoAuthAccountInfo.equals(_existingAuthAccountInfo)) {
          throw new IllegalStateException("Migration didn't properly handle Auth_AccountInfo(com.yy.lite.bizapiwrapper.appbase.auth.MyAccountInfo).\n"
                  + " Expected:\n" + _infoAuthAccountInfo + "\n"
                  + " Found:\n" + _existingAuthAccountInfo);
        }
        // Same check for UserInfo; the capacity 20 matches its twenty columns.
        final HashMap<String, TableInfo.Column> _columnsUserInfo = new HashMap<String, TableInfo.Column>(20);
        _columnsUserInfo.put("userId", new TableInfo.Column("userId", "INTEGER", true, 1));
        _columnsUserInfo.put("yyId", new TableInfo.Column("yyId", "INTEGER", true, 0));
        _columnsUserInfo.put("nickName", new TableInfo.Column("nickName", "TEXT", true, 0));
        _columnsUserInfo.put("signature", new TableInfo.Column("signature", "TEXT", true, 0));
        _columnsUserInfo.put("gender", new TableInfo.Column("gender", "TEXT", true, 0));
        _columnsUserInfo.put("iconIndex", new TableInfo.Column("iconIndex", "INTEGER", true, 0));
        _columnsUserInfo.put("iconUrl", new TableInfo.Column("iconUrl", "TEXT", true, 0));
        _columnsUserInfo.put("iconUrl_100_100", new TableInfo.Column("iconUrl_100_100", "TEXT", true, 0));
        _columnsUserInfo.put("iconUrl_144_144", new TableInfo.Column("iconUrl_144_144", "TEXT", true, 0));
        _columnsUserInfo.put("iconUrl_640_640", new TableInfo.Column("iconUrl_640_640", "TEXT", true, 0));
        _columnsUserInfo.put("credits", new TableInfo.Column("credits", "INTEGER", true, 0));
        _columnsUserInfo.put("flowerNum", new TableInfo.Column("flowerNum", "INTEGER", true, 0));
        _columnsUserInfo.put("birthday", new TableInfo.Column("birthday", "INTEGER", true, 0));
        _columnsUserInfo.put("area", new TableInfo.Column("area", "INTEGER", true, 0));
        _columnsUserInfo.put("description", new TableInfo.Column("description", "TEXT", true, 0));
        _columnsUserInfo.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", true, 0));
        _columnsUserInfo.put("reserve1", new TableInfo.Column("reserve1", "TEXT", true, 0));
        _columnsUserInfo.put("reserve2", new TableInfo.Column("reserve2", "TEXT", true, 0));
        _columnsUserInfo.put("reserve3", new TableInfo.Column("reserve3", "TEXT", true, 0));
        _columnsUserInfo.put("reserve4", new TableInfo.Column("reserve4", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserInfo = new TableInfo("UserInfo", _columnsUserInfo, _foreignKeysUserInfo, _indicesUserInfo);
        final TableInfo _existingUserInfo = TableInfo.read(_db, "UserInfo");
        if (! _infoUserInfo.equals(_existingUserInfo)) {
          throw new IllegalStateException("Migration didn't properly handle UserInfo(com.yy.appbase.user.UserInfo).\n"
                  + " Expected:\n" + _infoUserInfo + "\n"
                  + " Found:\n" + _existingUserInfo);
        }
      }
    }, "7a850f8e7a3a3bf444794152714e1fe7", "c6f8f4cd0c69ce560dd2a10801acccad");
    // The file name comes from the configuration, and the configured factory decides which
    // SupportSQLiteOpenHelper implementation wraps the callback.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Writes through this database to either table mark it changed, so observers of these table
    // names get notified.
    return new InvalidationTracker(this, "Auth_AccountInfo", "UserInfo");
  }

  @Override
  public void clearAllTables() {
    // Fails on the main thread unless the database allows main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so either both tables are emptied or neither is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Auth_AccountInfo`");
      _db.execSQL("DELETE FROM `UserInfo`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after endTransaction: a full WAL checkpoint moves logged pages into the main file;
      // the returned cursor is closed at once since only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction is
      // still open on this connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public AccountInfoDao getAccountDao() {
    // Double-checked locking: the unlocked check serves the common case, and the second check
    // under this object's lock makes concurrent first callers share one AccountDao_Impl.
    if (_accountDao != null) {
      return _accountDao;
    } else {
      synchronized(this) {
        if(_accountDao == null) {
          _accountDao = new AccountDao_Impl(this);
        }
        return _accountDao;
      }
    }
  }

  @Override
  public UserInfoDao getUserDao() {
    // Same pattern as getAccountDao, creating one UserInfoDaoImpl.
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        if(_userDao == null) {
          _userDao = new UserInfoDaoImpl(this);
        }
        return _userDao;
      }
    }
  }
}
