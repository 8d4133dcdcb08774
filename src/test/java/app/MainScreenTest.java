/*
 * Exercises the main screen that lists saved keyboard designs. Tests seed designs through
 * KeyboardPrefs and open MainActivity with the keyboard marked as set up. They then click its
 * buttons and read back preferences, started intents and dialogs. openMain, twoKeyboards and the
 * colour constants are shared with the other test classes, which reuse the same seeded designs.
 * Most checks follow idle(), because results are asserted only after queued main-looper work has
 * run.
 */
package app;

import static app.TestSupport.app;
import static app.TestSupport.idle;
import static app.TestSupport.nextStarted;
import static app.TestSupport.setKeyboard;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.android.vending.billing.PlayBillingService;
import com.dordenia.apps.myphotokeyboard.activity.CreateKeyboardActivity;
import com.dordenia.apps.myphotokeyboard.activity.MainActivity;
import com.dordenia.apps.myphotokeyboard.activity.SetKeyboardActivity;
import com.utapy.emoji.photo.keyboard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

import app.model.KeyboardItem;
import app.settings.KeyboardPrefs;

/** The main screen and what it opens, with billing and the language dialog. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Opaque ARGB key colours, used both to seed designs and to find them again in preferences and
     * screenshots.
     */
    static final int RED = 0xFFF44336, BLUE = 0xFF2196F3;

    /**
     * Builds a design with only the three fields the tests check; fontColor is a "#RRGGBB" string
     * while keyBgColor is an ARGB int.
     */
    static KeyboardItem keyboard(int keyColor, String fontColor, int background) {
        KeyboardItem item = new KeyboardItem();
        item.keyBgColor = keyColor;
        item.fontColor = fontColor;
        item.bgImage = background;
        return item;
    }

    /** The main screen as the splash opens it, with the keyboard set up and these saved. */
    static MainActivity openMain(Intent intent, KeyboardItem... saved) {
        // Marks the keyboard as set up before the activity starts, so flows that first check the
        // setup state go ahead.
        setKeyboard(true, true);
        // With no designs given, nothing is written and the store keeps what it already holds.
        if (saved.length > 0) {
            KeyboardPrefs.saveKeyboards(app(), new ArrayList<>(Arrays.asList(saved)));
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Runs queued main-looper work so the pager, indicator and dialogs exist before the caller
        // asserts.
        idle();
        return main;
    }

    static MainActivity twoKeyboards() {
        // First design: red keys, yellow font; second: blue keys, black font; each has its own
        // background drawable.
        return openMain(null, keyboard(RED, "#FFFF00", R.drawable.theme_color2), keyboard(BLUE, "#000000", R.drawable.wallpaper_1));
    }

    static int resId(android.widget.ImageView view) {
        // Reads the resource id a drawable was inflated from, so button images are compared by id
        // rather than by pixels.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void savedKeyboardsShowAsStyledPreviews() {
        MainActivity main = twoKeyboards();
        assertEquals(View.VISIBLE, main.keyboardDataLayout.getVisibility());
        // Two saved designs give two pager pages and two indicator dots.
        assertEquals(2, main.viewPager.getAdapter().getCount());
        assertEquals(2, main.indicator.getChildCount());
        View page = main.viewPager.getChildAt(0);
        TextView key = (TextView) ((android.view.ViewGroup) page.findViewById(R.id.linFirstRowKeyboard)).getChildAt(0);
        // The first key of the first preview row takes the design's font colour, with "#FFFF00"
        // parsed to 0xFFFFFF00, and the red background as its first gradient colour.
        assertEquals(0xFFFFFF00, key.getCurrentTextColor());
        assertEquals(RED, ((GradientDrawable) key.getBackground()).getColors()[0]);
        assertEquals(R.drawable.theme_color2, resId((android.widget.ImageView) page.findViewById(R.id.ivKeyboardBg)));
    }

    @Test
    public void noSavedKeyboardHidesThePreviews() {
        // With no design saved, the preview area is removed from layout entirely.
        assertEquals(View.GONE, openMain(null).keyboardDataLayout.getVisibility());
    }

    @Test
    public void applyMakesTheKeyboardActiveAndASecondTapResetsTheDefaults() {
        MainActivity main = twoKeyboards();
        // Applying marks the current page's design as selected and copies its colours into the
        // preferences the keyboard reads.
        main.applyButton.performClick();
        assertTrue(KeyboardPrefs.loadKeyboards(app()).get(0).selected);
        assertEquals(RED, KeyboardPrefs.getInt(app(), "keyBgColor", 0));
        assertEquals("#FFFF00", KeyboardPrefs.getString(app(), "fontColor", null));
        assertEquals(R.drawable.btn_apply, resId(main.applyButton));

        // Another page shows its own state.
        main.viewPager.setCurrentItem(1);
        // The button image follows each page's own selected flag and switches back when the first
        // page returns.
        assertEquals(R.drawable.btn_disable, resId(main.applyButton));
        main.viewPager.setCurrentItem(0);
        assertEquals(R.drawable.btn_apply, resId(main.applyButton));

        // A second tap on the applied page unselects it and writes back the default key colour,
        // background and white font.
        main.applyButton.performClick();
        assertFalse(KeyboardPrefs.loadKeyboards(app()).get(0).selected);
        assertEquals(main.getResources().getColor(R.color.eight), KeyboardPrefs.getInt(app(), "keyBgColor", 0));
        assertEquals(R.drawable.theme_color1, KeyboardPrefs.getInt(app(), "keyboardBgImage", 0));
        assertEquals("#FFFFFF", KeyboardPrefs.getString(app(), "fontColor", null));
        assertEquals(R.drawable.btn_disable, resId(main.applyButton));
    }

    @Test
    public void applyWithoutTheKeyboardSetUpOpensSetup() {
        MainActivity main = twoKeyboards();
        // The setup check comes before any save: with setup incomplete, apply opens the setup
        // screen and the design stays unselected.
        setKeyboard(true, false);
        main.applyButton.performClick();
        assertEquals(SetKeyboardActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertFalse(KeyboardPrefs.loadKeyboards(app()).get(0).selected);
    }

    static AlertDialog deleteDialog(MainActivity main) {
        // Each delete click builds a new confirmation dialog, so the latest dialog belongs to this
        // click.
        main.deleteButton.performClick();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void deleteAsksFirstAndResetsWhenTheAppliedKeyboardGoes() {
        MainActivity main = twoKeyboards();
        main.applyButton.performClick();
        // Cancelling leaves both designs stored.
        deleteDialog(main).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(2, KeyboardPrefs.loadKeyboards(app()).size());

        // Confirming removes the first design; because it was the applied one, the key colour
        // falls back to the default, and the blue design stays visible.
        deleteDialog(main).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ArrayList<KeyboardItem> left = KeyboardPrefs.loadKeyboards(app());
        assertEquals(1, left.size());
        assertEquals(BLUE, left.get(0).keyBgColor);
        assertEquals(main.getResources().getColor(R.color.eight), KeyboardPrefs.getInt(app(), "keyBgColor", 0));
        assertEquals(View.VISIBLE, main.keyboardDataLayout.getVisibility());

        // Deleting the last design empties the store and hides the previews.
        deleteDialog(main).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, KeyboardPrefs.loadKeyboards(app()).size());
        assertEquals(View.GONE, main.keyboardDataLayout.getVisibility());
    }

    @Test
    public void createOpensTheEditorForANewKeyboard() {
        MainActivity main = twoKeyboards();
        // A non-zero font position set beforehand shows that create resets it to 0.
        KeyboardPrefs.fontPosition = 2;
        // Create opens the editor in new-design mode and finishes the main screen.
        main.createKeyboardButton.performClick();
        Intent editor = nextStarted();
        assertEquals(CreateKeyboardActivity.class.getName(), editor.getComponent().getClassName());
        assertFalse(editor.getBooleanExtra("isEdit", true));
        assertEquals(0, KeyboardPrefs.fontPosition);
        assertTrue(main.isFinishing());
    }

    @Test
    public void tappingAPreviewOpensTheEditorOnThatKeyboard() {
        MainActivity main = twoKeyboards();
        // Tapping the second page opens the editor in edit mode with index 1 and loads that
        // design's values into the static KeyboardPrefs fields.
        main.viewPager.setCurrentItem(1);
        main.viewPager.getChildAt(1).performClick();
        Intent editor = nextStarted();
        assertEquals(CreateKeyboardActivity.class.getName(), editor.getComponent().getClassName());
        assertTrue(editor.getBooleanExtra("isEdit", false));
        assertEquals(1, editor.getIntExtra("position", -1));
        assertEquals(BLUE, KeyboardPrefs.keyBgColor);
        assertEquals(R.drawable.wallpaper_1, KeyboardPrefs.keyboardBgImage);
    }

    @Test
    public void shareOffersTheStoreLink() {
        MainActivity main = twoKeyboards();
        // Share wraps a send intent in a chooser, and its text must begin with this package's
        // store page.
        main.shareLayout.performClick();
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(
                "https://play.google.com/store/apps/details?id=com.utapy.emoji.photo.keyboard"));
    }

    @Test
    public void backShowsTheRateDialog() {
        MainActivity main = twoKeyboards();
        // The first back press shows the rate dialog instead of leaving.
        main.onBackPressed();
        Dialog rate = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.rate_message),
                ((TextView) rate.findViewById(app.gif.dialog.R.id.message)).getText().toString());
        // The positive button records that rating is done, opens the store URL made from the base
        // string plus the package name, and dismisses the dialog while keeping the screen open.
        rate.findViewById(app.gif.dialog.R.id.positiveBtn).performClick();
        assertTrue(KeyboardPrefs.getBoolean(app(), "rateDone", false));
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(main.getString(R.string.rate_app_base_url) + main.getPackageName(), store.getDataString());
        assertFalse(rate.isShowing());
        assertFalse(main.isFinishing());

        // On the next back press, the negative button closes the screen.
        main.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(app.gif.dialog.R.id.negativeBtn).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void languageDialogSavesTheChoiceOrLeaves() {
        // The isLanguage extra makes the main screen open with the language dialog, which has two
        // entries.
        Intent language = new Intent(app(), MainActivity.class).putExtra("isLanguage", true);
        openMain(language);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(2, dialog.getListView().getAdapter().getCount());
        // Picking index 1 and confirming stores 1 under selectlanguage.
        shadowOf(dialog.getListView()).performItemClick(1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, KeyboardPrefs.getInt(app(), "selectlanguage", 0));

        // Cancelling a later dialog keeps the stored choice and finishes the screen.
        MainActivity main = openMain(language);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(1, KeyboardPrefs.getInt(app(), "selectlanguage", 0));
        assertTrue(main.isFinishing());
    }

    @Test
    public void billingFindsNoPurchaseUntilAnItemIsOwned() {
        // With no owned item, billing reports no purchase.
        assertFalse(twoKeyboards().hasPurchase);

        // The item is registered before the screen opens, so the purchase query made while it
        // loads finds it.
        PlayBillingService.addOwnedItem(app().getPackageName(), "myphotokeyboard.inapp.theamslotes");
        assertTrue(twoKeyboards().hasPurchase);
        // The owned copy was consumed.
        assertTrue(PlayBillingService.getPurchases(app().getPackageName()).isEmpty());
    }

    @Test
    public void loadSettingsFillsUnsetValuesAndStoresThem() {
        MainActivity main = openMain(null);
        // Zero is written for the background image and view so that loadSettings treats them as
        // unset; opacity gets a real value to show set values are kept.
        KeyboardPrefs.putInt("keyboardBgImage", 0);
        KeyboardPrefs.putInt("selectview", 0);
        KeyboardPrefs.putString("keyOpacity", "120");
        // loadSettings replaces each zero with its default and writes the defaults back to
        // preferences. It keeps the given opacity and leaves no cached background bitmap.
        main.loadSettings();
        assertEquals(R.drawable.theme_color1, KeyboardPrefs.keyboardBgImage);
        assertEquals(2, KeyboardPrefs.getInt(app(), "selectview", 0));
        assertEquals(main.getResources().getColor(R.color.eight), KeyboardPrefs.getInt(app(), "keyBgColor", 0));
        assertEquals("120", KeyboardPrefs.keyOpacity);
        assertNull(KeyboardPrefs.keyboardBitmapBack);
    }
}
