/*
 * Callback whose a() records that rating is done and opens a view intent for a URL made of
 * rate_app_base_url followed by this app's package name.
 */
package app.keyboard.listeners;

import android.content.Intent;
import android.net.Uri;

import app.settings.KeyboardPrefs;
import com.dordenia.apps.myphotokeyboard.activity.MainActivity;
import com.utapy.emoji.photo.keyboard.R;

public class RateDialogListener implements g.c.a.g_2 {
    public final MainActivity activity;

    public RateDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        // The flag is saved before the intent starts, so it stays set even if starting the
        // activity fails.
        KeyboardPrefs.putBoolean("rateDone", true);

        Intent browserIntent =
                new Intent(Intent.ACTION_VIEW, Uri.parse(this.activity.getString(R.string.rate_app_base_url) +
                        this.activity.getApplicationContext().getPackageName()));
        this.activity.startActivity(browserIntent);
    }
}
