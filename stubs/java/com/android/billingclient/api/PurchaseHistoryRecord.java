// Stand-in for the Play Billing client 2.x's PurchaseHistoryRecord (the history lists only purchases a test completed).
package com.android.billingclient.api;

public abstract class PurchaseHistoryRecord {
    public abstract String getSku();
}
