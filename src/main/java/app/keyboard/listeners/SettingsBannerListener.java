package app.keyboard.listeners;

import android.view.View;

import com.dordenia.apps.myphotokeyboard.activity.SettingsActivity;

import com.google.android.gms.ads.AdListener;

/**
 * onAdLoaded shows the settings banner adView; onAdClosed and onAdFailedToLoad hide it with GONE,
 * regardless of code; onAdOpened and onAdLeftApplication do nothing.
 */
public class SettingsBannerListener extends AdListener {
    public final SettingsActivity activity;

    public SettingsBannerListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int code) {
        this.activity.adView.setVisibility(View.GONE);
    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onAdLoaded() {
        this.activity.adView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdClosed() {
        this.activity.adView.setVisibility(View.GONE);
    }

    @Override
    public void onAdLeftApplication() {
    }
}
