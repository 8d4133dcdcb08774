/*
 * Frees each MediaPlayer as soon as its playback completes, so a player must not be reused after
 * this fires.
 */
package app.keyboard.listeners;

import android.media.MediaPlayer;

import com.dordenia.apps.myphotokeyboard.activity.CreateKeyboardActivity;

public class MediaReleaseListener implements MediaPlayer.OnCompletionListener {

    public final CreateKeyboardActivity activity;


    public MediaReleaseListener(CreateKeyboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mp.release();
    }
}
