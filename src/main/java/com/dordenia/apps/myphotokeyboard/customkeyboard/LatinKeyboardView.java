/*
 * Draws its own key faces over the stock KeyboardView rendering, reading KeyboardPrefs for every
 * key on every frame. Each key gets a rounded, stroked background whose colour, opacity, radius
 * and border come from preferences. It then gets one of three things on top: an icon tinted with
 * the font colour, the selected language name on the space bar, or its label. Long-pressing space
 * sets SoftKeyboard.languageSwitchRequested and opens MainActivity for language choice.
 * Long-pressing the cancel key sends SoftKeyboard.OPTIONS_KEY to the action listener. Touch events
 * go through the base class with exceptions caught.
 */
package com.dordenia.apps.myphotokeyboard.customkeyboard;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodSubtype;

import com.dordenia.apps.myphotokeyboard.activity.MainActivity;
import com.utapy.emoji.photo.keyboard.R;

import app.core.AppContext;
import app.keyboard.ui.CustomKeyboard;
import app.settings.KeyboardPrefs;

import java.util.List;

public class LatinKeyboardView extends KeyboardView {
    public Context context;
    /**
     * Loaded once in the constructor; onDraw re-tints and re-bounds these same instances for each
     * key that uses them.
     */
    public Drawable shiftOffIcon, shiftOnIcon, shiftDoubleOnIcon, backspaceIcon, enterIcon;
    public Drawable spaceBackground;


    /**
     * Rebuilt for every key in onDraw, so after a frame these hold only the last key's drawables.
     */
    public GradientDrawable keyDrawable, pressedKeyDrawable;


    @Override
    public boolean onLongPress(Keyboard.Key key) {
        Log.e("----------", "-----onLongPress-----");
        if (key != null) {
            if (key.codes != null) {
                if (key.codes.length > 0) {

                    // Long press on the space key opens the language selection
                    if (key.codes[0] == 32) {
                        SoftKeyboard.languageSwitchRequested = true;

                        Intent mainIntent = new Intent(AppContext.get(), MainActivity.class);
                        // NEW_TASK is needed because the start goes through the application
                        // context, not an activity. CLEAR_TASK drops the existing task, and
                        // NO_HISTORY keeps MainActivity out of the back stack once the user leaves
                        // it.
                        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        mainIntent.putExtra("isLanguage", true);
                        AppContext.applicationContext.startActivity(mainIntent);


                        return true;
                    } else {
                        // Only labelled keys reach the cancel check; an unlabelled key falls
                        // through to return false.
                        if (key.label != null) {
                            if (key.codes != null) {
                                if (key.codes.length > 0) {
                                    if (key.codes[0] == Keyboard.KEYCODE_CANCEL) {

                                        // The options code is sent with a null key-codes array.
                                        getOnKeyboardActionListener().onKey(SoftKeyboard.OPTIONS_KEY, null);
                                        return true;
                                    } else {
                                        return super.onLongPress(key);
                                    }
                                }
                            }
                        }
                    }

                }


            }
        }

        return false;

    }


