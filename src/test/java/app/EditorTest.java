/*
 * Drives the keyboard editor under Robolectric with real touch and click events, then checks what
 * it stored in KeyboardPrefs and how the main screen draws the saved keyboard. Small static
 * helpers turn each user gesture into a touch or click followed by idle, so posted work has run
 * before anything is asserted. The tests chain these helpers from the main screen into the editor
 * and back through save, and they cover a full design, editing one of two keyboards, the pick
 * counter kept in mCount, and the offline wallpaper warning.
 */
package app;

import static app.TestSupport.app;
import static app.TestSupport.idle;
import static app.TestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dordenia.apps.myphotokeyboard.activity.CreateKeyboardActivity;
import com.dordenia.apps.myphotokeyboard.activity.MainActivity;
import com.utapy.emoji.photo.keyboard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.model.KeyboardItem;
import app.settings.KeyboardPrefs;

/** The keyboard editor, opened from the main screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {
    /** A finger tap on a row of a RecyclerView list. */
    static void tap(CreateKeyboardActivity editor, int list, int position) {
        // The row must already be laid out, since findViewByPosition returns null for a row that
        // is off screen or not yet bound.
        RecyclerView view = (RecyclerView) editor.findViewById(list);
        View row = view.getLayoutManager().findViewByPosition(position);
        // The touch point is the row's centre in list coordinates: a row at left 0 and top 120,
        // 360 wide and 80 high, is touched at (180, 160).
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at one point go through the list's own touch handling, so
        // the adapter's click code runs as it would on a device.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** A tap on a grid row; the grid's tab is opened first. */
    static void pick(CreateKeyboardActivity editor, int tab, int list, int position) {
        editor.tabs.getChildAt(tab).performClick();
        idle();
        GridView grid = (GridView) editor.findViewById(list);
        // The position serves as both child index and item id, which holds only while the grid
        // sits at its top, so that child 0 is item 0.
        grid.performItemClick(grid.getChildAt(position), position, position);
        idle();
    }

    static void tab(CreateKeyboardActivity editor, int tab) {
        editor.tabs.getChildAt(tab).performClick();
        idle();
    }

    static CreateKeyboardActivity open(Intent intent) {
        CreateKeyboardActivity editor = Robolectric.buildActivity(CreateKeyboardActivity.class, intent).setup().get();
        idle();
        return editor;
    }

    /**
     * Starts from the main screen with no intent and opens the editor with the intent its create
     * button started, as a user would.
     */
    static CreateKeyboardActivity newKeyboard() {
        MainActivity main = MainScreenTest.openMain(null);
        main.createKeyboardButton.performClick();
        return open(nextStarted());
    }

    /**
     * main is an out-parameter: the rebuilt main screen is left in main[0] for the caller, and the
     * returned list is what KeyboardPrefs now holds.
     */
    static List<KeyboardItem> saveAndReopen(CreateKeyboardActivity editor, MainActivity[] main) {
        editor.findViewById(R.id.tvSave).performClick();
        Intent back = nextStarted();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        main[0] = Robolectric.buildActivity(MainActivity.class, back).setup().get();
        return KeyboardPrefs.loadKeyboards(app());
    }

    @Test
    public void newKeyboardIsDesignedSavedAndShownOnTheMainScreen() throws Exception {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Every media source gets a 100 ms duration and no preparation delay, and the shadow of
        // each created player is recorded so the test can count the players that the sound pick
        // makes.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        CreateKeyboardActivity editor = newKeyboard();

        tap(editor, R.id.rvBgColor, 1);                      // background colour
        pick(editor, 2, R.id.gvWallpaperColor, 2);           // colour wallpaper
        tab(editor, 3);
        tap(editor, R.id.rvFillColor, 4);                    // key colour: #2196F3
        pick(editor, 4, R.id.gvFont, 1);                     // font: DejaVuSerif.ttf
        tab(editor, 5);
        tap(editor, R.id.rvFontColor, 6);                    // font colour: #FF9800
        pick(editor, 6, R.id.gvSound, 2);                    // row 2: the second sound, played once
        assertEquals(1, players.size());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        pick(editor, 1, R.id.gvWallpaperImage, 3);           // wallpaper image
        assertEquals(R.drawable.wallpaper_4, KeyboardPrefs.keyboardBgImage);
        ((SeekBar) editor.findViewById(R.id.sbOpacity)).setProgress(55);

        // A photo from the gallery replaces the background.
        shadowOf((Application) app()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // With the permissions granted above, the click is expected to start a pick intent for a
        // result.
        editor.findViewById(R.id.tvGallery).performClick();
        Intent gallery = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // A 1200 by 800 magenta PNG is served for a content URI, and a pick result carrying that
        // URI is fed back to the editor.
        Bitmap photo = Bitmap.createBitmap(1200, 800, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.MAGENTA);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(editor.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(editor).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        Bitmap preview = ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.ivKeyboardBg)).getDrawable()).getBitmap();
        // The preview bitmap is 600 pixels wide, half the 1200-pixel width of the picked photo.
        assertEquals(600, preview.getWidth());

        MainActivity[] main = new MainActivity[1];
        List<KeyboardItem> saved = saveAndReopen(editor, main);
        assertEquals(1, saved.size());
        KeyboardItem item = saved.get(0);
        // 0xFF2196F3 is the opaque form of #2196F3, the key colour picked at row 4.
        assertEquals(0xFF2196F3, item.keyBgColor);
        assertEquals("fonts/DejaVuSerif.ttf", item.fontName);
        assertEquals("#FF9800", item.fontColor);
        assertEquals("on", item.soundStatus);
        assertEquals(R.raw.click, item.soundName);
        assertEquals("200", item.keyOpacity);
        assertEquals(3, item.selectView);
        assertNotNull(item.bitmapBack);

        // The first page of the main screen's pager previews the saved keyboard; the first key of
        // its first row carries the design's font colour, key fill and alpha.
        View page = main[0].viewPager.getChildAt(0);
        TextView key = (TextView) ((ViewGroup) page.findViewById(R.id.linFirstRowKeyboard)).getChildAt(0);
        assertEquals(0xFFFF9800, key.getCurrentTextColor());
        assertEquals(0xFF2196F3, ((GradientDrawable) key.getBackground()).getColors()[0]);
        assertEquals(200, key.getBackground().getAlpha());
        Bitmap background = ((BitmapDrawable) ((ImageView) page.findViewById(R.id.ivKeyboardBg)).getDrawable()).getBitmap();
        int pixel = background.getPixel(10, 10);
        // Magenta is 255, 0, 255; the check allows a margin of about 15 on each channel and still
        // shows that the picked photo lies behind the keys.
        assertTrue(Color.red(pixel) > 240 && Color.green(pixel) < 16 && Color.blue(pixel) > 240);
    }

    @Test
    public void editingReplacesOnlyThatKeyboard() {
        MainActivity main = MainScreenTest.twoKeyboards();
        // The second keyboard is selected and its page clicked, which starts the editor for that
        // keyboard.
        main.viewPager.setCurrentItem(1);
        main.viewPager.getChildAt(1).performClick();
        CreateKeyboardActivity editor = open(nextStarted());
        tab(editor, 3);
        tap(editor, R.id.rvFillColor, 0);

        List<KeyboardItem> saved = saveAndReopen(editor, new MainActivity[1]);
        assertEquals(2, saved.size());
        // Only the second keyboard's key colour was edited: row 0 gives 0xFFF44336, and the first
        // keyboard keeps MainScreenTest.RED and #FFFF00.
        assertEquals(MainScreenTest.RED, saved.get(0).keyBgColor);
        assertEquals("#FFFF00", saved.get(0).fontColor);
        assertEquals(0xFFF44336, saved.get(1).keyBgColor);
        assertEquals("#000000", saved.get(1).fontColor);
        assertEquals(R.drawable.wallpaper_1, saved.get(1).bgImage);
    }

    @Test
    public void everyFourthPickGoesThroughTheInterstitial() {
        CreateKeyboardActivity editor = newKeyboard();
        // Starting from 0, taps one to three show no dialog; the fourth shows one, resets mCount
        // to 0 and still applies row 3; the fifth brings the count back to 1.
        KeyboardPrefs.putInt("mCount", 0);
        tap(editor, R.id.rvBgColor, 0);
        tap(editor, R.id.rvBgColor, 1);
        tap(editor, R.id.rvBgColor, 2);
        assertNull(ShadowDialog.getLatestDialog());
        tap(editor, R.id.rvBgColor, 3);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(3, KeyboardPrefs.bgColorPosition);
        assertEquals(0, KeyboardPrefs.getInt(app(), "mCount", -1));
        tap(editor, R.id.rvBgColor, 4);
        assertEquals(1, KeyboardPrefs.getInt(app(), "mCount", -1));
    }

    @Test
    public void aWallpaperPickWithoutNetworkOnlyWarns() {
        CreateKeyboardActivity editor = newKeyboard();
        int background = KeyboardPrefs.keyboardBgImage;
        ConnectivityManager network = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null network info for both mobile and Wi-Fi makes the device appear offline.
        shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        // mCount 3 makes this pick the fourth, the one that would go through the interstitial.
        KeyboardPrefs.putInt("mCount", 3);
        pick(editor, 1, R.id.gvWallpaperImage, 2);
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        // The warning is the only effect: the stored background image and the background mode stay
        // as they were.
        assertEquals(background, KeyboardPrefs.keyboardBgImage);
        assertFalse(KeyboardPrefs.backgroundMode == 3);
    }
}
