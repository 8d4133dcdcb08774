/*
 * Load-complete listener for a SoundPool; its callback body is empty, so finished loads trigger
 * nothing and sampleId and status go unchecked.
 */
package app.keyboard.listeners;

import android.media.SoundPool;

import com.dordenia.apps.myphotokeyboard.activity.CreateKeyboardActivity;

public class SoundLoadListener implements SoundPool.OnLoadCompleteListener {

    public final CreateKeyboardActivity activity;


    public SoundLoadListener(CreateKeyboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {

    }
}
