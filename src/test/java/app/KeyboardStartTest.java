/*
 * Binds the keyboard service to a plain field in an empty activity, as the platform does for an
 * input method. It then checks that the letter layout was loaded and that the input view renders
 * to a bitmap of reasonable height. The qualifiers fix a 360 by 640 dp screen at xhdpi, where 360
 * dp is 720 pixels, the width the screenshot is taken at.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.inputmethodservice.Keyboard;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The keyboard's start, as Android runs an input method: the service bound to an editor field,
 * its input view shown. The input view is written to target/screens/keyboard.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class KeyboardStartTest {
    @Test
    public void keyboardShowsItsKeys() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TestSupport.Bound bound = TestSupport.bind(host, new EditText(host), new EditorInfo());

        Keyboard keyboard = bound.service.keyboardView.getKeyboard();
        // More than 30 keys with "q" first show that the full letter layout was loaded, not an
        // empty or symbols one.
        assertTrue(keyboard.getKeys().size() > 30);
        assertEquals('q', keyboard.getKeys().get(0).codes[0]);
        // Rendered at 720 pixels, the full screen width; a height over 300 pixels means the key
        // area was laid out rather than collapsed.
        Bitmap shot = TestSupport.screenshot(bound.inputView, 720, 0, "keyboard");
        assertTrue(shot.getHeight() > 300);
    }
}
