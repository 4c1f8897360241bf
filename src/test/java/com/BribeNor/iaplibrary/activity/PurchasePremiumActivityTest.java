/*
 * Checks PurchasePremiumActivity, the premium purchase screen. It covers the three plans, prices
 * read from the Room billing store, the outcomes of buying and restoring for unpaid and paid
 * users, closing the screen, and the watch-ad offer shown when the screen is opened from the
 * watermark gate. Every test starts the screen through open with a fromActivity extra, and helpers
 * advance the main looper's clock and look for text in the newest dialog. TestBilling sets the
 * paid state, and unpaid resets it after each test so the next test starts unpaid.
 */
package com.BribeNor.iaplibrary.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import app.imageutil.BitmapUtils;

import androidx.room.Room;

import com.BribeNor.iaplibrary.BillingDatabase;
import com.BribeNor.postermaker.R;
import com.BribeNor.postermaker.TestBilling;
import com.BribeNor.postermaker.TestViews;
import com.BribeNor.postermaker.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import inventory.SkuInventory;

import java.time.Duration;

import products.SkuDetails;

@RunWith(RobolectricTestRunner.class)
public class PurchasePremiumActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void unpaid() throws Exception {
        TestBilling.setPaid(context, false);
    }

    /** Started as every premium gate starts it. */
    private PurchasePremiumActivity open(String fromActivity) {
        // fromActivity selects how closing behaves: with NoDialog the screen simply closes, with
        // Watermark it offers the ad dialog instead.
        Intent intent = new Intent(context, PurchasePremiumActivity.class).putExtra("fromActivity", fromActivity);
        return Robolectric.buildActivity(PurchasePremiumActivity.class, intent).setup().get();
    }

    private static void idle(long millis) {
        // idleFor moves the looper clock forward and runs everything due within that span, which
        // is how the tests get past delayed closes and the tap throttle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static boolean dialogSays(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a dialog that is still showing counts, so a dismissed dialog left as the latest one
        // cannot match.
        return dialog != null && dialog.isShowing() && TestViews.findText(dialog.getWindow().getDecorView(), text);
    }

    @Test
    public void opensWithItsThreePlans() {
        PurchasePremiumActivity activity = open("NoDialog");
        View root = activity.getWindow().getDecorView();
        assertTrue(activity.findViewById(R.id.monthly_plan_lay).isShown());
        assertTrue(activity.findViewById(R.id.annual_plan_lay).isShown());
        assertTrue(activity.findViewById(R.id.purchase_template_layout).isShown());
        assertTrue(TestViews.findText(root, "Monthly") && TestViews.findText(root, "Yearly")
                && TestViews.findText(root, "Lifetime"));
    }

    @Test
    public void pricesFromTheBillingStoreShowWithTrialAndSaving() {
        // The rows are written and the store closed before the screen opens, so the screen reads
        // them from the database file itself.
        BillingDatabase store = Room.databaseBuilder(context, BillingDatabase.class, SkuInventory.DATABASE_NAME)
                .allowMainThreadQueries().build();
        store.skuDao().insert(new SkuDetails(context.getString(R.string.monthly_subs), "USD", 4990000L, "P3D", 0, null, 0));
        store.skuDao().insert(new SkuDetails(context.getString(R.string.yearly_subs), "USD", 29990000L, "", 0, null, 0));
        store.skuDao().insert(new SkuDetails(context.getString(R.string.onetime_sku), "USD", 49990000L, "", 0, null, 0));
        store.close();
        View root = open("NoDialog").getWindow().getDecorView();
        assertTrue(TestViews.findText(root, "Regular : USD 4.99/month"));
        assertTrue(TestViews.findText(root, "Try free for 3 days free trial"));
        // Monthly 4.99 × 12 = 59.88, and the yearly 29.99 saves 1 − 29.99/59.88 ≈ 0.499, shown as
        // 50%. The yearly price per month, 29.99 / 12 ≈ 2.499, shows as 2.5, and P3D gives the
        // three-day trial.
        assertTrue(TestViews.findText(root, "Save\n50%"));
        assertTrue(TestViews.findText(root, "Regular : USD 29.99/year (USD 2.5/month)"));
        assertTrue(TestViews.findText(root, "USD 49.99"));
    }

    @Test
    public void buyingAnyPlanLeavesTheUserUnpaid() {
        PurchasePremiumActivity activity = open("NoDialog");
        for (int plan : new int[]{R.id.monthly_plan_lay, R.id.annual_plan_lay, R.id.purchase_template_layout}) {
            idle(1600); // taps closer than 1.5 s apart are dropped
            activity.findViewById(plan).performClick();
            // With no purchase made, each plan's flow ends in the not-found dialog. The dialog is
            // dismissed so the next check sees a fresh one.
            assertTrue(dialogSays(context.getString(R.string.no_purchase_found)));
            ShadowDialog.getLatestDialog().dismiss();
        }
        assertFalse(BitmapUtils.isPremiumUser(activity));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void restoreFindsNothingAndSaysSo() {
        PurchasePremiumActivity activity = open("NoDialog");
        activity.findViewById(R.id.btn_restorePurchase).performClick();
        assertTrue(dialogSays(context.getString(R.string.no_purchase_found)));
        // Three seconds pass without the screen closing.
        idle(3000);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void closeReturnsOkAndTheUserStaysUnpaid() {
        PurchasePremiumActivity activity = open("NoDialog");
        activity.findViewById(R.id.btn_close).performClick();
        assertTrue(activity.isFinishing());
        // Closing returns OK with no data intent, which sets it apart from the watermark path that
        // attaches a value.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertNull(shadowOf(activity).getResultIntent());
        assertFalse(BitmapUtils.isPremiumUser(activity));
    }

    @Test
    public void paidUserIsRestoredAndPassesTheGates() throws Exception {
        TestBilling.setPaid(context, true);
        assertTrue(BitmapUtils.isPremiumUser(context));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A paid user sees no banner ad on the main screen.
        assertEquals(View.GONE, main.findViewById(R.id.adView).getVisibility());

        PurchasePremiumActivity activity = open("NoDialog");
        activity.findViewById(R.id.btn_restorePurchase).performClick();
        // Restore shows the success text on the screen and closes it about two seconds later, so
        // the screen is still open before the 2100 ms idle.
        assertTrue(TestViews.findText(activity.getWindow().getDecorView(), context.getString(R.string.restored_successfuly)));
        assertFalse(activity.isFinishing());
        idle(2100);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void watchAdOfferFailsToLoadAndGrantsNothing() {
        PurchasePremiumActivity activity = open("Watermark");
        activity.findViewById(R.id.btn_close).performClick();
        // Close hides the plans and shows the watermark dialog instead of finishing.
        assertEquals(View.GONE, activity.findViewById(R.id.premiumViewContainer).getVisibility());
        assertTrue(dialogSays(context.getString(R.string.remove_watermark)));
        // The 100 ms idle runs pending work before the watch-ad button is tapped.
        idle(100);
        ShadowDialog.getLatestDialog().findViewById(R.id.watch_ad).performClick();
        assertTrue(dialogSays(context.getString(R.string.txt_failedloading_ad)));
        // Declining after the load failure finishes the screen with OK and a value extra of
        // noThanks.
        ShadowDialog.getLatestDialog().findViewById(R.id.no).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("noThanks", shadowOf(activity).getResultIntent().getStringExtra("value"));
        assertFalse(BitmapUtils.isPremiumUser(activity));
    }
}
