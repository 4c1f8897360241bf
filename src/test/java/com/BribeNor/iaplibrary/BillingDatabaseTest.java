/*
 * Opens the Room BillingDatabase under the inventory's database name and checks that both DAOs
 * write rows, keep them across a close and reopen, and clear them. Main-thread queries are allowed
 * so the test can call the DAOs directly.
 */
package com.BribeNor.iaplibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.room.Room;

import inventory.SkuInventory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import products.Purchase;
import products.SkuDetails;

@RunWith(RobolectricTestRunner.class)
public class BillingDatabaseTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private BillingDatabase open() {
        return Room.databaseBuilder(context, BillingDatabase.class, SkuInventory.DATABASE_NAME)
                .allowMainThreadQueries().build();
    }

    @Test
    public void createsItsTablesAndTheDaosWriteReadAndClear() {
        BillingDatabase database = open();
        // The database hands out one DAO instance per DAO type.
        assertSame(database.skuDao(), database.skuDao());
        database.skuDao().insert(new SkuDetails("yearly", "USD", 29990000L, null, 0, null, 0));
        // A second row for the same sku, yearly, is expected to replace the first, so the read
        // below sees the EUR values.
        database.skuDao().insert(new SkuDetails("yearly", "EUR", 24990000L, "P7D", 9990000L, "P1Y", 1));
        database.purchaseDao().insert(new Purchase("lifetime"));
        database.close();

        database = open(); // reopened: the stored identity hash and schema are checked
        SkuDetails yearly = database.skuDao().getSkuDetails("yearly");
        assertEquals("EUR", yearly.getPriceText());
        // Amounts are in micros: 24990000 is 24.99.
        assertEquals(24990000L, yearly.getPriceAmountMicros());
        assertEquals("P7D", yearly.getFreeTrialPeriod());
        assertEquals(9990000L, yearly.getIntroPriceAmountMicros());
        assertEquals("P1Y", yearly.getIntroPricePeriod());
        assertEquals(1, yearly.getIntroPriceCycles());
        // An unknown sku gives null rather than an exception.
        assertNull(database.skuDao().getSkuDetails("monthly"));
        assertEquals("lifetime", database.purchaseDao().getPurchases().get(0).getSku());

        // clearAllTables empties both tables but keeps the schema, so the DAOs still work and
        // return null or an empty list.
        database.clearAllTables();
        assertNull(database.skuDao().getSkuDetails("yearly"));
        assertTrue(database.purchaseDao().getPurchases().isEmpty());
        database.close();
    }
}
