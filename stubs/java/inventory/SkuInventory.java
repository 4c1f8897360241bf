/*
 * Stand-in for the billing library's product inventory (the store's billing service, not served by
 * any registry). The store is never reached: it gives the product details kept in the library's
 * own store, the BillingDatabase, which nothing here fills.
 */
package inventory;

import android.content.Context;

import androidx.room.Room;

import com.BribeNor.iaplibrary.BillingDatabase;

import products.SkuDetails;

public class SkuInventory {

    public static final String DATABASE_NAME = "billing.db";

    private final Context context;

    public SkuInventory(Context context) {
        this.context = context;
    }

    /** Null while the store holds no details for the SKU. */
    public SkuDetails getSkuDetails(String sku) {
        BillingDatabase database = Room.databaseBuilder(context, BillingDatabase.class, DATABASE_NAME)
                .allowMainThreadQueries().build();
        try {
            return database.skuDao().getSkuDetails(sku);
        } finally {
            database.close();
        }
    }
}
