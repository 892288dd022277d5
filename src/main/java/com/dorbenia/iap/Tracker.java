package com.dorbenia.iap;

/**
 * Where the in-app purchase library reports each purchase.
 */
public interface Tracker {
    void logPurchaseEvent(String productId, long paymentAmount, String currencyCode);
}
