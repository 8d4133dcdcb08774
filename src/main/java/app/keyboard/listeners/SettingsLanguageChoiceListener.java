/*
 * Settings-side choice handler that writes the tapped item index into slot 0 of its array, so a
 * confirm handler holding the same array sees it.
 */
package app.keyboard.listeners;

import android.content.DialogInterface;

import com.dordenia.apps.myphotokeyboard.activity.SettingsActivity;

public class SettingsLanguageChoiceListener implements DialogInterface.OnClickListener {
    public final SettingsActivity activity;
    public final int[] selection;

    public SettingsLanguageChoiceListener(SettingsActivity activity, int[] selection) {
        this.activity = activity;
        this.selection = selection;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.selection[0] = which;
    }
}
