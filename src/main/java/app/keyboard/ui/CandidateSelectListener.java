/*
 * Handles a tap on an option item. The tapped view's tag gives an option index, which becomes the
 * only enabled entry in keyboard.options. That option's label is stored as
 * keyboard.selectedOptions. The option adapter is then refreshed and the keyboard switches to the
 * GIF panel.
 */
package app.keyboard.ui;

import android.view.View;

import app.ui.callback.ItemSelectionListener;
import com.dordenia.apps.myphotokeyboard.customkeyboard.SoftKeyboard;

public class CandidateSelectListener implements ItemSelectionListener {
	
	public final SoftKeyboard keyboard;
	
	public CandidateSelectListener(SoftKeyboard keyboard) {
		this.keyboard = keyboard;
	}

    @Override
    public void onItemPicked(View caller, int position) {

        // The tag must hold an Integer index into keyboard.options; a view with no tag fails here
        // on unboxing.
        int key = (Integer) caller.getTag();
        keyboard.selectedOptions = keyboard.options.get(key).label;
        keyboard.selectedOptions = "";
        // Cycle trough all states to Enable only the selected option
        for(int i = 0; i < keyboard.options.size(); i++){
            if(i == key){
                keyboard.options.get(i).enabled = true;
            }
            else{
                keyboard.options.get(i).enabled = false;
            }
            // Only the picked index is enabled, so the loop leaves selectedOptions holding that
            // single label.
            if(keyboard.options.get(i).enabled)
            {
                if(keyboard.selectedOptions.equals(""))
                    keyboard.selectedOptions = keyboard.options.get(i).label;
                else
                    keyboard.selectedOptions += "+" + keyboard.options.get(i).label;
            }
        }
        keyboard.optionAdapter.notifyDataSetChanged();
        keyboard.switchKeyboard(SoftKeyboard.PANEL_GIF);

    }
}
