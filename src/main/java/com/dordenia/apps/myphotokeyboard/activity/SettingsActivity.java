/*
 * Builds the settings screen: a language row that opens a single-choice dialog, and a banner whose
 * listener receives this activity. The dialog keeps the chosen row in a one-element array that is
 * shared with its listeners, so a choice made in the list is visible to the OK handler.
 */
package com.dordenia.apps.myphotokeyboard.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.utapy.emoji.photo.keyboard.R;

import app.base.BaseActivity;
import app.keyboard.listeners.SettingsBannerListener;
import app.keyboard.listeners.SettingsExitOnDismissListener;
import app.keyboard.listeners.SettingsLanguageChoiceListener;
import app.keyboard.listeners.SettingsLanguageConfirmListener;
import app.settings.KeyboardPrefs;

/**
 * Settings: the keyboard language, and a banner.
 */
public class SettingsActivity extends BaseActivity implements View.OnClickListener {
    public AdView adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        findViewById(R.id.linLanguage).setOnClickListener(this);
        adView = findViewById(R.id.adView);
        // The ad is requested before the listener is set; its callbacks come later, on the main
        // thread.
        adView.loadAd(new AdRequest.Builder().build());
        adView.setAdListener(new SettingsBannerListener(this));
    }

    /** The language row: the same single-choice dialog as the main screen's. */
    @Override
    public void onClick(View view) {
        // The starting row is the stored "selectlanguage" value, or row 0 when it has never been
        // set. The array lets the listeners change the choice in place.
        int[] selection = new int[]{KeyboardPrefs.getInt(getApplicationContext(), "selectlanguage", 0)};
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
        alertBuilder.setTitle("Select Language");
        // The dialog cannot be cancelled, so it closes only through OK or CANCEL; the CANCEL
        // listener receives this activity.
        alertBuilder.setCancelable(false);
        alertBuilder.setSingleChoiceItems(getResources().getStringArray(R.array.switchLangArr), selection[0],
                new SettingsLanguageChoiceListener(this, selection));
        alertBuilder.setPositiveButton("OK", new SettingsLanguageConfirmListener(this, selection));
        alertBuilder.setNegativeButton("CANCEL", new SettingsExitOnDismissListener(this));
        alertBuilder.create().show();
    }
}
