/*
 * Supplies ViewPager pages, one per KeyboardItem, each a styled preview of a keyboard.
 * instantiateItem inflates the preview layout and sets the page background, either from a
 * Base64-encoded bitmap or from a drawable resource. It then walks the children of four key rows
 * and gives each key a rounded, tinted background built from the item's color, radius, opacity,
 * stroke preset and font. Each page gets a KeyboardClickListener that reads this adapter's
 * keyboards list and context. The inflated View itself serves as the page key in destroyItem and
 * isViewFromObject.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import app.model.KeyboardItem;
import app.settings.KeyboardPrefs;

import com.utapy.emoji.photo.keyboard.R;

import java.util.ArrayList;

public class KeyboardPagerAdapter extends PagerAdapter {
    public Context context;
    /**
     * The constructor replaces this empty default with the caller's list reference. Pages and
     * KeyboardClickListener both index into that same list by position.
     */
    public ArrayList<KeyboardItem> keyboards = new ArrayList<>();
    /**
     * This is reassigned for every styled key, and each key keeps its own instance. After a page
     * is built, the field holds only the last drawable made.
     */
    public GradientDrawable gradientDrawable;

    public KeyboardPagerAdapter(Context context, ArrayList<KeyboardItem> keyboards) {
        this.context = context;
        this.keyboards = keyboards;
    }

    @SuppressLint("ResourceType")
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflating with a null parent means the layout's root does not take layout params from
        // the container. The view is attached to the container manually near the end.
        View itemView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_keyboard, null);
        ImageView imageView = itemView.findViewById(R.id.ivKeyboardBg);
        LinearLayout firstRowKeyboard = itemView.findViewById(R.id.linFirstRowKeyboard);
        LinearLayout twoRowKeyboard = itemView.findViewById(R.id.linTwoRowKeyboard);
        LinearLayout threeRowKeyboard = itemView.findViewById(R.id.linThreeRowKeyboard);
        LinearLayout fourRowKeyboard = itemView.findViewById(R.id.linFourRowKeyboard);
        ImageView doneKey = itemView.findViewById(R.id.ivDone);
        ImageView shiftKey = itemView.findViewById(R.id.ivShift);
        ImageView backspaceKey = itemView.findViewById(R.id.ivCancel);
        ImageView emojiKey = itemView.findViewById(R.id.ivEmoji);

        // A non-null bitmapBack wins over bgImage. The Base64 text is decoded to bytes and then to
        // a Bitmap. If the bytes are not a decodable image, decodeByteArray returns null and the
        // background is left empty.
        if (keyboards.get(position).bitmapBack != null) {
            byte[] decodedBytes = Base64.decode(keyboards.get(position).bitmapBack, Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setImageResource(keyboards.get(position).bgImage);
        }
        // fontColor must be a form Color.parseColor accepts, such as "#RRGGBB" or "#AARRGGBB".
        // Otherwise it throws IllegalArgumentException and the page is never built. Only the
        // shift, done and backspace icons are tinted with it.
        int color = Color.parseColor(keyboards.get(position).fontColor);
        shiftKey.setColorFilter(color);
        doneKey.setColorFilter(color);
        backspaceKey.setColorFilter(color);

        // In each row, only ImageView and TextView children are styled as keys. Any other child
        // keeps its layout background.
        for (int i = 0; i < firstRowKeyboard.getChildCount(); i++) {
            View child = firstRowKeyboard.getChildAt(i);
            if (child instanceof ImageView || child instanceof TextView) {
                // Passing the same color twice gives a flat fill. A new drawable is made per key
                // so that keys do not share one drawable's bounds and state.
                gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                        new int[]{keyboards.get(position).keyBgColor, keyboards.get(position).keyBgColor});
                gradientDrawable.setBounds(child.getLeft() + 5, child.getTop() + 5, child.getRight() - (5), child.getBottom() - (5));
                // keyRadius is a float string in pixels, such as "10" giving 10px corners.
                // keyOpacity is an int string mapped to alpha 0–255, such as "128" giving a key
                // about half transparent. A value that is not numeric throws
                // NumberFormatException.
                gradientDrawable.setCornerRadius(Float.parseFloat(keyboards.get(position).keyRadius));
                gradientDrawable.setAlpha(Integer.parseInt(keyboards.get(position).keyOpacity));
                // Stroke presets work as follows: "1" sets width 0 in colorPrimary (no visible
                // border), "2" is 2px white, "3" is 2px black, "4" is 4px black and "5" is 3px
                // gray. Any other code adds no stroke.
                switch (keyboards.get(position).keyStroke) {
                    case "1":
                        gradientDrawable.setStroke(0, context.getResources().getColor(R.color.colorPrimary));
                        break;
                    case "2":
                        gradientDrawable.setStroke(2, Color.WHITE);
                        break;
                    case "3":
                        gradientDrawable.setStroke(2, Color.BLACK);
                        break;
                    case "4":
                        gradientDrawable.setStroke(4, Color.BLACK);
                        break;
                    case "5":
                        gradientDrawable.setStroke(3, Color.GRAY);
                        break;
                }
                child.setBackground(gradientDrawable);
                // Text keys also get the font color. When fontName is non-empty, it is used as an
                // asset path for the typeface. A failed load is swallowed, so the key keeps its
                // current typeface.
                if (child instanceof TextView) {
                    ((TextView) child).setTextColor(Color.parseColor(keyboards.get(position).fontColor));
                    if (keyboards.get(position).fontName.length() != 0) {
                        if (keyboards.get(position).fontName != null && !keyboards.get(position).fontName.isEmpty()) {
                            try {
                                Typeface typeFace = Typeface.createFromAsset(context.getAssets(), keyboards.get(position).fontName);
                                ((TextView) child).setTypeface(typeFace);
                            } catch (Exception ignored) {

                            }
                        }
                    }
                }
            }

        }
        // The second row applies the same styling as the first. It also calls
        // KeyboardPrefs.refresh() for stroke presets "4" and "5" and for every child that is not a
        // key, and it prints the stack trace when a font fails to load.
        for (int i = 0; i < twoRowKeyboard.getChildCount(); i++) {
            View child = twoRowKeyboard.getChildAt(i);
            if (child instanceof ImageView || child instanceof TextView) {
                gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                        new int[]{keyboards.get(position).keyBgColor, keyboards.get(position).keyBgColor});
                gradientDrawable.setBounds(child.getLeft() + 5, child.getTop() + 5, child.getRight() - (5), child.getBottom() - (5));
                gradientDrawable.setCornerRadius(Float.parseFloat(keyboards.get(position).keyRadius));
                gradientDrawable.setAlpha(Integer.parseInt(keyboards.get(position).keyOpacity));
                switch (keyboards.get(position).keyStroke) {
                    case "1":
                        gradientDrawable.setStroke(0, context.getResources().getColor(R.color.colorPrimary));
                        break;
                    case "2":
                        gradientDrawable.setStroke(2, Color.WHITE);
                        break;
                    case "3":
                        gradientDrawable.setStroke(2, Color.BLACK);
                        break;
                    case "4":
                        gradientDrawable.setStroke(4, Color.BLACK);
                        KeyboardPrefs.refresh();
                        break;
                    case "5":
                        gradientDrawable.setStroke(3, Color.GRAY);
                        KeyboardPrefs.refresh();
                        break;
                }
                child.setBackground(gradientDrawable);
                if (child instanceof TextView) {
                    ((TextView) child).setTextColor(Color.parseColor(keyboards.get(position).fontColor));
                    if (keyboards.get(position).fontName.length() != 0) {
                        if (keyboards.get(position).fontName != null && !keyboards.get(position).fontName.isEmpty()) {
                            try {
                                Typeface typeFace = Typeface.createFromAsset(context.getAssets(), keyboards.get(position).fontName);
                                ((TextView) child).setTypeface(typeFace);
                            } catch (Exception e) {
                                // A failed font load is only logged here, so the remaining keys in
                                // the row are still styled.
                                e.printStackTrace();
                            }
                        }
                    }
                }
            } else {
                KeyboardPrefs.refresh();
            }

        }
        // The third row is styled the same way, with KeyboardPrefs.refresh() called once for each
        // child before the type check.
        for (int i = 0; i < threeRowKeyboard.getChildCount(); i++) {
            View child = threeRowKeyboard.getChildAt(i);
            KeyboardPrefs.refresh();
            if (child instanceof ImageView || child instanceof TextView) {
                gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                        new int[]{keyboards.get(position).keyBgColor, keyboards.get(position).keyBgColor});
                gradientDrawable.setBounds(child.getLeft() + 5, child.getTop() + 5, child.getRight() - (5), child.getBottom() - (5));
                gradientDrawable.setCornerRadius(Float.parseFloat(keyboards.get(position).keyRadius));
                gradientDrawable.setAlpha(Integer.parseInt(keyboards.get(position).keyOpacity));
                switch (keyboards.get(position).keyStroke) {
                    case "1":
                        gradientDrawable.setStroke(0, context.getResources().getColor(R.color.colorPrimary));
                        break;
                    case "2":
                        gradientDrawable.setStroke(2, Color.WHITE);
                        break;
                    case "3":
                        gradientDrawable.setStroke(2, Color.BLACK);
                        break;
                    case "4":
                        gradientDrawable.setStroke(4, Color.BLACK);
                        break;
                    case "5":
                        gradientDrawable.setStroke(3, Color.GRAY);
                        break;
                }
                child.setBackground(gradientDrawable);
                if (child instanceof TextView) {
                    ((TextView) child).setTextColor(Color.parseColor(keyboards.get(position).fontColor));
                    if (keyboards.get(position).fontName.length() != 0) {
                        if (keyboards.get(position).fontName != null && !keyboards.get(position).fontName.isEmpty()) {
                            try {
                                Typeface typeFace = Typeface.createFromAsset(context.getAssets(), keyboards.get(position).fontName);
                                ((TextView) child).setTypeface(typeFace);
                            } catch (Exception ignored) {

                            }
                        }
                    }
                }
            }

        }
        // The fourth row matches the third, including one KeyboardPrefs.refresh() call per child.
        for (int i = 0; i < fourRowKeyboard.getChildCount(); i++) {
            View child = fourRowKeyboard.getChildAt(i);
            KeyboardPrefs.refresh();
            if (child instanceof ImageView || child instanceof TextView) {
                gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                        new int[]{keyboards.get(position).keyBgColor, keyboards.get(position).keyBgColor});
                gradientDrawable.setBounds(child.getLeft() + 5, child.getTop() + 5, child.getRight() - (5), child.getBottom() - (5));
                gradientDrawable.setCornerRadius(Float.parseFloat(keyboards.get(position).keyRadius));
                gradientDrawable.setAlpha(Integer.parseInt(keyboards.get(position).keyOpacity));
                switch (keyboards.get(position).keyStroke) {
                    case "1":
                        gradientDrawable.setStroke(0, context.getResources().getColor(R.color.colorPrimary));
                        break;
                    case "2":
                        gradientDrawable.setStroke(2, Color.WHITE);
                        break;
                    case "3":
                        gradientDrawable.setStroke(2, Color.BLACK);
                        break;
                    case "4":
                        gradientDrawable.setStroke(4, Color.BLACK);
                        break;
                    case "5":
                        gradientDrawable.setStroke(3, Color.GRAY);
                        break;
                }
                child.setBackground(gradientDrawable);
                if (child instanceof TextView) {
                    ((TextView) child).setTextColor(Color.parseColor(keyboards.get(position).fontColor));
                    if (keyboards.get(position).fontName.length() != 0) {
                        if (keyboards.get(position).fontName != null && !keyboards.get(position).fontName.isEmpty()) {
                            try {
                                Typeface typeFace = Typeface.createFromAsset(context.getAssets(), keyboards.get(position).fontName);
                                ((TextView) child).setTypeface(typeFace);
                            } catch (Exception ignored) {

                            }
                        }
                    }
                }
            }

        }
        // PagerAdapter expects instantiateItem to add the page to the container itself. The
        // returned view is the object later passed to destroyItem and isViewFromObject.
        container.addView(itemView);
        // Tapping anywhere on the page opens the editor for this position. The listener keeps this
        // adapter, so it reads the item from the live list when clicked.
        itemView.setOnClickListener(new KeyboardClickListener(this, position));
        return itemView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object here is the View returned by instantiateItem, so removing it detaches exactly
        // that page.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // There is one page per item, and an empty list yields no pages. The caller must call
        // notifyDataSetChanged after changing the list so the pager sees the new count.
        return keyboards.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The page key and the page view are the same object, so identity comparison is enough.
        return view == object;
    }
}
