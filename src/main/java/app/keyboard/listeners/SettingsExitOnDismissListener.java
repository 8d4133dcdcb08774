/*
 * Dialog button handler for the settings activity: it clears the language-dialog flag, cancels the
 * dialog, and ends the task only when the activity was started with an isLanguage extra.
 */
package app.keyboard.listeners;

import android.content.DialogInterface;

import com.dordenia.apps.myphotokeyboard.activity.SettingsActivity;
import com.dordenia.apps.myphotokeyboard.customkeyboard.SoftKeyboard;

public class SettingsExitOnDismissListener implements DialogInterface.OnClickListener {
    public final SettingsActivity activity;

    public SettingsExitOnDismissListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SoftKeyboard.languageDialogOpen = false;
        dialog.cancel();
        // Missing extras or a missing key keeps the activity open; any value stored under
        // isLanguage, even false, leads to finishAffinity.
        if (!(this.activity.getIntent().getExtras() == null || this.activity.getIntent().getExtras().get("isLanguage") == null)) {
            this.activity.finishAffinity();
        }
    }
}
