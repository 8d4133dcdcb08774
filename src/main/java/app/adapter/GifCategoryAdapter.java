/*
 * Renders category chips in a RecyclerView, each showing an OptionItem's label and a style chosen
 * from its enabled flag. Enabled chips get the round_cat background with black text, the others
 * round_tv with gray text. Both branches set background and color on every bind, so a recycled
 * view never keeps the previous style. Taps report the adapter position to the listener, which
 * must be set before a chip is clicked.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.utapy.emoji.photo.keyboard.R;

import java.util.ArrayList;

import app.model.OptionItem;
import app.ui.callback.ItemSelectionListener;

public class GifCategoryAdapter extends RecyclerView.Adapter {
    /**
     * The constructor replaces this empty list with the caller's list, so the adapter shows that
     * list directly and needs a notify call after it changes.
     */
    public ArrayList<OptionItem> categories = new ArrayList<>();
    public Context context;

    public GifCategoryAdapter(Context context, ArrayList<OptionItem> categories) {
        this.context = context;
        this.categories = categories;
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.gif_cat_item_layout, parent, false);
        return new GifCategoryAdapter.CategoryHolder(v);
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GifCategoryAdapter.CategoryHolder categoryHolder = (GifCategoryAdapter.CategoryHolder)holder;
        // The tag records the position at bind time.
        categoryHolder.itemView.setTag(position);
        categoryHolder.label.setText(this.categories.get(position).label);
        if (this.categories.get(position).enabled) {
            categoryHolder.label.setBackgroundResource(R.drawable.round_cat);
            categoryHolder.label.setTextColor(this.context.getResources().getColor(R.color.black));
        } else {
            categoryHolder.label.setBackgroundResource(R.drawable.round_tv);
            categoryHolder.label.setTextColor(this.context.getResources().getColor(R.color.gray));
        }
    }

    public int getItemCount() {
        return this.categories.size();
    }

    public ItemSelectionListener listener;

    public class CategoryHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView label;

        public CategoryHolder(View v) {
            super(v);
            this.label = v.findViewById(R.id.tvCat);
            v.setOnClickListener(this);
        }

        public void onClick(View v) {
            // The position is -1 if the chip is no longer bound when tapped.
            listener.onItemPicked(v, this.getAdapterPosition());
        }
    }
}
