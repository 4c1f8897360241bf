/*
 * Room implementation of BillingDatabase backed by the SkuDetails and Purchase tables.
 * createOpenHelper gives RoomOpenHelper a delegate that creates the tables on a new file and
 * checks an existing file's schema against expected column lists. On open, the delegate stores the
 * database and starts the invalidation tracker before running the registered callbacks. The
 * tracker watches both tables, clearAllTables empties them, and each DAO getter creates one
 * instance on first use that every later caller shares.
 */
package com.BribeNor.iaplibrary;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;

import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import dao.SkuDao;
import dao.SkuDaoImpl;
import dao.SkuInventory;
import dao.SkuInventoryImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class BillingDatabase_Impl extends BillingDatabase {
    /**
     * Built lazily in purchaseDao; volatile, so a thread that skips the lock still sees a fully
     * published instance.
     */
    private volatile SkuInventory purchaseDaoInstance;
    private volatile SkuDao skuDaoInstance;

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // There are no full-text shadow tables or views, so both maps stay empty and only the two
        // named tables are tracked.
        HashMap<String, String> shadowTables = new HashMap<>(0);
        HashMap<String, Set<String>> viewTables = new HashMap<>(0);
        return new InvalidationTracker(this, shadowTables, viewTables, "SkuDetails", "Purchase");
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // Schema version 1. The first identity string at the end of this call equals the one
        // createAllTables writes into room_master_table, and Room compares them on open, so a
        // schema change must update both together.
        RoomOpenHelper openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // Each column here must match its TableInfo.Column in onValidateSchema; for
                // example, `sku` TEXT NOT NULL with PRIMARY KEY(`sku`) pairs with Column("sku",
                // "TEXT", true, 1, ...).
                db.execSQL("CREATE TABLE IF NOT EXISTS `SkuDetails` (`skuDetailsToken` TEXT, `sku` TEXT NOT NULL, `packageName` TEXT, `type` TEXT, `price` TEXT, `price_amount_micros` INTEGER NOT NULL, `price_currency_code` TEXT, `subscriptionPeriod` TEXT, `freeTrialPeriod` TEXT, `introductoryPriceAmountMicros` INTEGER NOT NULL, `introductoryPricePeriod` TEXT, `introductoryPrice` TEXT, `introductoryPriceCycles` INTEGER NOT NULL, `title` TEXT, `description` TEXT, `original_price` TEXT, `original_price_micros` INTEGER NOT NULL, `iconUrl` TEXT, PRIMARY KEY(`sku`))");
                // Like SkuDetails, this table is keyed only by sku, so a second row with the same
                // sku collides with the first.
                db.execSQL("CREATE TABLE IF NOT EXISTS `Purchase` (`orderId` TEXT, `packageName` TEXT, `sku` TEXT NOT NULL, `skuType` TEXT, `purchaseTime` INTEGER NOT NULL, `purchaseToken` TEXT, `purchaseState` INTEGER NOT NULL, `developerPayload` TEXT, `acknowledged` INTEGER NOT NULL, `autoRenewing` INTEGER NOT NULL, `originalJson` TEXT, `signature` TEXT, `obfuscatedAccountId` TEXT, `obfuscatedProfileId` TEXT, PRIMARY KEY(`sku`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Records the schema identity that later opens check.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6baa21d32938b4ea551ef417af0e7715')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Destructive path: drops both tables, losing stored purchases, then calls
                // onDestructiveMigration on each registered callback.
                db.execSQL("DROP TABLE IF EXISTS `SkuDetails`");
                db.execSQL("DROP TABLE IF EXISTS `Purchase`");
                if (BillingDatabase_Impl.this.mCallbacks != null) {
                    int size = BillingDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) BillingDatabase_Impl.this.mCallbacks.get(i)).onDestructiveMigration(db);
                    }
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase db) {
                // Forwards to each callback's onCreate.
                if (BillingDatabase_Impl.this.mCallbacks != null) {
                    int size = BillingDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) BillingDatabase_Impl.this.mCallbacks.get(i)).onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // mDatabase is set before the tracker and the callbacks run, so they already see
                // the open database.
                BillingDatabase_Impl.this.mDatabase = db;
                BillingDatabase_Impl.this.internalInitInvalidationTracker(db);
                if (BillingDatabase_Impl.this.mCallbacks != null) {
                    int size = BillingDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) BillingDatabase_Impl.this.mCallbacks.get(i)).onOpen(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // Clears full-text sync triggers before a migration runs.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // The capacity of 18 equals the SkuDetails column count. Column arguments are
                // name, type, not-null, primary-key position (0 when not in the key) and default
                // value. Every INTEGER column declared NOT NULL carries true, and only sku has
                // position 1.
                HashMap<String, TableInfo.Column> skuDetailsColumns = new HashMap<>(18);
                skuDetailsColumns.put("skuDetailsToken", new TableInfo.Column("skuDetailsToken", "TEXT", false, 0, null, 1));
                skuDetailsColumns.put("sku", new TableInfo.Column("sku", "TEXT", true, 1, null, 1));
                skuDetailsColumns.put("packageName", new TableInfo.Column("packageName", "TEXT", false, 0, null, 1));
                skuDetailsColumns.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
                skuDetailsColumns.put("price", new TableInfo.Column("price", "TEXT", false, 0, null, 1));
                skuDetailsColumns.put("price_amount_micros", new TableInfo.Column("price_amount_micros", "INTEGER", true, 0, null, 1));
                skuDetailsColumns.put("price_currency_code", new TableInfo.Column("price_currency_code", "TEXT", false, 0, null, 1));
                skuDetailsColumns.put("subscriptionPeriod", new TableInfo.Column("subscriptionPeriod", "TEXT", false, 0, null, 1));
                skuDetailsColumns.put("freeTrialPeriod", new TableInfo.Column("freeTrialPeriod", "TEXT", false, 0, null, 1));
                skuDetailsColumns.put("introductoryPriceAmountMicros", new TableInfo.Column("introductoryPriceAmountMicros", "INTEGER", true, 0, null, 1));
                skuDetailsColumns.put("introductoryPricePeriod", new TableInfo.Column("introductoryPricePeriod", "TEXT", false, 0, null, 1));
                skuDetailsColumns.put("introductoryPrice", new TableInfo.Column("introductoryPrice", "TEXT", false, 0, null, 1));
                skuDetailsColumns.put("introductoryPriceCycles", new TableInfo.Column("introductoryPriceCycles", "INTEGER", true, 0, null, 1));
                skuDetailsColumns.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
                skuDetailsColumns.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
                skuDetailsColumns.put("original_price", new TableInfo.Column("original_price", "TEXT", false, 0, null, 1));
                skuDetailsColumns.put("original_price_micros", new TableInfo.Column("original_price_micros", "INTEGER", true, 0, null, 1));
                skuDetailsColumns.put("iconUrl", new TableInfo.Column("iconUrl", "TEXT", false, 0, null, 1));
                HashSet<TableInfo.ForeignKey> skuDetailsForeignKeys = new HashSet<>(0);
                HashSet<TableInfo.Index> skuDetailsIndices = new HashSet<>(0);
                TableInfo skuDetailsExpected = new TableInfo("SkuDetails", skuDetailsColumns, skuDetailsForeignKeys, skuDetailsIndices);
                TableInfo skuDetailsExisting = TableInfo.read(db, "SkuDetails");
                // Returns at the first table that differs, so a SkuDetails mismatch hides any
                // Purchase mismatch. The message prints both the expected and the found layout.
                if (!skuDetailsExpected.equals(skuDetailsExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "SkuDetails(com.BribeNor.iaplibrary.model.SkuDetailsModel).\n Expected:\n" + skuDetailsExpected + "\n Found:\n" + skuDetailsExisting);
                }
                // 14 entries, one for each column of the Purchase DDL in createAllTables.
                HashMap<String, TableInfo.Column> purchaseColumns = new HashMap<>(14);
                purchaseColumns.put("orderId", new TableInfo.Column("orderId", "TEXT", false, 0, null, 1));
                purchaseColumns.put("packageName", new TableInfo.Column("packageName", "TEXT", false, 0, null, 1));
                purchaseColumns.put("sku", new TableInfo.Column("sku", "TEXT", true, 1, null, 1));
                purchaseColumns.put("skuType", new TableInfo.Column("skuType", "TEXT", false, 0, null, 1));
                purchaseColumns.put("purchaseTime", new TableInfo.Column("purchaseTime", "INTEGER", true, 0, null, 1));
                purchaseColumns.put("purchaseToken", new TableInfo.Column("purchaseToken", "TEXT", false, 0, null, 1));
                purchaseColumns.put("purchaseState", new TableInfo.Column("purchaseState", "INTEGER", true, 0, null, 1));
                purchaseColumns.put("developerPayload", new TableInfo.Column("developerPayload", "TEXT", false, 0, null, 1));
                purchaseColumns.put("acknowledged", new TableInfo.Column("acknowledged", "INTEGER", true, 0, null, 1));
                purchaseColumns.put("autoRenewing", new TableInfo.Column("autoRenewing", "INTEGER", true, 0, null, 1));
                purchaseColumns.put("originalJson", new TableInfo.Column("originalJson", "TEXT", false, 0, null, 1));
                purchaseColumns.put("signature", new TableInfo.Column("signature", "TEXT", false, 0, null, 1));
                purchaseColumns.put("obfuscatedAccountId", new TableInfo.Column("obfuscatedAccountId", "TEXT", false, 0, null, 1));
                purchaseColumns.put("obfuscatedProfileId", new TableInfo.Column("obfuscatedProfileId", "TEXT", false, 0, null, 1));
                HashSet<TableInfo.ForeignKey> purchaseForeignKeys = new HashSet<>(0);
                HashSet<TableInfo.Index> purchaseIndices = new HashSet<>(0);
                TableInfo purchaseExpected = new TableInfo("Purchase", purchaseColumns, purchaseForeignKeys, purchaseIndices);
                TableInfo purchaseExisting = TableInfo.read(db, "Purchase");
                if (!purchaseExpected.equals(purchaseExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "Purchase(com.BribeNor.iaplibrary.model.PurchaseModel).\n Expected:\n" + purchaseExpected + "\n Found:\n" + purchaseExisting);
                }
                // Both tables match, so the open goes ahead with no error message.
                return new RoomOpenHelper.ValidationResult(true, null);
            }

            // Nothing is done after a migration.
            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }
        }, "6baa21d32938b4ea551ef417af0e7715", "1b7118751cd5b36a69d46ec7ddaf4ef4");
        // Wraps the Room helper as the callback of the platform helper that the configured factory
        // builds, using the database name from config.
        SupportSQLiteOpenHelper.Configuration configuration = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(openHelper).build();
        return config.sqliteOpenHelperFactory.create(configuration);
    }

    @Override
    public void clearAllTables() {
        // Empties both tables in one transaction, then checkpoints and vacuums outside of it.
        super.assertNotMainThread();
        // Fetching the writable database before the transaction opens the file if it is not open
        // yet.
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            // Both DELETEs commit together or not at all.
            super.beginTransaction();
            db.execSQL("DELETE FROM `SkuDetails`");
            db.execSQL("DELETE FROM `Purchase`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs after endTransaction, so the full checkpoint sees the committed deletes; the
            // returned cursor is closed at once.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite cannot VACUUM inside a transaction, so this step is skipped when the caller
            // already holds an outer one.
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public SkuDao skuDao() {
        // Fast path without locking once the DAO exists.
        if (this.skuDaoInstance != null) {
            return this.skuDaoInstance;
        }
        synchronized (this) {
            // Second check under the lock: if two threads both saw null, the second finds the
            // first one's instance here and returns it instead of building another.
            if (this.skuDaoInstance == null) {
                this.skuDaoInstance = new SkuDaoImpl(this);
            }
            return this.skuDaoInstance;
        }
    }

    @Override
    public SkuInventory purchaseDao() {
        // Same double-checked pattern as skuDao, guarded by the same lock on this database object.
        if (this.purchaseDaoInstance != null) {
            return this.purchaseDaoInstance;
        }
        synchronized (this) {
            if (this.purchaseDaoInstance == null) {
                this.purchaseDaoInstance = new SkuInventoryImpl(this);
            }
            return this.purchaseDaoInstance;
        }
    }
}
