package app.keyboard.listeners;

import android.view.View;
import android.widget.LinearLayout;

import com.dordenia.apps.myphotokeyboard.activity.CreateKeyboardActivity;

import g.i.b.b.a.c;

/**
 * F shows the layout; c and m hide it with GONE, so it takes no space while hidden.
 */
public class LayoutVisibilityListener extends c {
    public final CreateKeyboardActivity activity;
    public final LinearLayout layout;

    public LayoutVisibilityListener(CreateKeyboardActivity activity, LinearLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void F() {
        this.layout.setVisibility(View.VISIBLE);
    }

    @Override
    public void c() {
        this.layout.setVisibility(View.GONE);
    }

    /**
     * The code argument is ignored; every value hides the layout.
     */
    @Override
    public void m(int code) {
        this.layout.setVisibility(View.GONE);
    }
}
