/*
 * Shows color drawable resources as a RecyclerView list, marking the chosen color and optionally
 * hiding lock icons. The highlight frame appears only on the row whose index equals the static
 * KeyboardPrefs.bgColorPosition, and only while backgroundMode is 1. To move the mark, a caller
 * changes those fields and then has the rows bound again.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.utapy.emoji.photo.keyboard.R;

import de.hdodenhof.circleimageview.CircleImageView;

import app.settings.KeyboardPrefs;

public class ColorAdapter extends RecyclerView.Adapter {
    public Context context;
    public int[] colors;

    public ColorAdapter(Context activity, int[] colors) {
        this.context = activity;
        this.colors = colors;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        final ColorAdapter.ColorHolder holder = (ColorAdapter.ColorHolder) viewHolder;

        // colors holds drawable resource ids, not ARGB values, because they go to
        // setImageResource.
        holder.colorImage.setImageResource(colors[i]);
        if (i == KeyboardPrefs.bgColorPosition && KeyboardPrefs.backgroundMode == 1) {
            holder.frame.setVisibility(View.VISIBLE);
        } else {
            holder.frame.setVisibility(View.GONE);
        }
        // The lock icon is only ever hidden here, never shown. With isColorLock true, which is
        // also the default, the layout's own visibility stands.
        if (!KeyboardPrefs.getBoolean(context, "isColorLock", true)) {
            holder.lockImage.setVisibility(View.GONE);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemModeView = LayoutInflater.from(viewGroup.getContext()).inflate(
                R.layout.row_keyborad_bg_color_item,
                viewGroup,
                false);
        return new ColorAdapter.ColorHolder(itemModeView);
    }

    @Override
    public int getItemCount() {
        return colors.length;
    }

    public class ColorHolder extends RecyclerView.ViewHolder {
        public CircleImageView colorImage, lockImage;
        public FrameLayout frame;

        public ColorHolder(View itemView) {
            super(itemView);
            colorImage = itemView.findViewById(R.id.ivColorItem);
            lockImage = itemView.findViewById(R.id.ivLock);
            frame = itemView.findViewById(R.id.flBg);
        }

    }

}
