package app.ads;

import android.view.View;

import com.dordenia.apps.myphotokeyboard.subscriptionmenu.PackageActivity;

import g.i.b.b.a.c;

/**
 * F makes the ad view visible. c and m set it GONE, so it takes no layout space.
 */
public class PackageAdVisibilityListener extends c
{
    public final PackageActivity activity;

    public PackageAdVisibilityListener(PackageActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void F()
    {
        activity.adView.setVisibility(View.VISIBLE);
    }

    @Override
    public void c()
    {
        activity.adView.setVisibility(View.GONE);
    }

    @Override
    public void m(int i)
    {
        activity.adView.setVisibility(View.GONE);
    }
}