    public LatinKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // The paint field is declared further down but must exist before the first onDraw.
        paint = new Paint();
        shiftOffIcon = context.getResources().getDrawable(R.drawable.ic_shift_off);
        shiftOnIcon = context.getResources().getDrawable(R.drawable.ic_shift_on);
        spaceBackground = context.getResources().getDrawable(R.drawable.space_bg);
        backspaceIcon = context.getResources().getDrawable(R.drawable.ic_backspace);
        enterIcon = context.getResources().getDrawable(R.drawable.ic_enter_new);
        shiftDoubleOnIcon = context.getResources().getDrawable(R.drawable.ic_shift_double_on);
    }

    public List<Keyboard.Key> keys;

    @Override
    public void onDraw(Canvas canvas) {
        // The stock keyboard is drawn first; the custom backgrounds, icons and text below are
        // painted over it.
        super.onDraw(canvas);



        keys = getKeyboard().getKeys();
        for (final Keyboard.Key key : keys) {

            // Both gradient stops use the same keyBgColor (default R.color.eight), so the fill is
            // solid. Pressed and unpressed drawables receive identical settings, so they look the
            // same.
            pressedKeyDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{KeyboardPrefs.getInt(context, "keyBgColor", getResources().getColor(R.color.eight)),
                    KeyboardPrefs.getInt(context, "keyBgColor", getResources().getColor(R.color.eight))});


            keyDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{KeyboardPrefs.getInt(context, "keyBgColor", getResources().getColor(R.color.eight)),
                    KeyboardPrefs.getInt(context, "keyBgColor", getResources().getColor(R.color.eight))});

            // keyOpacity is stored as a string and parsed to an int alpha, default "255" (opaque).
            // A non-numeric value throws NumberFormatException.
            pressedKeyDrawable.setAlpha(Integer.parseInt(KeyboardPrefs.getString(context, "keyOpacity", "255")));
            keyDrawable.setAlpha(Integer.parseInt(KeyboardPrefs.getString(context, "keyOpacity", "255")));


            // The corner radius is in pixels, default 18, and is also parsed from a string.
            pressedKeyDrawable.setCornerRadius(Float.parseFloat(KeyboardPrefs.getString(context, "keyRadius", "18")));
            keyDrawable.setCornerRadius(Float.parseFloat(KeyboardPrefs.getString(context, "keyRadius", "18")));

            // The default "2" gives a 2px white border, while "4" gives a 4px black one. Any value
            // outside "1" to "5" leaves no stroke set.
            switch (KeyboardPrefs.getString(context, "keyStroke", "2")) {

                case "1":
                    pressedKeyDrawable.setStroke(0, context.getResources().getColor(R.color.colorPrimary));
                    keyDrawable.setStroke(0, context.getResources().getColor(R.color.colorPrimary));

                    break;
                case "2":
                    pressedKeyDrawable.setStroke(2, Color.WHITE);
                    keyDrawable.setStroke(2, Color.WHITE);
                    break;
                case "3":
                    pressedKeyDrawable.setStroke(2, Color.BLACK);
                    keyDrawable.setStroke(2, Color.BLACK);
                    break;

                case "4":
                    pressedKeyDrawable.setStroke(4, Color.BLACK);
                    keyDrawable.setStroke(4, Color.BLACK);
                    break;
                case "5":
                    pressedKeyDrawable.setStroke(3, Color.GRAY);
                    keyDrawable.setStroke(3, Color.GRAY);
                    break;
            }


            // The background is inset 5px on each side. For example, a key at x=0 with width 100
            // is filled from 5 to 95.
            pressedKeyDrawable.setBounds(key.x + 5, key.y + 5, key.x + key.width - 5, key.y + key.height - 5);
            keyDrawable.setBounds(key.x + 5, key.y + 5, key.x + key.width - 5, key.y + key.height - 5);

            if (key.pressed) {
                pressedKeyDrawable.draw(canvas);
            } else {
                keyDrawable.draw(canvas);
            }


            // Dispatch uses only the first code, so each key must have at least one.
            switch (key.codes[0]) {
                case 10:
                    // fontColor goes through Color.parseColor (default "#FFFFFF"), and an
                    // unparsable value throws IllegalArgumentException. The enter icon is inset
                    // 40px horizontally and 30px vertically.
                    enterIcon.setColorFilter(Color.parseColor(KeyboardPrefs.getString(context, "fontColor", "#FFFFFF")), PorterDuff.Mode.SRC_ATOP);
                    enterIcon.setBounds(key.x + 40, key.y + 30, key.x + key.width - 40, key.y + key.height - 30);
                    enterIcon.draw(canvas);
                    break;

                case Keyboard.KEYCODE_DELETE:
                    backspaceIcon.setColorFilter(Color.parseColor(KeyboardPrefs.getString(context, "fontColor", "#FFFFFF")), PorterDuff.Mode.SRC_ATOP);
                    backspaceIcon.setBounds(key.x + 30, key.y + 30, key.x + key.width - 30, key.y + key.height - 30);
                    backspaceIcon.draw(canvas);
                    break;

                // Keys drawn with the shift-on icon
                case -1150:
                case -1090:
                case -1130:
                case -1120:
                case -1110:
                case -1140:
                case -1100:
                case -1080:
                case -1170:
                case -1060:
                case 990:
                case 850:
                case 750:
                case 3300:
                case 657: {
                    shiftOnIcon.setColorFilter(Color.parseColor(KeyboardPrefs.getString(context, "fontColor", "#FFFFFF")), PorterDuff.Mode.SRC_ATOP);
                    shiftOnIcon.setBounds(key.x + 30, key.y + 30, key.x + key.width - 30, key.y + key.height - 30);
                    shiftOnIcon.draw(canvas);
                    break;
                }
                // Keys drawn with the shift-off icon
                case -1160:
                case -1070:
                case 900:
                case 3000:
                case 700:
                case 600: {
                    shiftOffIcon.setColorFilter(Color.parseColor(KeyboardPrefs.getString(context, "fontColor", "#FFFFFF")), PorterDuff.Mode.SRC_ATOP);
                    shiftOffIcon.setBounds(key.x + 30, key.y + 30, key.x + key.width - 30, key.y + key.height - 30);
                    shiftOffIcon.draw(canvas);
                    break;
                }
                // Caps lock takes priority over the keyboard's shifted state, giving three
                // possible icons: double-on, on and off.
                case Keyboard.KEYCODE_SHIFT: {
                    if (SoftKeyboard.capsLocked) {
                        shiftDoubleOnIcon.setColorFilter(Color.parseColor(KeyboardPrefs.getString(context, "fontColor", "#FFFFFF")), PorterDuff.Mode.SRC_ATOP);
                        shiftDoubleOnIcon.setBounds(key.x + 40, key.y + 30, key.x + key.width - 40, key.y + key.height - 30);
                        shiftDoubleOnIcon.draw(canvas);
                    } else {
                        if (getKeyboard().isShifted()) {
                            shiftOnIcon.setColorFilter(Color.parseColor(KeyboardPrefs.getString(context, "fontColor", "#FFFFFF")), PorterDuff.Mode.SRC_ATOP);
                            shiftOnIcon.setBounds(key.x + 30, key.y + 30, key.x + key.width - 30, key.y + key.height - 30);
                            shiftOnIcon.draw(canvas);
                        } else {
                            shiftOffIcon.setColorFilter(Color.parseColor(KeyboardPrefs.getString(context, "fontColor", "#FFFFFF")), PorterDuff.Mode.SRC_ATOP);
                            shiftOffIcon.setBounds(key.x + 30, key.y + 30, key.x + key.width - 30, key.y + key.height - 30);
                            shiftOffIcon.draw(canvas);
                        }
                    }
                    break;
                }

                case 32: {
                    // Here the default is "", not the "255" used for alpha above, so an unset
                    // preference draws no space background. The background appears only when
                    // keyOpacity is exactly "0", keeping the space bar visible when key faces are
                    // transparent.
                    if (KeyboardPrefs.getString(context, "keyOpacity", "").equals("0")) {
                        spaceBackground.setBounds(key.x + 5, key.y + 20, key.x + key.width - 5, key.y + key.height - 20);
                        spaceBackground.draw(canvas);
                    }
                    String[] languageList = getResources().getStringArray(R.array.switchLangArr);
                    // selectlanguage indexes switchLangArr; an index outside the array throws
                    // ArrayIndexOutOfBoundsException.
                    String text = languageList[KeyboardPrefs.getInt(context, "selectlanguage", 0)];

                    // The size scales with display density; at density 2 the text is 30px.
                    paint.setTextSize(15 * getResources().getDisplayMetrics().density);
                    paint.setTypeface(Typeface.DEFAULT);
                    paint.setTextAlign(Paint.Align.CENTER);
                    paint.setColor(Color.parseColor("#FFFFFF"));
                    // The baseline sits at y + height/1.8 plus text_top_margin. For example, a key
                    // at y=0 with height 180 puts it at 100 plus the margin. key.width/2 uses
                    // integer division.
                    canvas.drawText(text, key.x + key.width / 2, (float) (key.y + key.height / 1.8 + (int) getResources().getDimension(R.dimen.text_top_margin)), paint);
                    break;
                }
                default: {
                    // Keys with no label and no matching code get only their background.
                    if (key.label != null) {
                        paint.setTextSize(25 * getResources().getDisplayMetrics().density);
                        paint.setTypeface(Typeface.DEFAULT);
                        String text = key.label.toString();
                        paint.setTextAlign(Paint.Align.CENTER);
                        paint.setColor(Color.parseColor(KeyboardPrefs.getString(context, "fontColor", "#FFFFFF")));
                        // A non-empty fontName is loaded as an asset typeface. Any failure is
                        // swallowed, leaving Typeface.DEFAULT in place.
                        if (KeyboardPrefs.getString(context, "fontName", "").length() != 0 && KeyboardPrefs.getString(context, "fontName", "") != null && !KeyboardPrefs.getString(context, "fontName", "").isEmpty()) {
                            try {
                                Typeface font = Typeface.createFromAsset(context.getAssets(), KeyboardPrefs.getString(context, "fontName", ""));
                                paint.setTypeface(font);
                            } catch (Exception ignored) {
                            }
                        }
                        // Labels sit lower than the space text: height 160 gives 160/1.6 = 100
                        // before the margin.
                        canvas.drawText(text, key.x + key.width / 2, (float) (key.y + key.height / 1.6 + (int) getResources().getDimension(R.dimen.text_top_margin)), paint);
                    }
                }

            }
        }


    }


    /**
     * One Paint is shared by all keys, and each branch overwrites its size, typeface, alignment
     * and colour before drawing.
     */
    public Paint paint;


    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Any exception from the base touch handling is printed, and the event is reported as not
        // handled.
        try {
            return super.onTouchEvent(e);
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    public void setSubtypeOnSpaceKey(final InputMethodSubtype subtype) {
        final CustomKeyboard keyboard = (CustomKeyboard) getKeyboard();
    }

}
