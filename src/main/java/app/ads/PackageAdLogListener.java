package app.ads;

import android.util.Log;

import com.dordenia.apps.myphotokeyboard.subscriptionmenu.PackageActivity;

import g.i.b.b.a.c;

/**
 * Logs each callback under the "Ads" tag and changes no view or state.
 */
public class PackageAdLogListener extends c {
    public final PackageActivity activity;

    public PackageAdLogListener(PackageActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void c() {
        Log.i("Ads", "onAdClosed");
    }

    @Override
    public void m(int errorCode) {
        Log.i("Ads", "onAdFailedToLoad");
    }

    @Override
    public void H() {
        Log.i("Ads", "onAdOpened");
    }

    @Override
    public void F() {
        Log.i("Ads", "onAdLoaded");
    }

    @Override
    public void w() {
        Log.i("Ads", "onAdLeftApplication");
    }
}
