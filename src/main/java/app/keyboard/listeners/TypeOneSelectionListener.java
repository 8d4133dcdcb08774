/*
 * Handles taps in the type-1 recycler list: after tagging the pick as type 1 it advances the
 * persisted mCount counter and chooses between the ad path and a direct apply.
 */
package app.keyboard.listeners;

import android.view.View;

import app.settings.KeyboardPrefs;
import app.settings.RecyclerTouchListener;
import com.dordenia.apps.myphotokeyboard.activity.CreateKeyboardActivity;

public class TypeOneSelectionListener implements RecyclerTouchListener.OnItemClickListener {

    public final CreateKeyboardActivity activity;

    public TypeOneSelectionListener(CreateKeyboardActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onItemClick(View view, int position) {

        this.activity.selectedType = 1;
        CreateKeyboardActivity.clickCount =
                KeyboardPrefs.getInt(this.activity, "mCount",
                        0);
        ++CreateKeyboardActivity.clickCount;
        KeyboardPrefs.putInt("mCount",
                CreateKeyboardActivity.clickCount);
        // every fourth pick resets the counter and goes through the ad path
        if (CreateKeyboardActivity.clickCount == 4) {
            // Example: stored 3 becomes 4, is reset to 0 here, and the item goes through the ad
            // path; stored 0 would become 1 and apply directly through the activity.
            KeyboardPrefs.putInt("mCount", 0);
            KeyboardPrefs.applyItemWithAd(this.activity, position,
                    activity.selectedType);
        } else {
            this.activity.applyItem(position, activity.selectedType);

        }
    }
}
