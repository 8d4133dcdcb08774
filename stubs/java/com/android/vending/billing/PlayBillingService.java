package com.android.vending.billing;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Play Store's in-app billing service (not rebuilt), which BillingHelper talks
 * to. It answers unpaid: nobody owns anything unless a test's own call to addOwnedItem adds an
 * item. Owned items are kept per package as product id -> purchase token.
 */
public final class PlayBillingService {
    public static final int RESULT_OK = 0;
    public static final int RESULT_ITEM_NOT_OWNED = 8;

    static final Map<String, Map<String, String>> owned = new HashMap<>();

    /**
     * Answers RESULT_OK for any package. The real Play service answers per API version and product
     * type, and can report that billing is unavailable.
     */
    public static synchronized int isBillingSupported(String packageName) {
        return RESULT_OK;
    }

    /** The owned items of a package: product id -> purchase token. */
    public static synchronized Map<String, String> getPurchases(String packageName) {
        Map<String, String> items = owned.get(packageName);
        return items == null ? new HashMap<String, String>() : new HashMap<>(items);
    }

    /** Consuming removes the owned item with that token. */
    public static synchronized int consumePurchase(String packageName, String token) {
        Map<String, String> items = owned.get(packageName);
        if (items == null || !items.containsValue(token)) {
            return RESULT_ITEM_NOT_OWNED;
        }
        items.values().remove(token);
        return RESULT_OK;
    }

    /** For a test's own call only: makes the package own one copy of productId. */
    public static synchronized void addOwnedItem(String packageName, String productId) {
        Map<String, String> items = owned.get(packageName);
        if (items == null) {
            items = new HashMap<>();
            owned.put(packageName, items);
        }
        items.put(productId, packageName + "." + productId + "." + items.size());
    }
}
