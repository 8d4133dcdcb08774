/*
 * Settings confirm button handler: clears the language-dialog flag, stores slot 0 of the selection
 * array under selectlanguage, then cancels the dialog.
 */
package app.keyboard.listeners;

import android.content.DialogInterface;

import app.settings.KeyboardPrefs;
import com.dordenia.apps.myphotokeyboard.activity.SettingsActivity;
import com.dordenia.apps.myphotokeyboard.customkeyboard.SoftKeyboard;

public class SettingsLanguageConfirmListener implements DialogInterface.OnClickListener {
    public final SettingsActivity activity;
    public final int[] selection;

    public SettingsLanguageConfirmListener(SettingsActivity activity, int[] selection) {
        this.activity = activity;
        this.selection = selection;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SoftKeyboard.languageDialogOpen = false;
        // This is the index a choice listener sharing the array last wrote, otherwise the array's
        // starting value.
        KeyboardPrefs.putInt("selectlanguage", selection[0]);
        dialog.cancel();
    }
}
