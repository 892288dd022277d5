/*
 * Callback contract for reporting one purchase: product, amount and currency.
 */
package com.dorbenia.iap;

public interface Tracker {
    void logPurchaseEvent(String productId, long paymentAmount, String currencyCode);
}
