/*
 * Tests the Room DAO as the app's DI factories build it, and checks that the factory hands out the
 * same instance as RoomFBDataSource.getInstance. Because that instance may already hold rows,
 * counts are checked relative to a count read first. Writes go through insert() on the io
 * scheduler and come back as a Throwable, or null on success.
 */
package com.vallenix.jiayuan.data.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteConstraintException;
import com.vallenix.jiayuan.App;
import com.vallenix.jiayuan.di.modules.AppModule;
import com.vallenix.jiayuan.di.modules.ContextFactory;
import com.vallenix.jiayuan.di.modules.RoomDataSourceFactory;
import com.vallenix.jiayuan.di.modules.RoomModule;
import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.TestSubscriber;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RoomFBDataSourceTest {

    /** Room refuses the main thread, so writes go to another one. */
    private static Throwable insert(RoomFBDao dao, String... ids) {
        ItemEntity[] items = new ItemEntity[ids.length];
        for (int i = 0; i < ids.length; i++) {
            items[i] = new ItemEntity(ids[i]);
        }
        // blockingGet on a Completable waits for it and returns its error, or null when it
        // completed.
        return Completable.fromAction(() -> dao.insertAll(Arrays.asList(items)))
                .subscribeOn(Schedulers.io()).blockingGet();
    }

    private static RoomFBDao dao() {
        App app = (App) RuntimeEnvironment.getApplication();
        RoomFBDataSource source = RoomDataSourceFactory.create(new RoomModule(),
                ContextFactory.create(new AppModule(), () -> app)).get();
        assertSame(source, RoomFBDataSource.getInstance(app));
        return source.roomFBDao();
    }

    @Test
    public void storedItemsAreListedAndTheCountFollowsTheTable() {
        RoomFBDao dao = dao();
        // Baseline count, since the table need not be empty at the start.
        int before = dao.getItemsTotal().blockingFirst();
        // The subscriber gets the current count first, then a new value after each change to the
        // table.
        TestSubscriber<Integer> total = dao.getItemsTotal().test();
        total.awaitCount(1);

        assertEquals(null, insert(dao, "CNY", "USD"));
        total.awaitCount(2);
        // Exactly two values: the two-row batch produced one new count, before plus 2.
        total.assertValuesOnly(before, before + 2);
        List<ItemEntity> all = dao.getAllItems().blockingFirst();
        assertTrue(all.toString(), all.containsAll(Arrays.asList(new ItemEntity("CNY"), new ItemEntity("USD"))));
        total.dispose();
    }

    @Test
    public void aBatchWithADuplicateKeyIsRefusedWhole() {
        RoomFBDao dao = dao();
        assertEquals(null, insert(dao, "HKD"));
        int before = dao.getItemsTotal().blockingFirst();

        // The batch fails on the already stored HKD.
        assertTrue(insert(dao, "EUR", "HKD") instanceof SQLiteConstraintException);
        assertEquals(Integer.valueOf(before), dao.getItemsTotal().blockingFirst());
        // EUR, inserted in the same failed batch, is absent and the count is unchanged, so the
        // whole batch was rolled back.
        assertFalse(dao.getAllItems().blockingFirst().contains(new ItemEntity("EUR")));
    }
}
