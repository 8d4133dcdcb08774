/*
 * When a keyboard preview page is tapped, this copies the tapped KeyboardItem's style values into
 * KeyboardPrefs twice: once into its static fields and once into stored preferences under string
 * keys. It always turns vibration off. It then opens CreateKeyboardActivity in edit mode for that
 * index. The adapter supplies both the item list and the Context. The index is fixed when the
 * listener is built, so each click reads whatever item sits at that index in the adapter's list at
 * click time.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import app.settings.KeyboardPrefs;

import com.dordenia.apps.myphotokeyboard.activity.CreateKeyboardActivity;

/**
 * KeyboardPagerAdapter.instantiateItem attaches one of these to each page view. It keeps the
 * adapter rather than the item, so the item lookup happens on click.
 */
public class KeyboardClickListener implements View.OnClickListener {
    public final KeyboardPagerAdapter adapter;
    /**
     * This is an index into adapter.keyboards. It must still be in range when the click happens,
     * or ArrayList.get throws IndexOutOfBoundsException.
     */
    public final int position;

    public KeyboardClickListener(KeyboardPagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Each in-memory field below takes the same value as its persisted copy further down, so
        // both copies describe one item.
        KeyboardPrefs.colorMode = adapter.keyboards.get(position).colorMode;
        KeyboardPrefs.keyboardBgImage = adapter.keyboards.get(position).bgImage;
        KeyboardPrefs.keyboardColorCode = adapter.keyboards.get(position).colorCode;
        KeyboardPrefs.keyBgColor = adapter.keyboards.get(position).keyBgColor;
        KeyboardPrefs.keyRadius = adapter.keyboards.get(position).keyRadius;
        KeyboardPrefs.keyStroke = adapter.keyboards.get(position).keyStroke;
        KeyboardPrefs.keyOpacity = adapter.keyboards.get(position).keyOpacity;
        KeyboardPrefs.fontColor = adapter.keyboards.get(position).fontColor;
        KeyboardPrefs.fontName = adapter.keyboards.get(position).fontName;
        KeyboardPrefs.soundStatus = adapter.keyboards.get(position).soundStatus;
        KeyboardPrefs.soundName = adapter.keyboards.get(position).soundName;
        KeyboardPrefs.selectWallpaper = adapter.keyboards.get(position).selectWallpaper;
        KeyboardPrefs.selectTextWallpaper = adapter.keyboards.get(position).selectTextWallpaper;
        KeyboardPrefs.selectColor = adapter.keyboards.get(position).selectColor;
        KeyboardPrefs.selectView = adapter.keyboards.get(position).selectView;
        KeyboardPrefs.keyboardBitmapBack = adapter.keyboards.get(position).bitmapBack;
        // Vibration is not read from the item; it is forced to false in memory and in storage on
        // every edit.
        KeyboardPrefs.isVibrateEnabled = false;
        // Some stored keys differ from the field names, such as colorMode under "isColor" and
        // selectWallpaper under all-lowercase "selectwallpaper". Code that reads these back must
        // use exactly these keys.
        KeyboardPrefs.putString("isColor",adapter.keyboards.get(position).colorMode);
        KeyboardPrefs.putInt("keyboardColorCode",adapter.keyboards.get(position).colorCode);
        KeyboardPrefs.putInt("keyboardBgImage",adapter.keyboards.get(position).bgImage);
        KeyboardPrefs.putInt("keyBgColor",adapter.keyboards.get(position).keyBgColor);
        KeyboardPrefs.putString("keyRadius",adapter.keyboards.get(position).keyRadius);
        KeyboardPrefs.putString("keyStroke",adapter.keyboards.get(position).keyStroke);
        KeyboardPrefs.putString("keyOpacity",adapter.keyboards.get(position).keyOpacity);
        KeyboardPrefs.putString("fontColor",adapter.keyboards.get(position).fontColor);
        KeyboardPrefs.putString("fontName",adapter.keyboards.get(position).fontName);
        KeyboardPrefs.putString("soundStatus",adapter.keyboards.get(position).soundStatus);
        KeyboardPrefs.putInt("soundName",adapter.keyboards.get(position).soundName);
        KeyboardPrefs.putInt("selectwallpaper",adapter.keyboards.get(position).selectWallpaper);
        KeyboardPrefs.putInt("selecttextwallpaper",adapter.keyboards.get(position).selectTextWallpaper);
        KeyboardPrefs.putInt("selectcolor",adapter.keyboards.get(position).selectColor);
        KeyboardPrefs.putInt("selectview",adapter.keyboards.get(position).selectView);
        KeyboardPrefs.putString("keyboardbitmapback",adapter.keyboards.get(position).bitmapBack);
        KeyboardPrefs.putBoolean("isVibrateEnabled",false);
        // The extras carry the edit flag and the same index, so the opened activity can find the
        // item in its list.
        Intent intent = new Intent(adapter.context, CreateKeyboardActivity.class);
        intent.putExtra("isEdit", true);
        intent.putExtra("position", position);
        adapter.context.startActivity(intent);
    }

}
