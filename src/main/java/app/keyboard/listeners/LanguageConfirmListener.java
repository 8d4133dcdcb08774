/*
 * Confirm button handler: clears the language-dialog flag, saves slot 0 of the selection array as
 * selectlanguage, then cancels the dialog.
 */
package app.keyboard.listeners;

import android.content.DialogInterface;

import app.settings.KeyboardPrefs;
import com.dordenia.apps.myphotokeyboard.activity.MainActivity;
import com.dordenia.apps.myphotokeyboard.customkeyboard.SoftKeyboard;

public class LanguageConfirmListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final int[] selection;

    public LanguageConfirmListener(MainActivity activity, int[] selection) {
        this.activity = activity;
        this.selection = selection;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SoftKeyboard.languageDialogOpen = false;
        // The saved index is what a choice listener sharing this array last wrote, otherwise the
        // value the array was created with.
        KeyboardPrefs.putInt("selectlanguage", selection[0]);
        dialog.cancel();
    }
}
