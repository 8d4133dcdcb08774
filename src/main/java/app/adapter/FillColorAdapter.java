/*
 * Shows color drawable resources as circles in a RecyclerView and marks the entry at
 * KeyboardPrefs.fillColorPosition. Each bind loads the resource through Glide with a circle crop,
 * using the same resource as placeholder so the color appears while the load runs. The selection
 * lives only in that static field, so moving the highlight means updating it and binding the rows
 * again.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.utapy.emoji.photo.keyboard.R;

import de.hdodenhof.circleimageview.CircleImageView;
import jp.wasabeef.glide.transformations.CropCircleTransformation;

import app.settings.KeyboardPrefs;

public class FillColorAdapter extends RecyclerView.Adapter {
    public Context context;
    public int[] colors;

    public FillColorAdapter(Context activity, int[] colors) {
        this.context = activity;
        this.colors = colors;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        // The cast holds because onCreateViewHolder only ever creates FillColorHolder instances.
        final FillColorAdapter.FillColorHolder holder = (FillColorAdapter.FillColorHolder) viewHolder;
        // A time-based signature keeps each load from being served from cache
        Glide.with(context).load(colors[i]).apply(new RequestOptions().transform(
                new CropCircleTransformation()))
                .signature(new ObjectKey("" + System.currentTimeMillis()))
                .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(colors[i])
                .into(holder.colorImage);
        // When fillColorPosition lies within 0..colors.length-1 exactly one row shows the frame.
        // Any other value, such as -1, marks none. For example, with fillColorPosition 2 only the
        // third circle is framed.
        if (i == KeyboardPrefs.fillColorPosition) {
            holder.frame.setVisibility(View.VISIBLE);
        } else {
            holder.frame.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemModeView = LayoutInflater.from(viewGroup.getContext()).inflate(
                R.layout.row_fill_color_iteme,
                viewGroup,
                false);
        return new FillColorAdapter.FillColorHolder(itemModeView);
    }

    @Override
    public int getItemCount() {
        return colors.length;
    }

    public class FillColorHolder extends RecyclerView.ViewHolder {
        public CircleImageView colorImage, lockImage;
        public FrameLayout frame;

        public FillColorHolder(View itemView) {
            super(itemView);
            colorImage = itemView.findViewById(R.id.ivColorItem);
            frame = itemView.findViewById(R.id.flBg);
            lockImage = itemView.findViewById(R.id.ivLock);
        }

    }

}
