/*
 * Handles taps in the type-4 recycler list: selectedType becomes 4, the pick counter kept under
 * mCount goes up, and the fourth pick resets it and applies through KeyboardPrefs.applyItemWithAd
 * instead of the activity.
 */
package app.keyboard.listeners;

import android.view.View;

import app.settings.KeyboardPrefs;
import app.settings.RecyclerTouchListener;
import com.dordenia.apps.myphotokeyboard.activity.CreateKeyboardActivity;

public class TypeFourSelectionListener implements RecyclerTouchListener.OnItemClickListener {

    public final CreateKeyboardActivity activity;


    public TypeFourSelectionListener(CreateKeyboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        this.activity.selectedType = 4;
        // The count is read fresh from prefs on each tap, so picks in other lists, which use the
        // same key, count here too.
        CreateKeyboardActivity.clickCount =
                KeyboardPrefs.getInt(this.activity, "mCount",
                        0);
        ++CreateKeyboardActivity.clickCount;
        KeyboardPrefs.putInt("mCount",
                CreateKeyboardActivity.clickCount);
        // every fourth pick resets the counter and goes through the ad path
        if (CreateKeyboardActivity.clickCount == 4) {
            KeyboardPrefs.putInt("mCount", 0);
            KeyboardPrefs.applyItemWithAd(activity, position,
                    activity.selectedType);
        } else {
            this.activity.applyItem(position, activity.selectedType);
        }
    }
}
