/*
 * Records the tapped item index in slot 0 of a one-element array, so a confirm handler given the
 * same array can read the choice later.
 */
package app.keyboard.listeners;

import android.content.DialogInterface;

import com.dordenia.apps.myphotokeyboard.activity.MainActivity;

public class LanguageChoiceListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final int[] selection;

    public LanguageChoiceListener(MainActivity activity, int[] selection) {
        this.activity = activity;
        this.selection = selection;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.selection[0] = which;
    }
}
