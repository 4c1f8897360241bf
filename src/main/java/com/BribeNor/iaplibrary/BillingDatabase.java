/*
 * Room database declaration that exposes the SKU and purchase DAOs.
 */
package com.BribeNor.iaplibrary;

import androidx.room.RoomDatabase;

import dao.SkuDao;
import dao.SkuInventory;

public abstract class BillingDatabase extends RoomDatabase {

    public abstract SkuDao skuDao();

    public abstract SkuInventory purchaseDao();

}
