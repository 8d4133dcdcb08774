/*
 * Wraps PlayBillingService calls for this app's package: checking support, listing owned items and
 * consuming one. Each public method calls the service straight away on the caller's thread and
 * only posts the delivery of the result to the main looper, so listeners always run on the main
 * thread after the method has returned. Results reach callers as a BillingResult; a query also
 * hands over an Inventory of Purchase objects built from the service's id-to-token map. Logging
 * goes through log(), which is silent unless enableDebugLog is set.
 */
package app.keyboard.photo.core.billing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.vending.billing.PlayBillingService;

import java.util.Map;

/**
 * Talks to the Play billing service for this package: setup, the owned-items query and consume.
 * Every result reaches its listener on the main looper, so a listener set just after connect()
 * still hears the setup result.
 */
public class BillingHelper {
    public final Context context;
    public final String publicKey;
    public boolean enableDebugLog = false;
    public BillingListener setupListener;
    /**
     * Bound to the main looper, so every posted result runs on the UI thread, whatever thread made
     * the call.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public interface BillingListener {
        void onSetupFinished(BillingResult result);
    }

    public interface InventoryListener {
        void onQueryInventoryFinished(BillingResult result, Inventory inventory);
    }

    public interface ConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, BillingResult result);
    }

    public BillingHelper(Context context, String publicKey) {
        this.context = context;
        this.publicKey = publicKey;
    }

    public void setSetupListener(BillingListener listener) {
        this.setupListener = listener;
    }

    public void connect() {
        // The support check finishes before posting, and the listener is read only when the posted
        // task runs. A listener set after connect() but before that task runs is therefore still
        // called.
        final int response = PlayBillingService.isBillingSupported(context.getPackageName());
        handler.post(new Runnable() {
            @Override
            public void run() {
                log("setup finished: " + response);
                // With no listener set, the setup result is logged and dropped.
                if (setupListener != null) {
                    setupListener.onSetupFinished(new BillingResult(response, "Setup"));
                }
            }
        });
    }

    public void queryInventory(final InventoryListener listener) {
        final Inventory inventory = new Inventory();
        // Each entry is keyed by product id with the purchase token as value, so each id gives at
        // most one Purchase in the inventory.
        for (Map.Entry<String, String> item : PlayBillingService.getPurchases(context.getPackageName()).entrySet()) {
            inventory.purchaseMap.put(item.getKey(), new Purchase(item.getKey(), item.getValue()));
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                log("inventory: " + inventory.purchaseMap.keySet());
                // The listener is called without a null check, so callers must pass one; the same
                // holds in consumeAsync.
                listener.onQueryInventoryFinished(new BillingResult(0, "Inventory refresh"), inventory);
            }
        });
    }

    public void consumeAsync(final Purchase purchase, final ConsumeFinishedListener listener) {
        // The token comes from the Purchase, normally one taken from a queried Inventory.
        final int response = PlayBillingService.consumePurchase(context.getPackageName(), purchase.token);
        handler.post(new Runnable() {
            @Override
            public void run() {
                log("consumed " + purchase.sku + ": " + response);
                listener.onConsumeFinished(purchase, new BillingResult(response, "Consume " + purchase.sku));
            }
        });
    }

    void log(String text) {
        // Output goes to logcat under the tag BillingHelper, and only while the flag is true.
        if (enableDebugLog) {
            Log.d("BillingHelper", text);
        }
    }
}
