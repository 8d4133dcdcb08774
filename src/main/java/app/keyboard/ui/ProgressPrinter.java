/*
 * Prints each download progress report to standard output as "downloaded / size", for example "512
 * / 2048".
 */
package app.keyboard.ui;

import com.dordenia.apps.myphotokeyboard.customkeyboard.SoftKeyboard;

import com.koushikdutta.ion.ProgressCallback;

public class ProgressPrinter implements ProgressCallback {

	public final SoftKeyboard keyboard;
	
	public ProgressPrinter(SoftKeyboard keyboard) {
		this.keyboard = keyboard;
	}
	
	@Override
	public void onProgress(long downloaded, long size) {
		System.out.println( downloaded+" / "+size );
	}
}
