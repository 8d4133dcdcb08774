package app.keyboard.listeners;

import com.dordenia.apps.myphotokeyboard.activity.CreateKeyboardActivity;

import g.i.b.b.a.c;

/**
 * Overrides only F, which calls a() on the activity's interstitialAd.
 */
public class ActivityAdListener extends c {
    public final CreateKeyboardActivity activity;

    public ActivityAdListener(CreateKeyboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void F() {
        this.activity.interstitialAd.a();
    }
}
