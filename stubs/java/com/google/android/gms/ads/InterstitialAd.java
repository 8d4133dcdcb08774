package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Stand-in for the Google Mobile Ads SDK (not served): a full-screen ad. A load reports to the
 * listener on the main looper; show() opens a plain "Ad" dialog and reports it opened, and its
 * dismissal reports it closed.
 */
public class InterstitialAd implements AdRequest.Loadable {
    public final Context context;
    public String adUnitId;
    public AdListener adListener;
    public boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.adListener = listener;
    }

    public void loadAd(AdRequest request) {
        AdRequest.load(context, this);
    }

    @Override
    public AdListener listener() {
        return adListener;
    }

    @Override
    public void onLoadResult(boolean loaded) {
        this.loaded = loaded;
    }

    /** Shows the ad once per load; without a loaded ad nothing happens. */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        // Opens a plain titled Dialog. The real SDK shows the ad in its own full-screen activity.
        Dialog dialog = new Dialog(context);
        dialog.setTitle("Ad");
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }
        });
        dialog.show();
        if (adListener != null) {
            adListener.onAdOpened();
        }
    }
}
