/*
 * Handles picks in the type-2 list. Each pick bumps a persisted pick counter; every fourth pick
 * resets it and checks connectivity before applying the item through
 * KeyboardPrefs.applyItemWithAd, while all other picks apply it directly through the activity.
 */
package app.keyboard.listeners;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AlertDialog;

import app.settings.KeyboardPrefs;
import app.settings.NoOpClickListener;
import com.dordenia.apps.myphotokeyboard.activity.CreateKeyboardActivity;

public class NetworkItemClickListener implements AdapterView.OnItemClickListener {

    public final CreateKeyboardActivity activity;


    public NetworkItemClickListener(CreateKeyboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        // Set before any branch so both apply paths receive type 2.
        this.activity.selectedType = 2;
        // The counter is reloaded from prefs under mCount, the key every type listener uses, so
        // picks in different lists add to one count.
        CreateKeyboardActivity.clickCount =
                KeyboardPrefs.getInt(this.activity, "mCount",
                        0);
        ++CreateKeyboardActivity.clickCount;
        KeyboardPrefs.putInt("mCount",
                CreateKeyboardActivity.clickCount);
        // every fourth pick resets the counter and goes through the ad path
        if (CreateKeyboardActivity.clickCount == 4) {
            // The reset happens before the network check, so an offline fourth pick still starts a
            // new cycle: stored 3 becomes 4, is reset to 0, and the next pick counts 1.
            KeyboardPrefs.putInt("mCount", 0);

            boolean connected;

            ConnectivityManager connectivityManager = (ConnectivityManager) this.activity
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // The mobile and wifi networks are queried separately, and either result may be null.
            NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // True when either network is connected or connecting.
            connected = (mobileInfo != null && (mobileInfo.getState() == NetworkInfo.State.CONNECTED
                    || mobileInfo.getState() == NetworkInfo.State.CONNECTING))
                    || (wifiInfo != null && (wifiInfo.getState() == NetworkInfo.State.CONNECTING
                    || wifiInfo.getState() == NetworkInfo.State.CONNECTED));

            // Offline, the item is not applied at all; the user only sees an alert whose Ok button
            // uses a NoOpClickListener.
            if (!connected) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
                // alert: title, message, positive button text and its listener
                builder.setTitle("Alert");
                builder.setMessage("Internet connection is not available.");
                builder.setPositiveButton("Ok", new NoOpClickListener());
                builder.create().show();
            } else {
                KeyboardPrefs.applyItemWithAd(this.activity, position,
                        activity.selectedType);
            }
        } else {
            // Picks one to three of a cycle, for example stored 0 becoming 1, apply straight away
            // with no ad and no network check.
            this.activity.applyItem(position, activity.selectedType);
        }
    }
}
