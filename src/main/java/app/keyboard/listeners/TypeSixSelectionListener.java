/*
 * Handles taps in the type-6 recycler list: the pick is tagged type 6, the mCount counter stored
 * in prefs is bumped, and the fourth tap of a cycle uses the ad path.
 */
package app.keyboard.listeners;

import android.view.View;

import app.settings.KeyboardPrefs;
import app.settings.RecyclerTouchListener;
import com.dordenia.apps.myphotokeyboard.activity.CreateKeyboardActivity;

public class TypeSixSelectionListener implements RecyclerTouchListener.OnItemClickListener {

    public final CreateKeyboardActivity activity;

    public TypeSixSelectionListener(CreateKeyboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        activity.selectedType = 6;
        // Reloaded on each tap from the key all type listeners share, so a cycle can span several
        // lists.
        CreateKeyboardActivity.clickCount =
                KeyboardPrefs.getInt(this.activity, "mCount",
                        0);
        ++CreateKeyboardActivity.clickCount;
        KeyboardPrefs.putInt("mCount",
                CreateKeyboardActivity.clickCount);
        // every fourth pick resets the counter and goes through the ad path
        if (CreateKeyboardActivity.clickCount == 4) {
            // Stored 3 becomes 4 and is reset to 0 here, so the next tap counts 1.
            KeyboardPrefs.putInt("mCount", 0);
            KeyboardPrefs.applyItemWithAd(this.activity, position,
                    activity.selectedType);
        } else {
            this.activity.applyItem(position, activity.selectedType);
        }
    }
}
