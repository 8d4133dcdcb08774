/*
 * Holds the keyboard's state in two layers: static fields for the design in use and the editor's
 * draft, which the editor reads and writes directly, and one private SharedPreferences file for
 * stored values. The constructor stores that file in the static preferences, which the static
 * writers use, while the readers and the saved-list helpers open it by name from the context they
 * are given; both reach the same file because they share the name. The saved keyboards live as one
 * Gson JSON array under the key "keyboards". The class also reports whether this package's input
 * method is enabled and whether it is the default.
 */
package app.settings;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.util.Log;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.dordenia.apps.myphotokeyboard.activity.CreateKeyboardActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import app.core.AppContext;
import app.model.KeyboardItem;

/**
 * The keyboard's settings: the design in use and the editor's draft as static fields, and the
 * stored values in one SharedPreferences file that the app and the input method share.
 */
public class KeyboardPrefs {
    /**
     * Both access paths open the file by this name; changing it leaves every stored value behind
     * in the old file.
     */
    public static final String PREFS_NAME = "keyboard_prefs";
    public static final String TAG = "KeyboardPrefs";
    /**
     * Set by the constructor, which AppContext.onCreate runs; edit() builds it on first use if it
     * is still null.
     */
    public static SharedPreferences preferences;

    // The design: the applied keyboard's values, or the editor's draft.
    public static String colorMode = "no";
    public static int keyboardColorCode;
    public static int keyboardBgImage;
    public static String keyboardBitmapBack;
    public static int keyBgColor;
    /**
     * Kept as strings; the editor feeds keyOpacity to Integer.parseInt, so it must stay a plain
     * integer string.
     */
    public static String keyRadius = "18";
    public static String keyStroke = "2";
    public static String keyOpacity = "255";
    /**
     * The editor's font-color pick writes it in the form #RRGGBB, without alpha.
     */
    public static String fontColor = "#FFFFFF";
    public static String fontName = "";
    public static String soundStatus = "off";
    /**
     * A raw sound resource id; it is 0 when sound is off.
     */
    public static int soundName;
    public static int selectWallpaper;
    public static int selectTextWallpaper;
    public static int selectColor;
    /**
     * Follows the editor's backgroundMode: 1 for a plain color, 2 for a wallpaper color, 3 for a
     * wallpaper image.
     */
    public static int selectView = 2;
    public static int keyboardRows;
    public static int keyboardLayout;
    public static int keyboardSize;
    public static int keyboardPadding;
    public static boolean isVibrateEnabled;

    // The editor's draft: the background mode and the picked row of each list.
    public static int backgroundMode;
    public static int bgColorPosition;
    public static int wallpaperImagePosition;
    public static int wallpaperColorPosition;
    public static int fillColorPosition;
    public static int fontPosition;
    public static int fillColorItemPosition;
    public static int soundEffectPosition;
    public static String backgroundFlag = "no";

    public KeyboardPrefs(Context context) {
        // The application context keeps the static field from holding on to an activity.
        preferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static SharedPreferences preferences(Context context) {
        // Opens the file by name on every call, so readers work even before the constructor has
        // run.
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return preferences(context).getBoolean(key, defValue);
    }

    public static int getInt(Context context, String key, int defValue) {
        return preferences(context).getInt(key, defValue);
    }

    public static String getString(Context context, String key, String defValue) {
        return preferences(context).getString(key, defValue);
    }

    public static SharedPreferences.Editor edit() {
        if (preferences == null) {
            new KeyboardPrefs(AppContext.get());
        }
        return preferences.edit();
    }

    public static void putString(String key, String value) {
        // apply() updates the in-memory values at once and writes to disk in the background; the
        // other put methods do the same.
        edit().putString(key, value).apply();
    }

    public static void putInt(String key, int value) {
        edit().putInt(key, value).apply();
    }

    public static void putBoolean(String key, boolean value) {
        edit().putBoolean(key, value).apply();
    }

    /** The saved keyboards, or null when none was ever saved. */
    public static ArrayList<KeyboardItem> loadKeyboards(Context context) {
        String json = getString(context, "keyboards", null);
        if (json == null) {
            return null;
        }
        // The TypeToken keeps the element type, so Gson builds KeyboardItem objects rather than
        // generic maps.
        return new Gson().fromJson(json, new TypeToken<ArrayList<KeyboardItem>>() {}.getType());
    }

    public static void saveKeyboards(Context context, ArrayList<KeyboardItem> keyboards) {
        // Replaces the whole stored list with the given one; passing an empty list stores an empty
        // JSON array.
        preferences(context).edit().putString("keyboards", new Gson().toJson(keyboards)).apply();
    }

    /** True when this package's input method is in the enabled list. */
    public static boolean isKeyboardEnabled(Context context) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        for (InputMethodInfo info : manager.getEnabledInputMethodList()) {
            // Matches on package alone, so any input method service in this package counts as
            // enabled.
            if (info.getPackageName().equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /** True when the default input method is this package's service. */
    public static boolean isKeyboardSelected(Context context) {
        // The setting holds the default input method as a flattened component name, package then
        // class, and is null when unset.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
        // unflattenFromString returns null for a string without a slash, which also makes the
        // result false.
        ComponentName component = id == null ? null : ComponentName.unflattenFromString(id);
        return component != null && component.getPackageName().equals(context.getPackageName());
    }

    /** A new keyboard starts with no background mode and the first row of every list. */
    public static void clearDraft() {
        // Only the mode and the list positions are reset; the design fields and backgroundFlag
        // keep their current values.
        backgroundMode = 0;
        bgColorPosition = 0;
        wallpaperImagePosition = 0;
        wallpaperColorPosition = 0;
        fillColorPosition = 0;
        fontPosition = 0;
        fillColorItemPosition = 0;
        soundEffectPosition = 0;
    }

    /** Loads the editor's interstitial, which shows once loaded, and applies the pick. */
    public static void applyItemWithAd(CreateKeyboardActivity activity, int position, int type) {
        // The ad is only requested here; the pick is applied at once, without waiting for the ad
        // to load.
        activity.interstitialAd.loadAd(new AdRequest.Builder().build());
        activity.applyItem(position, type);
    }

    public static void log() {
        Log.d(TAG, "billing step");
    }

    public static void reportError() {
        Log.e(TAG, "billing setup failed");
    }

    public static void refresh() {
    }

    public static void onItemApplied() {
    }
}
