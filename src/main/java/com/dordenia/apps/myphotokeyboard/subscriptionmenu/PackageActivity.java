/*
 * Shows the package screen and, as it is created, loads two ads: a banner found in the layout and
 * an interstitial built in code. Each ad gets its own listener, and the interstitial's listener is
 * attached before its load so that the load events reach it.
 */
package com.dordenia.apps.myphotokeyboard.subscriptionmenu;

import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.utapy.emoji.photo.keyboard.R;

import app.ads.PackageAdLogListener;
import app.ads.PackageAdVisibilityListener;
import app.base.BaseActivity;

/**
 * The package screen, with its banner and an interstitial whose events are logged.
 */
public class PackageActivity extends BaseActivity {
    public AdView adView;
    public InterstitialAd interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_package);
        adView = findViewById(R.id.adView);
        adView.loadAd(new AdRequest.Builder().build());
        adView.setAdListener(new PackageAdVisibilityListener(this));
        // The interstitial is only loaded here; nothing in this class shows it.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-3940256099942544/1033173712");
        interstitialAd.setAdListener(new PackageAdLogListener(this));
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
