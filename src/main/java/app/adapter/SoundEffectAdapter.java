/*
 * Lists sound-effect choices in a list or grid, drawing each row from the SelectionState at that
 * index. Two marks are independent. The frame shows on the row at the static
 * KeyboardPrefs.soundEffectPosition. An orange border of width 1 on the circle shows for every
 * item whose selected flag is true. The first row also always shows an extra border image.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.utapy.emoji.photo.keyboard.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import app.model.SelectionState;
import app.settings.KeyboardPrefs;

public class SoundEffectAdapter extends BaseAdapter {
    public Context context;
    public final LayoutInflater inflater;
    /**
     * The list passed to the constructor replaces this one, so setting selected flags on it and
     * refreshing the widget changes which circles are outlined.
     */
    public ArrayList<SelectionState> items = new ArrayList<>();
    public SoundEffectHolder holder;

    public SoundEffectAdapter(Activity activity, ArrayList<SelectionState> items) {
        this.context = activity;
        this.items = items;
        inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        holder = new SoundEffectHolder();
        view = inflater.inflate(R.layout.row_sound_effect_color_item, null);
        holder.colorImage = view.findViewById(R.id.ivSoundEffectItem);
        holder.borderImage = view.findViewById(R.id.ivSoundEffectItem1);
        holder.background = view.findViewById(R.id.flBg);
        holder.lockImage = view.findViewById(R.id.ivLock);
        // Only position 0 shows borderImage, and every other row hides it.
        if (position==0)
            holder.borderImage.setVisibility(View.VISIBLE);
        else
            holder.borderImage.setVisibility(View.GONE);
        if (position == KeyboardPrefs.soundEffectPosition) {
            holder.background.setVisibility(View.VISIBLE);
        } else {
            holder.background.setVisibility(View.GONE);
        }

        if (items.get(position).selected) {

            holder.colorImage.setBorderColor(context.getResources().getColor(R.color.orange));
            holder.colorImage.setBorderWidth(1);
        } else {
            // A zero width removes the outline for items that are not selected.
            holder.colorImage.setBorderWidth(0);
        }


        return view;

    }

    public static class SoundEffectHolder {
        public CircleImageView colorImage, borderImage;
        public FrameLayout background;
        public ImageView lockImage;
    }

}
