/*
 * Callback for g.c.a.g_2 whose a() either finishes the main activity or stores an appOpenCount of
 * 1, chosen once by finishOnDone at construction.
 */
package app.keyboard.listeners;

import app.settings.KeyboardPrefs;
import com.dordenia.apps.myphotokeyboard.activity.MainActivity;

public class ExitOrCountListener implements g.c.a.g_2 {

    public final MainActivity activity;
    public final boolean finishOnDone;


    public ExitOrCountListener(MainActivity activity, boolean finishOnDone) {
        this.activity = activity;
        this.finishOnDone = finishOnDone;
    }

    @Override
    public void a() {
        if (finishOnDone) {
            this.activity.finish();
        } else {
            // The count is written as exactly 1, not incremented.
            KeyboardPrefs.putInt("appOpenCount", 1);
        }
    }
}
