/*
 * Shows a list of GIFs in a RecyclerView, loading each item's first field through Glide as an
 * animated GIF. Taps go to the listener field with the tapped adapter position, and each bind also
 * stores the position as the row's tag.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import pl.droidsonroids.gif.GifImageView;
import com.utapy.emoji.photo.keyboard.R;

import java.util.List;

import app.model.LabeledText;
import app.ui.callback.ItemSelectionListener;

public class GifAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<LabeledText> gifs;

    public GifAdapter(List<LabeledText> gifsList, Context ctx) {
        this.gifs = gifsList;
        this.context = ctx;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.gif_item_layout, parent, false);
        return new GifAdapter.GifHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GifHolder gifHolder = (GifHolder) holder;
        // Each bind starts a new Glide request into the same view, which replaces any request left
        // from an earlier binding of that view.
        Glide.with(context).asGif().load(gifs.get(position).first).into(gifHolder.gifView);
        // The tag holds the position from the most recent bind of this row.
        gifHolder.itemView.setTag(position);

    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
    }

    @Override
    public int getItemCount() {
        return gifs.size();
    }


    public class GifHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public GifImageView gifView;

        public GifHolder(View v) {
            super(v);
            gifView = v.findViewById(R.id.gif);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition can be -1 if the row was unbound before the tap was handled.
            listener.onItemPicked(v, getAdapterPosition());
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids come from each item's hashCode rather than its index, so an item's id does not
        // change when it moves in the list.
        return gifs.get(position).hashCode();
    }

    public ItemSelectionListener listener;

}
