/*
 * Reads BillingHelper's private purchasedSkus set from its singleton by reflection and empties it,
 * adding back only the monthly subscription id when paid is true.
 */
package com.BribeNor.postermaker;

import android.content.Context;

import billing.BillingHelper;

import java.lang.reflect.Field;
import java.util.Set;

/** Test code only: sets the billing stand-in paid (the monthly subscription) or unpaid. */
public final class TestBilling {

    private TestBilling() {
    }

    @SuppressWarnings("unchecked")
    public static void setPaid(Context context, boolean paid) throws Exception {
        // Throws NoSuchFieldException if the field is renamed.
        Field field = BillingHelper.class.getDeclaredField("purchasedSkus");
        field.setAccessible(true);
        Set<String> skus = (Set<String>) field.get(BillingHelper.getInstance(context));
        // Cleared first, so a call with false undoes an earlier call with true.
        skus.clear();
        if (paid) {
            skus.add(context.getString(R.string.monthly_subs));
        }
    }
}
