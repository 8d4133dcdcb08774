/*
 * Releases each MediaPlayer as soon as it reports playback complete, freeing its resources with no
 * further cleanup.
 */
package app.keyboard.ui;

import android.media.MediaPlayer;

import com.dordenia.apps.myphotokeyboard.customkeyboard.SoftKeyboard;

public class PlayerReleaser implements MediaPlayer.OnCompletionListener {
	
	public final SoftKeyboard keyboard;
	
	public PlayerReleaser(SoftKeyboard keyboard) {
		this.keyboard = keyboard;
	}
	
	@Override
	public void onCompletion(MediaPlayer mp) {
		mp.release();
	}
}
