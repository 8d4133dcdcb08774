/*
 * Feeds an array of emoji strings to a list or grid widget, one text row per entry. getView
 * inflates a new row on each call and keeps the latest holder in a field, while getItem returns
 * the raw string at that index.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.utapy.emoji.photo.keyboard.R;

public class EmojiAdapter extends BaseAdapter {

    public final LayoutInflater inflater;
    public EmojiHolder holder;
    public String[] texts;

    public EmojiAdapter(Context activity, String[] texts) {
        this.texts = texts;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return texts.length;
    }

    @Override
    public Object getItem(int i) {
        return texts[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        holder = new EmojiHolder();
        view = inflater.inflate(R.layout.row_emoji_item, null);
        holder.label = view.findViewById(R.id.txtEmoji);
        // Null or empty entries leave the label with the row layout's default text.
        if (texts[position] != null && !texts[position].isEmpty())
            holder.label.setText(texts[position]);
        return view;

    }

    public static class EmojiHolder {
        public TextView label;
    }

}
