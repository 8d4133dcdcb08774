package app.keyboard.ui;

import com.dordenia.apps.myphotokeyboard.customkeyboard.SoftKeyboard;

import g.k.b.v;

public class ProgressPrinter implements v {

	public final SoftKeyboard keyboard;
	
	public ProgressPrinter(SoftKeyboard keyboard) {
		this.keyboard = keyboard;
	}
	
	@Override
	public void a(long downloaded, long size) {
		// One line per report, e.g. "512 / 2048".
		System.out.println( downloaded+" / "+size );
	}
}
