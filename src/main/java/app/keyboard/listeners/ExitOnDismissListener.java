/*
 * Dialog button handler for the main activity: marks the language dialog closed, cancels the
 * dialog, and ends the whole task only when the activity was started with an isLanguage extra.
 */
package app.keyboard.listeners;

import android.content.DialogInterface;

import com.dordenia.apps.myphotokeyboard.activity.MainActivity;
import com.dordenia.apps.myphotokeyboard.customkeyboard.SoftKeyboard;

public class ExitOnDismissListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public ExitOnDismissListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SoftKeyboard.languageDialogOpen = false;
        dialog.cancel();
        // A missing extras bundle or a missing key keeps the activity open; any value under
        // isLanguage, even false, leads to finishAffinity.
        if (!(this.activity.getIntent().getExtras() == null || this.activity.getIntent().getExtras().get("isLanguage") == null)) {
            this.activity.finishAffinity();
        }
    }
}
