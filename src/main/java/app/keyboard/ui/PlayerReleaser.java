package app.keyboard.ui;

import android.media.MediaPlayer;

import com.dordenia.apps.myphotokeyboard.customkeyboard.SoftKeyboard;

public class PlayerReleaser implements MediaPlayer.OnCompletionListener {
	
	public final SoftKeyboard keyboard;
	
	public PlayerReleaser(SoftKeyboard kb) {
		this.keyboard = kb;
	}
	
	@Override
	public void onCompletion(MediaPlayer mp) {
		// Frees the player when playback ends; it must not be used afterwards.
		mp.release();
	}
}
