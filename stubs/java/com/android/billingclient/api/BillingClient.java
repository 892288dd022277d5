package com.android.billingclient.api;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Play Billing, a billing service that no registry here serves: it connects and
 * answers unpaid, with no purchase.
 */
public class BillingClient {

    private static final String TAG = "BillingClient";

    public BillingClient(Context context) { }

    public void startConnection() {
        Log.i(TAG, "Store connection made");
    }

    public void endConnection() {
        Log.i(TAG, "Store connection ended");
    }

    public List<Purchase> queryPurchases() {
        // Always empty; Play Billing returns the owned purchases.
        return new ArrayList<>();
    }
}
