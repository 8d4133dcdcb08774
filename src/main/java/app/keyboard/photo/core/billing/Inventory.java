/*
 * Maps each owned product id to its Purchase; BillingHelper.queryInventory fills it.
 */
package app.keyboard.photo.core.billing;

import java.util.HashMap;
import java.util.Map;

/**
 * The owned items found by a query, by product id.
 */
public class Inventory {
    public final Map<String, Purchase> purchaseMap = new HashMap<>();
}
