/*
 * Keeps the apply button's image in step with the ViewPager: each time a page is selected, it
 * shows btn_apply or btn_disable based on the selected flag of the keyboard at that position.
 */
package app.keyboard.listeners;

import androidx.viewpager.widget.ViewPager;

import com.dordenia.apps.myphotokeyboard.activity.MainActivity;
import com.utapy.emoji.photo.keyboard.R;

public class PageChangeListener implements ViewPager.OnPageChangeListener {
    public final MainActivity activity;

    /**
     * Scroll state and scroll progress are ignored; only the final selection updates the button.
     */
    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public PageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Selected keyboards get btn_apply, all others btn_disable.
        if (this.activity.keyboards.get(position).selected) {
            this.activity.applyButton.setImageDrawable(this.activity.context.getResources().getDrawable(R.drawable.btn_apply));
        } else {
            this.activity.applyButton.setImageDrawable(this.activity.context.getResources().getDrawable(R.drawable.btn_disable));
        }
    }
}
