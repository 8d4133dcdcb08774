/*
 * Shows the splash layout, waits two seconds on a background thread and then routes the user. A
 * first launch goes to IntroActivity. Later launches go to MainActivity when KeyboardPrefs reports
 * the keyboard both enabled and selected, and to SetKeyboardActivity otherwise. The splash
 * finishes itself after starting the next screen.
 */
package com.dordenia.apps.myphotokeyboard.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;

import com.utapy.emoji.photo.keyboard.R;

import app.base.BaseActivity;
import app.settings.KeyboardPrefs;

public class SplashActivity extends BaseActivity {
    public Thread splashThread;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // The instance is discarded, so this line runs only for whatever the KeyboardPrefs
        // constructor does.
        new KeyboardPrefs(SplashActivity.this);
        // A builder with no detections or penalties, so this replaces any earlier VM policy with
        // an empty one.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        splashThread = new Thread() {
            @Override
            public void run() {
                synchronized (this) {
                    try {
                        // wait() must hold this thread's own monitor, hence the synchronized
                        // block; an interrupt (the splash destroyed) ends it with no routing.
                        wait(2000);


                    } catch (InterruptedException ex) {
                        return;
                    }
                    // The default of true makes an unset flag count as a first launch.
                    if (KeyboardPrefs.getBoolean(SplashActivity.this, "isFirstTimeAppOpen", true)) {
                        startActivity(new Intent(SplashActivity.this, IntroActivity.class));
                    } else {
                        if (KeyboardPrefs.isKeyboardEnabled(SplashActivity.this) && KeyboardPrefs.isKeyboardSelected(SplashActivity.this)) {
                            startActivity(new Intent(SplashActivity.this, MainActivity.class));
                        } else {
                            startActivity(new Intent(SplashActivity.this, SetKeyboardActivity.class));

                        }
                    }

                    // Finishing after the start call keeps the splash off the back stack.
                    finish();
                }
            }
        };

        splashThread.start();
    }

    @Override
    protected void onDestroy() {
        splashThread.interrupt();
        super.onDestroy();
    }
}
