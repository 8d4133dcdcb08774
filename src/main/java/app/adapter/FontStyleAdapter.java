/*
 * Lists font files from the app's assets, drawing each row's label in that font and highlighting
 * the row at KeyboardPrefs.fontPosition. Each getView call inflates a new row and loads the
 * typeface from assets again. Only the typeface is set, so the label keeps the text from the row
 * layout.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.utapy.emoji.photo.keyboard.R;

import app.settings.KeyboardPrefs;

public class FontStyleAdapter extends BaseAdapter {
    public Context context;
    public final LayoutInflater inflater;
    public String[] fonts = new String[0];
    public FontHolder holder;

    public FontStyleAdapter(Context activity, String[] fonts) {
        this.context = activity;
        this.fonts = fonts;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return fonts.length;
    }

    @Override
    public Object getItem(int i) {
        // getItem returns null, so callers map a position to a font through the fonts array.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        holder = new FontHolder();
        view = inflater.inflate(R.layout.row_font_style_item, null);
        holder.label = view.findViewById(R.id.txtFontItem);
        holder.background = view.findViewById(R.id.flBg);
        holder.lockImage = view.findViewById(R.id.ivLock);
        if (position == KeyboardPrefs.fontPosition) {
            holder.background.setVisibility(View.VISIBLE);
        } else {
            holder.background.setVisibility(View.GONE);
        }

        // Entries in fonts are file names under assets/fonts. If the file does not exist,
        // createFromAsset throws a RuntimeException.
        Typeface myTypeface = Typeface.createFromAsset(
                context.getAssets(),
                "fonts/"+fonts[position]
        );
        holder.label.setTypeface(myTypeface);

        return view;

    }

    public static class FontHolder {
        public TextView label;
        public FrameLayout background;
        public ImageView lockImage;
    }

}
