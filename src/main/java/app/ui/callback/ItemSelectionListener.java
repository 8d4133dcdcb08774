/*
 * Callback contract reporting a picked view and its list position.
 */
package app.ui.callback;

import android.view.View;

public interface ItemSelectionListener {
    void onItemPicked(View view, int position);
}
