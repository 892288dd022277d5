/*
 * Singleton that opens a store connection on EventTracker's activity and reports each purchase to
 * EventTracker as a purchase event. init needs EventTracker to already hold an activity. onDestroy
 * ends the connection and clears the client, so calling it again, or before init, does nothing.
 */
package com.dorbenia.monstermath.iap;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.dorbenia.iap.Tracker;
import com.dorbenia.monstermath.utils.EventTracker;

import java.util.List;

public class MonsterMathIAPHelper {

    private static final MonsterMathIAPHelper iapHelper = new MonsterMathIAPHelper();

    private BillingClient billingClient;

    private MonsterMathIAPHelper() { }

    public static MonsterMathIAPHelper getInstance() {
        return iapHelper;
    }

    /**
     * Connects to the store for EventTracker's activity and reports the purchases it hands back.
     */
    public void init() {
        billingClient = new BillingClient(EventTracker.getInstance().getActivity());
        billingClient.startConnection();
        // Purchases already owned are reported right away; an empty list logs nothing.
        onPurchasesUpdated(billingClient.queryPurchases());
    }

    public void onPurchasesUpdated(List<Purchase> purchases) {
        // EventTracker is used through the iap Tracker interface, so each purchase goes to its
        // logPurchaseEvent.
        Tracker tracker = EventTracker.getInstance();
        for (Purchase purchase : purchases) {
            tracker.logPurchaseEvent(purchase.productId, purchase.amount, purchase.currencyCode);
        }
    }

    public void onDestroy() {
        if (billingClient != null) {
            billingClient.endConnection();
            billingClient = null;
        }
    }
}
