package app.gif.dialog;

import android.app.Dialog;
import android.view.View;

/** Part of the GIF dialog library's stand-in: a positive button without a listener only dismisses. */
public class PositiveDismissListener implements View.OnClickListener {
    public final GifDialogBuilder builder;
    public final Dialog dialog;

    public PositiveDismissListener(GifDialogBuilder builder, Dialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
