package app.keyboard.listeners;

import android.view.View;

import com.dordenia.apps.myphotokeyboard.activity.MainActivity;

import g.i.b.b.a.c;

/**
 * F shows the banner adView; c and m hide it with GONE, whatever the code; H and w do nothing.
 */
public class MainBannerListener extends c {
    public final MainActivity activity;

    public MainBannerListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void m(int code) {
        this.activity.adView.setVisibility(View.GONE);
    }

    @Override
    public void H() {
    }

    @Override
    public void F() {
        this.activity.adView.setVisibility(View.VISIBLE);
    }

    @Override
    public void c() {
        this.activity.adView.setVisibility(View.GONE);
    }

    @Override
    public void w() {
    }
}
