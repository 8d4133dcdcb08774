/*
 * Walks the user through enabling this package's input method and then making it the default.
 * refresh() reads both facts from KeyboardPrefs, labels and enables the two step views to match,
 * and leaves for the main screen once both hold. It runs on every resume and whenever the window
 * regains focus, because the user changes these settings outside this screen. While the user is in
 * the system settings, a repeating Timer runs ForegroundAppChecker; every path that returns here
 * or ends the screen stops it first.
 */
package com.dordenia.apps.myphotokeyboard.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.utapy.emoji.photo.keyboard.R;

import java.util.Timer;

import app.base.BaseActivity;
import app.keyboard.listeners.ForegroundAppChecker;
import app.settings.KeyboardPrefs;

/**
 * Keyboard setup in two steps: enable the keyboard in the system settings, then select it in the
 * input-method picker. Once both hold, the main screen opens.
 */
public class SetKeyboardActivity extends BaseActivity implements View.OnClickListener {
    public TextView enableStep, selectStep;
    public Timer timer;
    public ForegroundAppChecker checker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_keyboard);
        enableStep = findViewById(R.id.tvEnableKeyboard);
        selectStep = findViewById(R.id.tvSelectKeyboard);
        enableStep.setOnClickListener(this);
        selectStep.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning to the screen means the settings trip is over, so the checker stops.
        stopChecker();
        refresh();
    }

    /** The picker is a window over this screen, so its closing shows here as regained focus. */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            refresh();
        }
    }

    public void refresh() {
        boolean enabled = KeyboardPrefs.isKeyboardEnabled(this);
        boolean selected = KeyboardPrefs.isKeyboardSelected(this);
        // For example, enabled but not selected shows the enable step as done and disabled, with
        // the select step active.
        enableStep.setText(enabled ? R.string.step_enable_done : R.string.step_enable);
        selectStep.setText(selected ? R.string.step_select_done : R.string.step_select);
        enableStep.setEnabled(!enabled);
        // Selecting is offered only once the keyboard is enabled.
        selectStep.setEnabled(enabled && !selected);
        if (enabled && selected) {
            // Only this path leaves for the main screen, and finish() takes setup off the back
            // stack.
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tvEnableKeyboard) {
            startActivity(new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS));
            // While the user is in Settings, the checker brings this screen back once the
            // keyboard is enabled.
            stopChecker();
            // Any earlier timer is stopped first, so repeated taps never leave several timers
            // running. The checker gets the application context rather than this activity.
            checker = new ForegroundAppChecker(getApplicationContext());
            timer = new Timer();
            // Waits 500 ms, then runs every 500 ms until stopChecker cancels it.
            timer.schedule(checker, 500, 500);
        } else {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showInputMethodPicker();
        }
    }

    /**
     * Only the Timer is cancelled and cleared; the checker field keeps its last task.
     */
    public void stopChecker() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onDestroy() {
        // Stops the timer so its thread does not outlive the screen.
        stopChecker();
        super.onDestroy();
    }
}
