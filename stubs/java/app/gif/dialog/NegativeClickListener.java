package app.gif.dialog;

import android.app.Dialog;
import android.view.View;

/** Part of the GIF dialog library's stand-in: calls the negative listener, then dismisses. */
public class NegativeClickListener implements View.OnClickListener {
    public final GifDialogBuilder builder;
    public final Dialog dialog;

    public NegativeClickListener(GifDialogBuilder builder, Dialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        builder.negativeListener.a();
        dialog.dismiss();
    }
}
