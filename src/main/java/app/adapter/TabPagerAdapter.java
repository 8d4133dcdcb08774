/*
 * Supplies the pages of an intro pager. Position 0 gets the first intro fragment, position 1 the
 * second, and every later position the third.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.intro.IntroPageOneFragment;
import app.intro.IntroPageThreeFragment;
import app.intro.IntroPageTwoFragment;

public class TabPagerAdapter extends FragmentPagerAdapter {
    public Context context;
    public int count;

    public TabPagerAdapter(Activity context, FragmentManager fm, int count) {
        super(fm);
        this.context = context;
        this.count = count;
    }


    @Override
    public int getCount() {
        // count alone sets the page total. With count 5, positions 2 to 4 would all be third-page
        // fragments.
        return count;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return new IntroPageOneFragment();
        } else if (position == 1) {
            return new IntroPageTwoFragment();
        }
        return new IntroPageThreeFragment();
    }

}
