/*
 * Gives Room the schema and DAO for the fbs table. createOpenHelper wraps a callback that creates
 * or drops that table and starts the invalidation tracker when the database opens.
 * createInvalidationTracker watches fbs, which lets the DAO's Flowables emit again after writes.
 * clearAllTables deletes every row in one transaction and must run off the main thread. roomFBDao
 * makes a single DAO on first use.
 */
package com.vallenix.jiayuan.data.room;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;

/**
 * What Room's annotation processor generates for RoomFBDataSource, written by hand as no processor
 * runs in this build; Room.databaseBuilder finds it by its name.
 */
public final class RoomFBDataSource_Impl extends RoomFBDataSource {
  private volatile RoomFBDao _roomFBDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration,
        new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `fbs` (`id` TEXT NOT NULL, PRIMARY KEY(`id`))");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `fbs`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // version 1 is the only one: no migration reaches here
      }
    }, "b39f3b1373e2276b6ca048e541a96267");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration
        .builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, RoomContract.TABLE_FBS);
  }

  @Override
  public void clearAllTables() {
    // Room's check throws on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    // Getting the writable database opens it first if needed, which runs the open callback above.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `fbs`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public RoomFBDao roomFBDao() {
    if (_roomFBDao != null) {
      return _roomFBDao;
    }
    // The volatile read above skips the lock once the DAO exists. The second check under the lock
    // stops two threads from each making one.
    synchronized (this) {
      if (_roomFBDao == null) {
        _roomFBDao = new RoomFBDao_Impl(this);
      }
      return _roomFBDao;
    }
  }
}
