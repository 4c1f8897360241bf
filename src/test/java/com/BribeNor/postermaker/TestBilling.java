package com.BribeNor.postermaker;

import android.content.Context;

import billing.BillingHelper;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Set;

/** Sets the billing stand-in paid or unpaid; only tests may do this. */
public final class TestBilling {

    private TestBilling() {
    }

    /** Marks the given SKUs as purchased; with none, clears every purchase. */
    @SuppressWarnings("unchecked")
    public static void setPurchased(Context context, String... skus) {
        try {
            Field field = BillingHelper.class.getDeclaredField("purchasedSkus");
            field.setAccessible(true);
            Set<String> purchased = (Set<String>) field.get(BillingHelper.getInstance(context));
            purchased.clear();
            purchased.addAll(Arrays.asList(skus));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
