/*
 * Shows an array of text strings as rounded, tappable rows in a RecyclerView, styled from the
 * keyboard settings. Each bind sets the row's text and rebuilds its background and text color from
 * KeyboardPrefs, so a settings change shows once rows are bound again. Clicks go through the
 * holder to the public listener field, which must be assigned before any row is tapped.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.utapy.emoji.photo.keyboard.R;

import app.settings.KeyboardPrefs;
import app.ui.callback.ItemSelectionListener;

public class ArtAdapter extends RecyclerView.Adapter {
    public Context context;
    public String[] texts;
    public ArtAdapter(Context activity, String[] texts) {
        this.context = activity;
        this.texts = texts;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        final ArtAdapter.ArtHolder holder = (ArtAdapter.ArtHolder) viewHolder;
        // Null or empty entries leave the label as it was, because the text is not cleared here.
        if (texts[i] != null && !texts[i].isEmpty())
            holder.label.setText(texts[i]);

        // A fresh drawable is built on each bind and filled with keyBgColor, or with the eight
        // color resource when that setting has no value.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(KeyboardPrefs.getInt(context, "keyBgColor", context.getResources().getColor(R.color.eight)));
        drawable.setCornerRadius(20);
        // parseColor throws IllegalArgumentException if the stored fontColor is not a valid color
        // string such as "#FFFFFF".
        holder.label.setTextColor(Color.parseColor(KeyboardPrefs.getString(context, "fontColor", "#FFFFFF")));
        holder.label.setBackground(drawable);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemModeView = LayoutInflater.from(viewGroup.getContext()).inflate(
                R.layout.row_art_item,
                null);
        return new ArtAdapter.ArtHolder(itemModeView);
    }

    @Override
    public int getItemCount() {
        return texts.length;
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions themselves, so an id stays tied to an item only while the array
        // keeps its order.
        return position;
    }

    public class ArtHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView label;

        public ArtHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.txtart);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) if the row is no longer
            // bound when it is tapped.
            listener.onItemPicked(v, getAdapterPosition());
        }
    }

    public ItemSelectionListener listener;

}
