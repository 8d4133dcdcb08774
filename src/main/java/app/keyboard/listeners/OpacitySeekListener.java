/*
 * Turns seek bar progress into the key opacity string and refreshes the activity's preview on
 * every change.
 */
package app.keyboard.listeners;

import android.widget.SeekBar;

import app.settings.KeyboardPrefs;
import com.dordenia.apps.myphotokeyboard.activity.CreateKeyboardActivity;

public class OpacitySeekListener implements SeekBar.OnSeekBarChangeListener {

    public final CreateKeyboardActivity activity;


    public OpacitySeekListener(CreateKeyboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
        // Progress is inverted and stored as a string: 0 gives "255", 55 gives "200".
        KeyboardPrefs.keyOpacity = String.valueOf(255 - progress);
        this.activity.updatePreview(false);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
