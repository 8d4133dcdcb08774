/*
 * Hosts the first-run intro in a ViewPager whose pages come from TabPagerAdapter; the activity
 * itself holds no navigation.
 */
package com.dordenia.apps.myphotokeyboard.activity;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.utapy.emoji.photo.keyboard.R;

import app.adapter.TabPagerAdapter;
import app.base.BaseActivity;

/**
 * First-run intro: three pages; the pages themselves route on when the user skips or closes.
 */
public class IntroActivity extends BaseActivity {
    public ViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);
        viewPager = findViewById(R.id.introPager);
        // The adapter gets the support fragment manager and the literal 3; changing the number of
        // intro pages means changing that literal.
        viewPager.setAdapter(new TabPagerAdapter(this, getSupportFragmentManager(), 3));
    }
}
