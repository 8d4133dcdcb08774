/*
 * Handles picks in the type-5 list with the shared mCount cycle: the fourth pick resets the count
 * and applies through the ad path, while other picks apply directly and then call
 * KeyboardPrefs.onItemApplied.
 */
package app.keyboard.listeners;

import android.view.View;
import android.widget.AdapterView;

import app.settings.KeyboardPrefs;
import com.dordenia.apps.myphotokeyboard.activity.CreateKeyboardActivity;

public class TypeFiveItemClickListener implements AdapterView.OnItemClickListener {

    public final CreateKeyboardActivity activity;

    public TypeFiveItemClickListener(CreateKeyboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        this.activity.selectedType = 5;
        CreateKeyboardActivity.clickCount =
                KeyboardPrefs.getInt(this.activity, "mCount",
                        0);
        ++CreateKeyboardActivity.clickCount;
        KeyboardPrefs.putInt("mCount",
                CreateKeyboardActivity.clickCount);
        // every fourth pick resets the counter and goes through the ad path
        if (CreateKeyboardActivity.clickCount == 4) {
            // The reset comes before the apply call, so stored 3 goes to 4, back to 0, and the
            // next pick counts 1.
            KeyboardPrefs.putInt("mCount", 0);
            KeyboardPrefs.applyItemWithAd(this.activity, position,
                    activity.selectedType);
        } else {
            this.activity.applyItem(position, activity.selectedType);

            // Only the direct path calls onItemApplied; the fourth, ad-path pick skips it.
            KeyboardPrefs.onItemApplied();
        }
    }
}
