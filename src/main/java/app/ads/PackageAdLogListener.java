/*
 * Ad listener that writes each ad lifecycle event (load, load failure, open, close, leaving the
 * app) to the log at info level under the tag "Ads" and has no other effect.
 */
package app.ads;

import android.util.Log;

import com.dordenia.apps.myphotokeyboard.subscriptionmenu.PackageActivity;

import com.google.android.gms.ads.AdListener;

public class PackageAdLogListener extends AdListener {
    public final PackageActivity activity;

    public PackageAdLogListener(PackageActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        Log.i("Ads", "onAdClosed");
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // Only the event name is logged, so the errorCode value does not appear in the log line.
        Log.i("Ads", "onAdFailedToLoad");
    }

    @Override
    public void onAdOpened() {
        Log.i("Ads", "onAdOpened");
    }

    @Override
    public void onAdLoaded() {
        Log.i("Ads", "onAdLoaded");
    }

    @Override
    public void onAdLeftApplication() {
        Log.i("Ads", "onAdLeftApplication");
    }
}
