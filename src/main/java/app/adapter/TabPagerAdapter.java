package app.adapter;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentManager;

import f.l.a.q;

/**
 * Page count is fixed at construction, and getCount returns it unchanged.
 */
public class TabPagerAdapter extends q {
    public Context context;
    public int count;

    public TabPagerAdapter(Activity context, FragmentManager fm, int count) {
        super(fm);
        this.context = context;
        this.count = count;
    }


    @Override
    public int getCount() {
        return count;
    }

}
