// Stand-in for the Play Billing client 2.x's PurchaseHistoryRecord (the history is always empty: none is made).
package com.android.billingclient.api;

public abstract class PurchaseHistoryRecord {
    public abstract String getSku();
}
