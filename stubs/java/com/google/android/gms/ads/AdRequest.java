package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Google Mobile Ads SDK (not served): an ad request. Loading serves no ad
 * content; it reports back through the listener on the main looper, as the real SDK does: loaded
 * when the device has a connected network, failed with ERROR_CODE_NETWORK_ERROR when it has none.
 */
public class AdRequest {
    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    /** Posts the outcome of a load to the main looper; the listener is read when it runs. */
    static void load(Context context, final Loadable ad) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        // Success depends only on connectivity here. The real SDK fetches an ad, and its loads can
        // also fail with other codes, such as no fill.
        final boolean online = network != null && network.isConnected();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ad.onLoadResult(online);
                AdListener listener = ad.listener();
                if (listener != null && online) {
                    listener.onAdLoaded();
                } else if (listener != null) {
                    listener.onAdFailedToLoad(ERROR_CODE_NETWORK_ERROR);
                }
            }
        });
    }

    interface Loadable {
        AdListener listener();

        default void onLoadResult(boolean loaded) {
        }
    }

    public static class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
