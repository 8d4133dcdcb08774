/*
 * Shows the creating activity's interstitialAd as soon as it finishes loading, by overriding only
 * the load callback of the ads library listener.
 */
package app.keyboard.listeners;

import com.dordenia.apps.myphotokeyboard.activity.CreateKeyboardActivity;

import com.google.android.gms.ads.AdListener;

/**
 * Overrides only onAdLoaded, which shows the activity's interstitialAd.
 */
public class ActivityAdListener extends AdListener {
    public final CreateKeyboardActivity activity;

    public ActivityAdListener(CreateKeyboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        this.activity.interstitialAd.show();
    }
}
