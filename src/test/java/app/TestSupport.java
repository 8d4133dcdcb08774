/*
 * Helpers that do Android's part around the app in tests, all through Robolectric shadows of the
 * test application. They set the keyboard's enabled and default state, run the main looper, read
 * the activities the app started, and lay out views and draw them to PNG files. They also drive
 * the SoftKeyboard service as if it were bound to a text field. bind is the entry point for
 * keyboard tests: it puts a field on screen, starts input on the service and adds the service's
 * views. key, press and type then send touches to the service's keyboard view.
 */
package app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethod;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import com.dordenia.apps.myphotokeyboard.customkeyboard.SoftKeyboard;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

/** The host's part in the tests: what Android itself would do around the app. */
public final class TestSupport {
    /**
     * This keyboard's component in package/class form, as it is stored in
     * Settings.Secure.DEFAULT_INPUT_METHOD. setKeyboard writes it when the keyboard is selected.
     */
    public static final String SERVICE = "com.utapy.emoji.photo.keyboard/com.dordenia.apps.myphotokeyboard.customkeyboard.SoftKeyboard";

    public static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The system's state of this keyboard: in the enabled list, and the default input method. */
    public static void setKeyboard(boolean enabled, boolean selected) {
        InputMethodManager manager = (InputMethodManager) app().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Enabled means the enabled list holds exactly one entry, for this keyboard's package and
        // class; disabled means the list is empty.
        shadowOf(manager).setEnabledInputMethodInfoList(enabled
                ? Collections.singletonList(new InputMethodInfo("com.utapy.emoji.photo.keyboard",
                        "com.dordenia.apps.myphotokeyboard.customkeyboard.SoftKeyboard", "Photo Keyboard", null))
                : Collections.<InputMethodInfo>emptyList());
        // When not selected, the default is set to a different input method id, so the setting is
        // never left unset.
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD,
                selected ? SERVICE : "com.android.inputmethod.latin/.LatinIME");
    }

    public static void idle() {
        // Runs the tasks already due on the main looper. Delayed tasks whose time has not come
        // stay queued until looper time advances.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Alternates a looper run and a 10 ms real sleep until done is true or timeoutMs of wall time
     * has passed. It returns quietly on timeout, so callers assert the condition themselves
     * afterwards, as splashRoute does.
     */
    public static void idleUntil(BooleanSupplier done, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(10);
        }
    }

    /** The next activity the app started, or null. */
    public static Intent nextStarted() {
        // Takes the intent off Robolectric's queue of started activities. Each call gives the next
        // one, and once the queue is empty it gives null.
        return shadowOf((android.app.Application) app()).getNextStartedActivity();
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        // The activity is created, started, resumed and made visible before it is returned.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Draws a view tree at the given size into target/screens/NAME.png and gives the bitmap. */
    public static Bitmap screenshot(View root, int width, int height, String name) throws IOException {
        // A height of 0 lets the view pick its own height, and the bitmap uses the measured
        // height. For example, a width of 1080 and a height of 0 give an image 1080 wide and as
        // tall as the content.
        layout(root, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, root.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // The path is relative to the working directory, and an earlier file of the same name is
        // overwritten. PNG is lossless, so the quality of 100 has no effect.
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return bitmap;
    }

    /** Lays a view tree out at the width, and at the height or its own when the height is 0. */
    public static void layout(View root, int width, int height) {
        // The width is always exact. A height of 0 is measured UNSPECIFIED; any other height is
        // exact. Layout then uses whatever height measuring settled on.
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, height == 0 ? View.MeasureSpec.UNSPECIFIED : View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, root.getMeasuredHeight());
    }

    /** A keyboard bound to an editor field as Android binds it, its input view shown. */
    public static final class Bound {
        public final SoftKeyboard service;
        public final EditText field;
        public final View inputView;

        public Bound(SoftKeyboard service, EditText field, View inputView) {
            this.service = service;
            this.field = field;
            this.inputView = inputView;
        }
    }

    public static Keyboard.Key key(SoftKeyboard service, int code) {
        // Takes the first key, in the keyboard's own order, whose primary code equals code. Since
        // type passes characters, letter keys are expected to have their character value as code.
        for (Keyboard.Key key : service.keyboardView.getKeyboard().getKeys()) {
            if (key.codes[0] == code) {
                return key;
            }
        }
        throw new AssertionError("no key " + code);
    }

    /** A finger on a key of the keyboard view: down, then up after holdMs. */
    public static void press(SoftKeyboard service, int code, long holdMs) {
        Keyboard.Key key = key(service, code);
        // Touches the middle of the key: a key at x 40 with width 100 is touched at x 90.
        int x = key.x + key.width / 2, y = key.y + key.height / 2;
        long down = SystemClock.uptimeMillis();
        service.keyboardView.onTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        if (holdMs > 0) {
            // Advances the looper's clock by holdMs, so long-press or repeat messages due within
            // the hold run before the finger lifts. With 0, no time passes between down and up.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(holdMs));
        }
        // The up event shares the down event's downTime, so the view treats both as one gesture.
        // The idle that follows runs work the release posted.
        service.keyboardView.onTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    public static void type(SoftKeyboard service, String text) {
        for (char c : text.toCharArray()) {
            // Each character is widened to an int code and tapped with no hold. A character with
            // no matching key throws AssertionError from key.
            press(service, c, 0);
        }
    }

    /**
     * Binds the keyboard to the field: the field's connection and editor info start the input,
     * and the candidates and input views are shown below the field, in a window as Android's.
     */
    public static Bound bind(Activity activity, EditText field, EditorInfo info) {
        // The field must be on screen and focused before its input connection is made.
        LinearLayout screen = new LinearLayout(activity);
        screen.setOrientation(LinearLayout.VERTICAL);
        screen.addView(field);
        activity.setContentView(screen);
        field.requestFocus();
        InputConnection connection = field.onCreateInputConnection(info);
        // The service sees this activity's package as the editor's package.
        info.packageName = activity.getPackageName();
        SoftKeyboard service = Robolectric.setupService(SoftKeyboard.class);
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(activity, SoftKeyboard.class);
        // The service list is replaced by this single entry, so any code that looks for
        // SoftKeyboard among running services finds it.
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        ((InputMethod) service.onCreateInputMethodInterface()).startInput(connection, info);
        // The system asked to show the input (its window is this activity's here).
        ReflectionHelpers.setField(InputMethodService.class, service, "mShowInputRequested", true);
        // Candidates are added before the input view, so the column reads field, candidates,
        // keyboard.
        screen.addView(service.onCreateCandidatesView());
        View input = service.onCreateInputView();
        screen.addView(input);
        // restarting is false: this is a first start of input in this field, not a restart.
        service.onStartInputView(info, false);
        idle();
        return new Bound(service, field, input);
    }
}
