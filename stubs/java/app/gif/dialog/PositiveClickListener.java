package app.gif.dialog;

import android.app.Dialog;
import android.view.View;

/** Part of the GIF dialog library's stand-in: calls the positive listener, then dismisses. */
public class PositiveClickListener implements View.OnClickListener {
    public final GifDialogBuilder builder;
    public final Dialog dialog;

    public PositiveClickListener(GifDialogBuilder builder, Dialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        builder.positiveListener.a();
        dialog.dismiss();
    }
}
