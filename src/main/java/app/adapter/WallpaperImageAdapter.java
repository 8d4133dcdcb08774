/*
 * Lists wallpaper images in a list or grid using the same row layout as the wallpaper colors,
 * highlighting the row at KeyboardPrefs.wallpaperImagePosition while backgroundMode is 3. Building
 * the highlighted row writes "no" to KeyboardPrefs.backgroundFlag as a side effect, so just
 * displaying the selection updates that shared state.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.utapy.emoji.photo.keyboard.R;

import app.settings.KeyboardPrefs;

public class WallpaperImageAdapter extends BaseAdapter {
    public Activity context;
    public final LayoutInflater inflater;
    public int[] images;
    public WallpaperImageHolder holder;

    public WallpaperImageAdapter(Activity activity, int[] images) {
        this.context = activity;
        this.inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.length;
    }

    @Override
    public Object getItem(int i) {
        // getItem returns null, so callers resolve a position through the images array.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        holder = new WallpaperImageHolder();
        view = inflater.inflate(R.layout.row_wallpaper_color_item, null);
        holder.image = view.findViewById(R.id.ivColorItem);
        holder.background = view.findViewById(R.id.flBg);
        holder.lockImage = view.findViewById(R.id.ivLock);
        // images holds drawable resource ids.
        holder.image.setImageResource(images[position]);
        // Mode 3 belongs to this adapter, while ColorAdapter marks its row only in mode 1 and
        // WallpaperColorAdapter only in mode 2. Since backgroundMode holds one value, at most one
        // of these three lists shows a highlight at a time.
        if (position == KeyboardPrefs.wallpaperImagePosition && KeyboardPrefs.backgroundMode == 3) {
            KeyboardPrefs.backgroundFlag = "no";
            holder.background.setVisibility(View.VISIBLE);
        } else {
            holder.background.setVisibility(View.GONE);
        }

        return view;
    }

    public static class WallpaperImageHolder {
        public ImageView image;
        public FrameLayout background;
        public ImageView lockImage;
    }

}
