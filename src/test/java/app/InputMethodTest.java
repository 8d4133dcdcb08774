/*
 * Drives the soft keyboard service the way an editor field sees it. Each test binds a fresh
 * service to a plain text field in an empty activity and feeds key codes through the shared press
 * and type helpers. It then checks the field's text, the layout shown, the sounds played and the
 * activities started. Timing matters because shift behaves differently when two presses fall close
 * together, so setup moves the main looper clock forward and later() moves it one more second
 * between presses. The caps-lock flag is static on the service class, so setup clears it before
 * every bind.
 */
package app;

import static app.TestSupport.app;
import static app.TestSupport.idle;
import static app.TestSupport.nextStarted;
import static app.TestSupport.press;
import static app.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.inputmethodservice.Keyboard;
import android.os.Looper;
import android.os.SystemClock;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.dordenia.apps.myphotokeyboard.activity.MainActivity;
import com.dordenia.apps.myphotokeyboard.customkeyboard.ImePreferences;
import com.dordenia.apps.myphotokeyboard.customkeyboard.SoftKeyboard;
import com.utapy.emoji.photo.keyboard.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.settings.KeyboardPrefs;

/** The input method bound to an editor field. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InputMethodTest {
    /**
     * A new host activity and field are made for each test, and bind() attaches the service to
     * them, so assertions read exactly the text the service committed into this field.
     */
    Activity host;
    EditText field;

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(Activity.class).setup().get();
        field = new EditText(host);
        field.setInputType(InputType.TYPE_CLASS_TEXT);
        // capsLocked is static, so a value left by an earlier test would carry into this one;
        // clearing it makes every test start unlocked.
        SoftKeyboard.capsLocked = false;
        // The device has been up for a while: presses are not within 800 ms of time zero.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /**
     * Keeps only the service from the binding helper's result; tests that need the input view read
     * it from the service's own inputView field.
     */
    SoftKeyboard bind() {
        return TestSupport.bind(host, field, new EditorInfo()).service;
    }

    /**
     * One second is far past the 800 ms window, so the next shift press counts as a new single
     * press instead of the second half of a double press.
     */
    static void later() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void typesWithShiftSpaceAndDelete() {
        SoftKeyboard keyboard = bind();
        // One shift capitalises only the next letter, so "hi theree" becomes "Hi theree" and the
        // delete removes the extra final e.
        press(keyboard, Keyboard.KEYCODE_SHIFT, 0);
        type(keyboard, "hi theree");
        press(keyboard, Keyboard.KEYCODE_DELETE, 0);
        assertEquals("Hi there", field.getText().toString());
        // A space followed by two deletes removes the space and then the "e", so delete works on
        // text already committed and not just on the current word.
        press(keyboard, ' ', 0);
        press(keyboard, Keyboard.KEYCODE_DELETE, 0);
        press(keyboard, Keyboard.KEYCODE_DELETE, 0);
        assertEquals("Hi ther", field.getText().toString());
    }

    @Test
    public void doubleShiftLocksCapsUntilDoubledAgain() {
        SoftKeyboard keyboard = bind();
        // Two shifts with no clock advance between them fall inside the double-press window and
        // lock caps, so "abc" comes out as ABC.
        press(keyboard, Keyboard.KEYCODE_SHIFT, 0);
        press(keyboard, Keyboard.KEYCODE_SHIFT, 0);
        type(keyboard, "abc");
        // After a second passes, a single shift while locked leaves the lock on, so "d" still
        // comes out as D.
        later();
        press(keyboard, Keyboard.KEYCODE_SHIFT, 0);
        type(keyboard, "d");
        assertTrue(SoftKeyboard.capsLocked);
        // The clock moves first so the following double press isn't paired with the previous
        // single press; that double press releases the lock, so "e" stays lowercase.
        later();
        press(keyboard, Keyboard.KEYCODE_SHIFT, 0);
        press(keyboard, Keyboard.KEYCODE_SHIFT, 0);
        type(keyboard, "e");
        assertFalse(SoftKeyboard.capsLocked);
        assertEquals("ABCDe", field.getText().toString());
        // Two presses a second apart are two single shifts.
        press(keyboard, Keyboard.KEYCODE_SHIFT, 0);
        // The second single shift turns off the one before it, which is why "f" stays lowercase in
        // the expected "ABCDef".
        later();
        press(keyboard, Keyboard.KEYCODE_SHIFT, 0);
        type(keyboard, "f");
        assertEquals("ABCDef", field.getText().toString());
    }

    @Test
    public void enterSendsTheFieldsAction() {
        // Collects every action code the field's editor-action listener receives, so the test can
        // check that exactly one action arrived and which one it was.
        List<Integer> actions = new ArrayList<>();
        field.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        field.setOnEditorActionListener((view, action, event) -> actions.add(action));
        SoftKeyboard keyboard = bind();
        type(keyboard, "cat");
        // Key code 10 is the newline character; with the field's IME option set to search, the
        // service performs that action instead of inserting a line break, which the unchanged
        // "cat" confirms.
        press(keyboard, 10, 0);
        assertEquals("cat", field.getText().toString());
        assertEquals(List.of(EditorInfo.IME_ACTION_SEARCH), actions);
    }

    @Test
    public void symbolsKeySwitchesLayouts() {
        SoftKeyboard keyboard = bind();
        press(keyboard, Keyboard.KEYCODE_MODE_CHANGE, 0);
        // Compared by identity: the mode-change key must install the service's own symbols
        // keyboard object in the view.
        assertEquals(keyboard.symbolsKeyboard, keyboard.keyboardView.getKeyboard());
        type(keyboard, "42?");
        // A second mode-change press returns to letters, and text typed on both layouts builds up
        // in order as "42?a".
        press(keyboard, Keyboard.KEYCODE_MODE_CHANGE, 0);
        type(keyboard, "a");
        assertEquals("42?a", field.getText().toString());
    }

    @Test
    public void keysAreDrawnInTheAppliedDesign() throws Exception {
        MainActivity main = MainScreenTest.twoKeyboards();
        // Applies the first saved design (red keys, yellow font) on the main screen before
        // binding, so the service starts with those preferences.
        main.applyButton.performClick();
        SoftKeyboard keyboard = bind();
        Bitmap shot = TestSupport.screenshot(keyboard.inputView, 320, 0, "keyboard-applied");
        Keyboard.Key a = TestSupport.key(keyboard, 'a');
        // Key coordinates are relative to the keyboard view, so its top offset inside the input
        // view is added when sampling the screenshot.
        int top = keyboard.keyboardView.getTop();
        // The red key background and the yellow font colour must both appear inside the "a" key's
        // rectangle, and the third colour must not appear anywhere in it.
        assertTrue(drawnIn(shot, a, top, MainScreenTest.RED));
        assertTrue(drawnIn(shot, a, top, 0xFFFFFF00));
        assertFalse(drawnIn(shot, a, top, 0xFF424242));
    }

    /**
     * Scans every pixel of the key's rectangle, shifted down by top, and returns at the first
     * exact ARGB match; there is no tolerance, and a key of zero width or height yields false
     * because the loops never run.
     */
    static boolean drawnIn(Bitmap shot, Keyboard.Key key, int top, int colour) {
        for (int x = key.x; x < key.x + key.width; x++) {
            for (int y = top + key.y; y < top + key.y + key.height; y++) {
                if (shot.getPixel(x, y) == colour) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The labels the keyboard view draws. */
    static List<String> labels(SoftKeyboard keyboard) {
        List<String> texts = new ArrayList<>();
        // Calls onDraw directly with a canvas whose drawText records the string instead of
        // painting, so the list holds the labels in draw order; text drawn through other Canvas
        // methods is not captured.
        keyboard.keyboardView.onDraw(new Canvas(Bitmap.createBitmap(320, 300, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
            }
        });
        return texts;
    }

    @Test
    public void longPressOnSpaceSwitchesTheLanguage() {
        SoftKeyboard keyboard = bind();
        // Before the switch, the space bar is labelled with the current language's name.
        assertTrue(labels(keyboard).contains("English"));
        // A 1000 ms hold is a long press on space: it starts the main activity with the isLanguage
        // extra and sets the static request flag.
        press(keyboard, ' ', 1000);
        Intent language = nextStarted();
        assertEquals(MainActivity.class.getName(), language.getComponent().getClassName());
        assertTrue(language.getBooleanExtra("isLanguage", false));
        assertTrue(SoftKeyboard.languageSwitchRequested);

        // Opening that intent shows the language dialog; picking the second entry and confirming
        // saves the choice, and idle() lets the queued work finish.
        MainScreenTest.openMain(language);
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        shadowOf(((androidx.appcompat.app.AlertDialog) dialog).getListView()).performItemClick(1);
        ((androidx.appcompat.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        // Restarting the input view makes the service read the language again, so the first key
        // becomes "a" and the space label changes to the new language.
        keyboard.onStartInputView(new EditorInfo(), false);
        assertEquals('a', keyboard.keyboardView.getKeyboard().getKeys().get(0).codes[0]);
        assertTrue(labels(keyboard).contains("Français"));
    }

    @Test
    public void tappingTheSuggestionCommitsTheWord() {
        SoftKeyboard keyboard = bind();
        type(keyboard, "hel");
        // While typing, the candidate list holds just the composing word itself.
        assertEquals(List.of("hel"), keyboard.candidateView.candidates);
        keyboard.candidateView.measure(0, 0);
        // Measured and laid out at 320 pixels wide so the touch coordinates fall on the drawn
        // candidate.
        keyboard.candidateView.layout(0, 0, 320, keyboard.candidateView.getMeasuredHeight());
        long now = SystemClock.uptimeMillis();
        // Down, draw and up form a 50 ms tap at x=20, inside the only candidate.
        keyboard.candidateView.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 10, 0));
        keyboard.candidateView.draw(new Canvas(Bitmap.createBitmap(320, 60, Bitmap.Config.ARGB_8888)));
        keyboard.candidateView.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 20, 10, 0));
        assertEquals("hel", field.getText().toString());
        // Committing keeps the text but ends composition: a composing span start of -1 means no
        // span remains, and the candidate list is cleared.
        assertEquals(-1, BaseInputConnection.getComposingSpanStart(field.getText()));
        assertTrue(keyboard.candidateView.candidates.isEmpty());
    }

    @Test
    public void eachKeyPlaysTheChosenSound() {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Each source reports a 100 ms duration with no preparation delay so players can start,
        // and every MediaPlayer created is recorded through the create listener.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        KeyboardPrefs.putString("soundStatus", "off");
        SoftKeyboard keyboard = bind();
        type(keyboard, "a");
        // With sound off, typing creates no player at all.
        assertEquals(0, players.size());
        // The sound preference is read after binding, so switching it on mid-session works at
        // once: "b" and "c" each create one player, and the second has reached STARTED.
        KeyboardPrefs.putString("soundStatus", "on");
        KeyboardPrefs.putInt("soundName", R.raw.balloon_snap);
        type(keyboard, "bc");
        assertEquals(2, players.size());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(1).getState());
    }

    @Test
    public void longPressOnTheCancelKeyOpensTheOptions() {
        SoftKeyboard keyboard = bind();
        // Holding the cancel key for 1000 ms opens the preferences activity, checked by the class
        // name of the next started intent.
        press(keyboard, Keyboard.KEYCODE_CANCEL, 1000);
        assertEquals(ImePreferences.class.getName(), nextStarted().getComponent().getClassName());
    }
}
