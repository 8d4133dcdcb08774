package app.keyboard.listeners;

import androidx.viewpager.widget.ViewPager;

import com.dordenia.apps.myphotokeyboard.activity.MainActivity;
import com.utapy.emoji.photo.keyboard.R;

public class PageChangeListener implements ViewPager.i_2 {
    public final MainActivity activity;

    @Override
    public void b(int position) {

    }

    public PageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int position, float offset, int offsetPixels) {
    }

    /**
     * The page position indexes activity.keyboards directly, so the list must have an entry for
     * every page.
     */
    @Override
    public void c(int position) {
        // Enabled keyboards get btn_apply, all others btn_disable.
        if (this.activity.keyboards.get(position).enabled) {
            this.activity.applyButton.setImageDrawable(this.activity.context.getResources().getDrawable(R.drawable.btn_apply));
        } else {
            this.activity.applyButton.setImageDrawable(this.activity.context.getResources().getDrawable(R.drawable.btn_disable));
        }
    }
}
