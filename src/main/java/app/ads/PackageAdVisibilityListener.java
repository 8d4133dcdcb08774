package app.ads;

import android.view.View;

import com.dordenia.apps.myphotokeyboard.subscriptionmenu.PackageActivity;

import com.google.android.gms.ads.AdListener;

/**
 * onAdLoaded makes the ad view visible. onAdClosed and onAdFailedToLoad set it GONE, so it takes
 * no layout space.
 */
public class PackageAdVisibilityListener extends AdListener
{
    public final PackageActivity activity;

    public PackageAdVisibilityListener(PackageActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded()
    {
        activity.adView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdClosed()
    {
        activity.adView.setVisibility(View.GONE);
    }

    @Override
    public void onAdFailedToLoad(int errorCode)
    {
        activity.adView.setVisibility(View.GONE);
    }
}
