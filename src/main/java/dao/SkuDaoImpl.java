/*
 * Implements SkuDao over Room by hand: insert runs a prepared INSERT OR REPLACE inside its own
 * transaction. getSkuDetails runs a one-argument SELECT and maps the first row back to a
 * SkuDetails. Seven columns are bound from the object, and original_price_micros is always written
 * as 0. Both calls first have Room check that no suspending transaction is open on this thread.
 */
package dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import products.SkuDetails;

/**
 * SkuDao over the SkuDetails table. Columns the product details do not carry keep their
 * defaults: NULL for text, 0 for the NOT NULL numbers.
 */
public final class SkuDaoImpl implements SkuDao {
    private final RoomDatabase database;
    /**
     * This holds the insert SQL and the binding from a SkuDetails to its placeholders.
     */
    private final EntityInsertionAdapter<SkuDetails> insertionAdapter;

    public SkuDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<SkuDetails>(database) {
            @Override
            public String createQuery() {
                // Because the eighth value is a literal 0, every insert or replace resets
                // original_price_micros.
                return "INSERT OR REPLACE INTO `SkuDetails` (`sku`,`price_amount_micros`,`price_currency_code`,`freeTrialPeriod`,`introductoryPriceAmountMicros`,`introductoryPricePeriod`,`introductoryPriceCycles`,`original_price_micros`) VALUES (?,?,?,?,?,?,?,0)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, SkuDetails value) {
                // Placeholders are numbered from 1, in the column order of createQuery.
                stmt.bindString(1, value.getSku());
                stmt.bindLong(2, value.getPriceAmountMicros());
                bindText(stmt, 3, value.getPriceText());
                bindText(stmt, 4, value.getFreeTrialPeriod());
                stmt.bindLong(5, value.getIntroPriceAmountMicros());
                bindText(stmt, 6, value.getIntroPricePeriod());
                stmt.bindLong(7, value.getIntroPriceCycles());
            }
        };
    }

    /**
     * bindString rejects null, so null text is bound as SQL NULL instead, and getString reads it
     * back as null.
     */
    static void bindText(SupportSQLiteStatement stmt, int index, String value) {
        if (value == null) {
            stmt.bindNull(index);
        } else {
            stmt.bindString(index, value);
        }
    }

    @Override
    public void insert(SkuDetails skuDetails) {
        // Room rejects this blocking call when it is made inside a suspending transaction.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertionAdapter.insert(skuDetails);
            // Without this mark, endTransaction rolls the insert back, so if binding throws, the
            // row is never written.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public SkuDetails getSkuDetails(String sku) {
        // acquire takes a pooled query with one argument slot, and the release in the finally
        // block returns it to the pool.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM `SkuDetails` WHERE `sku` = ?", 1);
        query.bindString(1, sku);
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            // An empty result gives null, so callers must check before using it.
            if (!cursor.moveToFirst()) {
                return null;
            }
            // Columns are looked up by name, so the column order of SELECT * does not matter, and
            // a missing column throws.
            return new SkuDetails(cursor.getString(cursor.getColumnIndexOrThrow("sku")),
                    cursor.getString(cursor.getColumnIndexOrThrow("price_currency_code")),
                    cursor.getLong(cursor.getColumnIndexOrThrow("price_amount_micros")),
                    cursor.getString(cursor.getColumnIndexOrThrow("freeTrialPeriod")),
                    cursor.getLong(cursor.getColumnIndexOrThrow("introductoryPriceAmountMicros")),
                    cursor.getString(cursor.getColumnIndexOrThrow("introductoryPricePeriod")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("introductoryPriceCycles")));
        } finally {
            cursor.close();
            query.release();
        }
    }
}
