package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK (not served): the callbacks an ad reports to. Every
 * method does nothing until a listener overrides it.
 */
public abstract class AdListener {
    public void onAdClosed() {}

    public void onAdFailedToLoad(int errorCode) {}

    public void onAdLeftApplication() {}

    public void onAdOpened() {}

    public void onAdLoaded() {}
}
