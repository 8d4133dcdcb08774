/*
 * Handles picks in the type-7 list: it tags the pick as type 7, increments the mCount counter
 * shared by all type listeners, and routes every fourth pick through
 * KeyboardPrefs.applyItemWithAd.
 */
package app.keyboard.listeners;

import android.view.View;
import android.widget.AdapterView;

import app.settings.KeyboardPrefs;
import com.dordenia.apps.myphotokeyboard.activity.CreateKeyboardActivity;

public class TypeSevenItemClickListener implements AdapterView.OnItemClickListener {

    public final CreateKeyboardActivity activity;

    public TypeSevenItemClickListener(CreateKeyboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        this.activity.selectedType = 7;
        CreateKeyboardActivity.clickCount =
                KeyboardPrefs.getInt(this.activity, "mCount",
                        0);
        ++CreateKeyboardActivity.clickCount;
        KeyboardPrefs.putInt("mCount",
                CreateKeyboardActivity.clickCount);
        // every fourth pick resets the counter and goes through the ad path
        if (CreateKeyboardActivity.clickCount == 4) {
            // Resetting before the apply means the cycle restarts even if the ad path fails;
            // stored 3 becomes 4, then 0.
            KeyboardPrefs.putInt("mCount", 0);
            KeyboardPrefs.applyItemWithAd(this.activity, position,
                    activity.selectedType);
        } else {
            // Picks one to three of each cycle go straight to the activity with type 7 and no ad.
            this.activity.applyItem(position, activity.selectedType);
        }
    }
}
