package app.keyboard.listeners;

import android.view.View;

import com.dordenia.apps.myphotokeyboard.activity.SettingsActivity;

import g.i.b.b.a.c;

/**
 * F shows the settings banner adView; c and m hide it with GONE, regardless of code; H and w do
 * nothing.
 */
public class SettingsBannerListener extends c {
    public final SettingsActivity activity;

    public SettingsBannerListener(SettingsActivity activity) {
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
