/*
 * Lists color drawable resources as circle-cropped images in a RecyclerView, loaded through Glide
 * with the resource as its own placeholder. It inflates row_fill_color_item and tracks its
 * selection in KeyboardPrefs.fillColorItemPosition, apart from FillColorAdapter's
 * fillColorPosition, so the two lists keep separate highlighted entries. A row's frame only
 * changes when that row is bound again.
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

public class FillColorItemAdapter extends RecyclerView.Adapter {
    public Context context;
    public int[] colors;

    public FillColorItemAdapter(Context activity, int[] colors) {
        this.context = activity;
        this.colors = colors;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        // The cast holds because onCreateViewHolder only creates FillColorItemHolder instances.
        final FillColorItemAdapter.FillColorItemHolder holder = (FillColorItemAdapter.FillColorItemHolder) viewHolder;
        // A time-based signature keeps each load from being served from cache
        Glide.with(context).load(colors[i]).apply(new RequestOptions().transform(
                new CropCircleTransformation()))
                .signature(new ObjectKey("" + System.currentTimeMillis()))
                .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(colors[i])
                .into(holder.colorImage);
        // For example, if fillColorItemPosition is 3, only the fourth row shows its frame. A value
        // outside the array's range leaves every frame hidden.
        if (i == KeyboardPrefs.fillColorItemPosition) {
            holder.frame.setVisibility(View.VISIBLE);
        } else {
            holder.frame.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemModeView = LayoutInflater.from(viewGroup.getContext()).inflate(
                R.layout.row_fill_color_item,
                viewGroup,
                false);
        return new FillColorItemAdapter.FillColorItemHolder(itemModeView);
    }

    @Override
    public int getItemCount() {
        return colors.length;
    }

    public class FillColorItemHolder extends RecyclerView.ViewHolder {
        public CircleImageView colorImage, lockImage;
        public FrameLayout frame;

        public FillColorItemHolder(View itemView) {
            super(itemView);
            colorImage = itemView.findViewById(R.id.ivColorItem);
            frame = itemView.findViewById(R.id.flBg);
            lockImage = itemView.findViewById(R.id.ivLock);
        }

    }

}
