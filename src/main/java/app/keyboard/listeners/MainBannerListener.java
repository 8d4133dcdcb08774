package app.keyboard.listeners;

import android.view.View;

import com.dordenia.apps.myphotokeyboard.activity.MainActivity;

import com.google.android.gms.ads.AdListener;

/**
 * onAdLoaded shows the banner adView; onAdClosed and onAdFailedToLoad hide it with GONE, whatever
 * the code; onAdOpened and onAdLeftApplication do nothing.
 */
public class MainBannerListener extends AdListener {
    public final MainActivity activity;

    public MainBannerListener(MainActivity activity) {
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
