// Stand-in for the Play Billing client 2.x's Purchase: only BillingClient.completePurchaseForTest makes one.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public class Purchase {
    public @interface PurchaseState {
        int PURCHASED = 1;
    }

    private final String sku;

    Purchase(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }

    public int getPurchaseState() {
        // Always PURCHASED here, where the real purchase can also report PENDING.
        return PurchaseState.PURCHASED;
    }

    public static class PurchasesResult {
        /** No purchase is ever owned. */
        public List<Purchase> getPurchasesList() {
            return new ArrayList<>();
        }
    }
}
