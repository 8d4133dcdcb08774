package app.settings;

import android.content.DialogInterface;

/** A DialogInterface.OnClickListener that does nothing. */
public final class NoOpClickListener implements DialogInterface.OnClickListener
{

    /**
     * Creates a new listener.
     */
    public NoOpClickListener() {}

    /**
     * Does nothing, so a dialog button with this listener only closes the dialog.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {}
}
