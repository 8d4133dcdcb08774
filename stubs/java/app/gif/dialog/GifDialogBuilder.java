package app.gif.dialog;

import android.app.Activity;

import g.c.a.g_2;

/**
 * Stand-in for the GIF dialog library (its R holds layout tt_fancy_gif_dialog): the values of a
 * rate-style dialog with a GIF, a title, a message and two buttons. The caller builds the dialog.
 */
public class GifDialogBuilder {
    public final Activity activity;
    public String title, message, positiveBtnText, negativeBtnText, positiveBtnColor, negativeBtnColor;
    public int gifResource;
    public boolean cancelable = true;
    public g_2 positiveListener, negativeListener;

    public GifDialogBuilder(Activity activity) {
        this.activity = activity;
    }
}
