package app.keyboard.ui;

import android.view.View;

import com.dordenia.apps.myphotokeyboard.customkeyboard.SoftKeyboard;

public class KeyboardClickListener implements View.OnClickListener {
	public final SoftKeyboard keyboard;
	
	public KeyboardClickListener(SoftKeyboard keyboard) {
		this.keyboard = keyboard;
	}

	@Override
	public void onClick(View view) {
		// Any click, on whatever view, switches to the GIF panel.
		keyboard.switchKeyboard(SoftKeyboard.PANEL_GIF);	
	}
}
