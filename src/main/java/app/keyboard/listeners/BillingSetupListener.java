/*
 * Handles the end of billing setup. On failure it reports an error and stops; on success it starts
 * an inventory query with the main activity's inventoryListener.
 */
package app.keyboard.listeners;

import com.dordenia.apps.myphotokeyboard.activity.MainActivity;
import app.keyboard.photo.core.billing.BillingHelper;
import app.keyboard.photo.core.billing.BillingResult;
import app.settings.KeyboardPrefs;

public class BillingSetupListener implements BillingHelper.BillingListener {
    public final MainActivity activity;


    @Override
    public void onSetupFinished(BillingResult result) {
        if (!result.isSuccess()) {
            String message = "Problem setting up in-app billing: " + result;
            KeyboardPrefs.reportError();
            return;
        }

        // The helper may be null by the time setup finishes, so the query is skipped rather than
        // dereferencing it.
        if (this.activity.billingHelper == null) return;
        this.activity.billingHelper.queryInventory(this.activity.inventoryListener);
    }

    public BillingSetupListener(MainActivity activity) {
        this.activity = activity;
    }
}
