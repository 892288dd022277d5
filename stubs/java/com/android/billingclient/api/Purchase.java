package com.android.billingclient.api;

/**
 * Stand-in for Google Play Billing's Purchase: one product bought, at an amount in a currency.
 */
public class Purchase {
    public String productId;
    public long amount;
    public String currencyCode;
}
