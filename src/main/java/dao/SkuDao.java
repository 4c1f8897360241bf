package dao;

import products.SkuDetails;

/**
 * Reads and writes the SkuDetails table: the store's product details, one row per sku.
 */
public interface SkuDao {

    /** Replaces any row with the same sku. */
    void insert(SkuDetails skuDetails);

    /** Null when no row holds the sku. */
    SkuDetails getSkuDetails(String sku);
}
