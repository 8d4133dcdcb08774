/*
 * Covers the settings and package screens with their banner ads, plus several standalone helper
 * classes: the sticker database, permission checks and an interpolator. Screens are reached the
 * way a user reaches them, by clicking on the main screen and building the activity from the
 * intent it started. The language chosen in settings is confirmed through a newly bound keyboard
 * service, which reads the stored choice when it starts.
 */
package app;

import static app.TestSupport.app;
import static app.TestSupport.idle;
import static app.TestSupport.nextStarted;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.AdRequest;
import com.dordenia.apps.myphotokeyboard.activity.MainActivity;
import com.dordenia.apps.myphotokeyboard.activity.SettingsActivity;
import com.dordenia.apps.myphotokeyboard.customkeyboard.SoftKeyboard;
import com.dordenia.apps.myphotokeyboard.subscriptionmenu.PackageActivity;
import com.utapy.emoji.photo.keyboard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.cache.StickerDatabase;
import app.settings.DampedCosineInterpolator;
import app.settings.KeyboardPrefs;
import app.settings.PermissionUtils;

/** Settings, the package screen, ads and the standalone parts. */
@RunWith(RobolectricTestRunner.class)
public class SettingsAdsPartsTest {
    @Test
    public void settingsShowsItsBannerAndSavesTheLanguageTheKeyboardUses() {
        MainActivity main = MainScreenTest.openMain(null);
        main.settingsLayout.performClick();
        Intent open = nextStarted();
        // Settings is built from the intent the main screen started, and its banner is visible
        // once loading has run.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, open).setup().get();
        idle();
        assertEquals(View.VISIBLE, settings.adView.getVisibility());

        // Choosing the second language in the settings dialog stores 1.
        settings.findViewById(R.id.linLanguage).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(dialog.getListView()).performItemClick(1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, KeyboardPrefs.getInt(app(), "selectlanguage", 0));

        // A service bound afterwards starts with that language, whose first key is "a".
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SoftKeyboard keyboard = TestSupport.bind(host, new EditText(host), new EditorInfo()).service;
        assertEquals('a', keyboard.keyboardView.getKeyboard().getKeys().get(0).codes[0]);
    }

    @Test
    public void packageScreenShowsItsBannerAndAFailedLoadHidesIt() {
        MainActivity main = MainScreenTest.openMain(null);
        // The main screen's banner is shown after a normal load, and so is the package screen's.
        assertEquals(View.VISIBLE, main.adView.getVisibility());
        main.packageLayout.performClick();
        PackageActivity screen = Robolectric.buildActivity(PackageActivity.class, nextStarted()).setup().get();
        idle();
        assertEquals(View.VISIBLE, screen.adView.getVisibility());

        // Offline, the next banner load fails and the banner goes.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Both banners are reloaded offline, so each screen must hide its own banner when the load
        // fails.
        screen.adView.loadAd(new AdRequest.Builder().build());
        main.adView.loadAd(new AdRequest.Builder().build());
        idle();
        assertEquals(View.GONE, screen.adView.getVisibility());
        assertEquals(View.GONE, main.adView.getVisibility());
    }

    @Test
    public void stickerDatabaseCreatesItsFiveTables() {
        // getWritableDatabase runs table creation on first open, which also creates the
        // FancySticker.db file checked below.
        SQLiteDatabase db = new StickerDatabase(app()).new DatabaseHelper(app()).getWritableDatabase();
        List<String> tables = new ArrayList<>();
        // Table names come from sqlite_master, SQLite's own catalog; containsAll allows extra
        // tables such as android_metadata.
        try (Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type = ? ORDER BY name", new String[]{"table"})) {
            while (cursor.moveToNext()) {
                tables.add(cursor.getString(0));
            }
        }
        assertTrue(tables.containsAll(List.of("table_color", "table_color_wallpaper", "table_font", "table_sound", "table_textual_wallpaper")));
        assertTrue(app().getDatabasePath("FancySticker.db").exists());
    }

    @Test
    public void permissionUtilsAsksOnlyForWhatIsMissing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Nothing is granted yet, so not all permissions are held.
        assertFalse(PermissionUtils.hasAllPermissions(activity));
        // With camera granted, the request asks only for the two storage permissions still
        // missing, in that order, under the given code 7.
        shadowOf((Application) app()).grantPermissions(Manifest.permission.CAMERA);
        PermissionUtils.requestPermissions(activity, 7);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(7, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                request.requestedPermissions);

        // Granting the two storage permissions as well completes the set.
        shadowOf((Application) app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        assertTrue(PermissionUtils.hasAllPermissions(activity));
    }

    @Test
    public void dampedCosineStartsAtZeroAndSwingsAroundOne() {
        // As the assertions show, the value is 1 - e^(-t) cos(10t) for these arguments: at t = 1
        // that is 1 - e^-1 cos 10, at t = 0.5 it is 1 - e^-0.5 cos 5, and at t = 0 the cosine term
        // is 1, giving 0.
        DampedCosineInterpolator interpolator = new DampedCosineInterpolator(1, 10);
        assertEquals(0f, interpolator.getInterpolation(0f), 1e-6);
        assertEquals(1 - Math.exp(-1) * Math.cos(10), interpolator.getInterpolation(1f), 1e-5);
        assertEquals(1 - Math.exp(-0.5) * Math.cos(5), interpolator.getInterpolation(0.5f), 1e-5);
    }

    @Test
    public void byteGridGetsSetsAndPrints() {
        g.i.f.n.c.b grid = new g.i.f.n.c.b(3, 2);
        grid.b(2, 0, 1);
        grid.c(0, 1, true);
        grid.b(1, 1, 7);
        assertEquals(1, grid.a(2, 0));
        assertEquals(0, grid.a(0, 0));
        assertEquals(" 0 0 1\n 1   0\n", grid.toString());
    }
}
