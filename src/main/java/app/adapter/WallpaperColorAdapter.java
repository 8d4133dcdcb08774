/*
 * Lists wallpaper colors as drawable resources in a list or grid, highlighting the row at
 * KeyboardPrefs.wallpaperColorPosition only while backgroundMode is 2. Drawing that highlighted
 * row also writes "no" to the shared KeyboardPrefs.backgroundFlag. The flag therefore changes
 * whenever the widget requests that row's view, not only when a user picks it.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.utapy.emoji.photo.keyboard.R;

import de.hdodenhof.circleimageview.CircleImageView;

import app.settings.KeyboardPrefs;

public class WallpaperColorAdapter extends BaseAdapter {
    public final LayoutInflater inflater;
    public int[] colors;
    public WallpaperColorHolder holder;

    public WallpaperColorAdapter(Context activity, int[] colors) {
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.colors = colors;
    }

    @Override
    public int getCount() {
        return colors.length;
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
        holder = new WallpaperColorHolder();
        view = inflater.inflate(R.layout.row_wallpaper_color_item, null);
        holder.image = view.findViewById(R.id.ivColorItem);
        holder.background = view.findViewById(R.id.flBg);
        holder.lockImage = view.findViewById(R.id.ivLock);
        holder.image.setImageResource(colors[position]);
        // For example, with wallpaperColorPosition 4 and backgroundMode 1, no row is highlighted
        // and backgroundFlag is left untouched.
        if (position == KeyboardPrefs.wallpaperColorPosition && KeyboardPrefs.backgroundMode == 2) {
            KeyboardPrefs.backgroundFlag = "no";
            holder.background.setVisibility(View.VISIBLE);
        } else {
            holder.background.setVisibility(View.GONE);
        }

        return view;

    }

    public static class WallpaperColorHolder {
        public CircleImageView image;
        public FrameLayout background;
        public ImageView lockImage;
    }

}
