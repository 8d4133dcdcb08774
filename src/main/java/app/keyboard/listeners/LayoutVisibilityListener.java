package app.keyboard.listeners;

import android.view.View;
import android.widget.LinearLayout;

import com.dordenia.apps.myphotokeyboard.activity.CreateKeyboardActivity;

import com.google.android.gms.ads.AdListener;

/**
 * onAdLoaded shows the layout; onAdClosed and onAdFailedToLoad hide it with GONE, so it takes no
 * space while hidden.
 */
public class LayoutVisibilityListener extends AdListener {
    public final CreateKeyboardActivity activity;
    public final LinearLayout layout;

    public LayoutVisibilityListener(CreateKeyboardActivity activity, LinearLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void onAdLoaded() {
        this.layout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdClosed() {
        this.layout.setVisibility(View.GONE);
    }

    /**
     * The code argument is ignored; every value hides the layout.
     */
    @Override
    public void onAdFailedToLoad(int code) {
        this.layout.setVisibility(View.GONE);
    }
}
