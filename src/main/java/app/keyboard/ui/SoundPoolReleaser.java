/*
 * When a MediaPlayer finishes, releases it together with the SoundPool in slot 0 of the shared
 * array, then clears that slot.
 */
package app.keyboard.ui;

import android.media.MediaPlayer;
import android.media.SoundPool;

import com.dordenia.apps.myphotokeyboard.customkeyboard.SoftKeyboard;

public class SoundPoolReleaser implements MediaPlayer.OnCompletionListener {

	public final SoftKeyboard keyboard;

	/**
	 * The array is shared with its creator, so the cleared slot is visible there; slot 0 must hold
	 * a pool when playback ends.
	 */
	public final SoundPool[] pools;
	
	public SoundPoolReleaser(SoftKeyboard keyboard, SoundPool[] pools) {
		this.keyboard = keyboard;	
		this.pools = pools;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		mp.release();
		pools[0].release();
		pools[0] = null; 
	}
	

}
