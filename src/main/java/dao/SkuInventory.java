package dao;

import java.util.List;

import products.Purchase;

/**
 * Reads and writes the Purchase table: the purchases the store reported, one row per sku.
 */
public interface SkuInventory {

    /** Replaces any row with the same sku. */
    void insert(Purchase purchase);

    List<Purchase> getPurchases();
}
