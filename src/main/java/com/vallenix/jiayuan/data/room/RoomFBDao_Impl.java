/*
 * Implements RoomFBDao over the fbs table. insertAll writes a batch of ItemEntity rows in one
 * transaction. The two queries return Flowables that run again whenever the fbs table changes. The
 * insertion adapter holds the INSERT statement and binds each entity's id to its single
 * placeholder. Both queries take their SQL from RoomContract and close their cursor in finally, so
 * an exception while reading still frees it.
 */
package com.vallenix.jiayuan.data.room;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RxRoom;
import android.database.Cursor;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * What Room's annotation processor generates for RoomFBDao, written by hand as no processor runs
 * in this build.
 */
public final class RoomFBDao_Impl implements RoomFBDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ItemEntity> __insertionAdapterOfItemEntity;

  public RoomFBDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfItemEntity = new EntityInsertionAdapter<ItemEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT: a duplicate id breaks the primary key and throws. setTransactionSuccessful is
        // then skipped, so endTransaction rolls back the whole batch.
        return "INSERT OR ABORT INTO `fbs`(`id`) VALUES (?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ItemEntity value) {
        stmt.bindString(1, value.getId());
      }
    };
  }

  @Override
  public void insertAll(List<ItemEntity> items) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfItemEntity.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flowable<Integer> getItemsTotal() {
    // Naming the fbs table makes RxRoom run the callable again after each write to that table.
    return RxRoom.createFlowable(__db, new String[]{RoomContract.TABLE_FBS}, new Callable<Integer>() {
      @Override
      public Integer call() {
        final Cursor _cursor = __db.query(RoomContract.SELECT_ITEMS_COUNT, null);
        try {
          // The first column of the first row; null when the cursor has no row or that value is
          // NULL.
          return _cursor.moveToFirst() && !_cursor.isNull(0) ? _cursor.getInt(0) : null;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  @Override
  public Flowable<List<ItemEntity>> getAllItems() {
    return RxRoom.createFlowable(__db, new String[]{RoomContract.TABLE_FBS}, new Callable<List<ItemEntity>>() {
      @Override
      public List<ItemEntity> call() {
        final Cursor _cursor = __db.query(RoomContract.SELECT_ITEMS, null);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          // getCount sizes the list up front, so adding one entity per row never has to grow it.
          final List<ItemEntity> _result = new ArrayList<ItemEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(new ItemEntity(_cursor.getString(_cursorIndexOfId)));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }
}
