/*
 * Implements SkuInventory over Room: insert writes only a purchase's sku, and purchaseTime,
 * purchaseState, acknowledged and autoRenewing are always stored as 0. getPurchases reads back
 * only the sku column and builds each Purchase from it alone. Each insert runs in its own
 * transaction, and both calls first have Room check that no suspending transaction is open on this
 * thread.
 */
package dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import products.Purchase;

/**
 * SkuInventory over the Purchase table. Columns a purchase does not carry keep their defaults:
 * NULL for text, 0 for the NOT NULL numbers.
 */
public final class SkuInventoryImpl implements SkuInventory {
    private final RoomDatabase database;
    private final EntityInsertionAdapter<Purchase> insertionAdapter;

    public SkuInventoryImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<Purchase>(database) {
            @Override
            public String createQuery() {
                // Because of the four literals, replacing a row also clears any earlier time,
                // state and flags to 0.
                return "INSERT OR REPLACE INTO `Purchase` (`sku`,`purchaseTime`,`purchaseState`,`acknowledged`,`autoRenewing`) VALUES (?,0,0,0,0)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Purchase value) {
                stmt.bindString(1, value.getSku());
            }
        };
    }

    @Override
    public void insert(Purchase purchase) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertionAdapter.insert(purchase);
            // The insert is committed only if it did not throw; otherwise endTransaction rolls it
            // back.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public List<Purchase> getPurchases() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT `sku` FROM `Purchase`", 0);
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            // getCount sizes the list up front, and an empty table gives an empty list, never
            // null.
            List<Purchase> purchases = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // Index 0 is sku, the only column selected.
                purchases.add(new Purchase(cursor.getString(0)));
            }
            return purchases;
        } finally {
            cursor.close();
            // The pooled query is released after the cursor closes, on success or failure.
            query.release();
        }
    }
}
