/*
 * Checks the panels of the input view other than the letter keys: emoji, text art and GIFs. Each
 * test binds the service to a field whose input connection accepts image/gif content and records
 * every content commit, so a GIF tap can be verified end to end. The GIF test starts a local HTTP
 * GifService over a temporary folder of generated files and points the keyboard's preference at
 * it. While pages load in the background, it waits through idleUntil on the service's loading
 * flag.
 */
package app;

import static app.TestSupport.idle;
import static app.TestSupport.idleUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.GridView;

import androidx.core.view.inputmethod.EditorInfoCompat;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dordenia.apps.myphotokeyboard.customkeyboard.SoftKeyboard;
import com.utapy.emoji.photo.keyboard.R;

import gifservice.GifService;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import app.model.LabeledText;
import app.settings.KeyboardPrefs;

/** The emoji, text-art and GIF panels, with the GIF service stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PanelsTest {
    /**
     * Holds the generated GIF files; JUnit deletes it after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    Activity host;
    /**
     * Content the field received through the commit-content callback, in arrival order.
     */
    List<InputContentInfoCompat> committed = new ArrayList<>();
    EditText field;
    SoftKeyboard keyboard;
    /**
     * Created only by the GIF test and null in the others, which is why tearDown checks before
     * stopping it.
     */
    GifService service;

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // An editor that accepts GIFs.
        field = new EditText(host) {
            @Override
            public InputConnection onCreateInputConnection(EditorInfo info) {
                InputConnection connection = super.onCreateInputConnection(info);
                // The mime types are set on the EditorInfo before wrapping, so the wrapper accepts
                // image/gif commits; the callback returns List.add's true, reporting each commit
                // as handled.
                EditorInfoCompat.setContentMimeTypes(info, new String[]{"image/gif"});
                return InputConnectionCompat.createWrapper(connection, info, (content, flags, options) -> committed.add(content));
            }
        };
        field.setInputType(InputType.TYPE_CLASS_TEXT);
        keyboard = TestSupport.bind(host, field, new EditorInfo()).service;
    }

    @After
    public void tearDown() {
        if (service != null) {
            service.stop();
        }
    }

    /**
     * Clicks a panel button, then lays the input view out 320 pixels wide so the newly visible
     * list or grid creates its child views before the test reaches them.
     */
    void show(int button) {
        keyboard.inputView.findViewById(button).performClick();
        TestSupport.layout(keyboard.inputView, 320, 0);
    }

    @Test
    public void anEmojiTapTypesIt() {
        show(R.id.btnEmoji);
        GridView emojis = (GridView) keyboard.inputView.findViewById(R.id.gvEmoji);
        // The emoji grid replaces the key view, and clicking its third cell types that cell's
        // emoji.
        assertEquals(View.VISIBLE, emojis.getVisibility());
        assertEquals(View.GONE, keyboard.keyboardView.getVisibility());
        emojis.performItemClick(emojis.getChildAt(2), 2, 2);
        assertEquals("😍", field.getText().toString());
    }

    @Test
    public void anArtTapTypesIt() {
        show(R.id.btnArt);
        RecyclerView arts = (RecyclerView) keyboard.inputView.findViewById(R.id.rvArt);
        // The first art item types its text, and the abc button brings the key view back.
        arts.getChildAt(0).performClick();
        assertEquals("¯\\_(ツ)_/¯", field.getText().toString());
        show(R.id.btnAbc);
        assertEquals(View.VISIBLE, keyboard.keyboardView.getVisibility());
    }

    /**
     * Writes a 4 by 4 GIF whose top-left pixel has the given colour, so the files' bytes differ.
     */
    static void gif(File dir, String name, int rgb) throws Exception {
        BufferedImage image = new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, rgb);
        ImageIO.write(image, "gif", new File(dir, name));
    }

    /**
     * Returns each listed item's title, read from its second field.
     */
    List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (LabeledText item : keyboard.items) {
            titles.add(item.second);
        }
        return titles;
    }

    @Test
    public void gifPanelListsPagesOfTheChosenCategoryAndCommitsATappedGif() throws Exception {
        File gifs = folder.newFolder("gifs");
        // Fourteen happy files, numbered 10 to 23, are more than one page, so paging gets
        // exercised; the two cat files form a separate category.
        for (int i = 10; i < 24; i++) {
            gif(gifs, "happy_" + i + ".gif", i * 9000);
        }
        gif(gifs, "cat_1.gif", 0xFF0000);
        gif(gifs, "cat_2.gif", 0x00FF00);
        // Port 0 lets the service pick a free port, which port() then reports.
        service = new GifService(gifs, 0);
        KeyboardPrefs.putString("gifServiceUrl", "http://localhost:" + service.port());

        show(R.id.btnGif);
        idleUntil(() -> !keyboard.loading, 10000);
        // The first page holds 12 items starting with happy_10, so the list is not yet complete.
        assertEquals(12, keyboard.items.size());
        assertEquals("happy_10", keyboard.items.get(0).second);
        assertFalse(keyboard.allLoaded);

        // Scrolled to the end, the next page comes, and it is the last.
        RecyclerView list = (RecyclerView) keyboard.inputView.findViewById(R.id.rvGifs);
        TestSupport.layout(keyboard.inputView, 320, 0);
        // Scrolling past the end requests the next page at once; it brings the remaining 2 items
        // for 14, and allLoaded becomes true.
        list.scrollBy(0, 10000);
        assertTrue(keyboard.loading);
        idleUntil(() -> !keyboard.loading, 10000);
        assertEquals(14, keyboard.items.size());
        assertTrue(keyboard.allLoaded);
        // Once everything is loaded, reaching the end again starts no request.
        list.scrollBy(0, -100);
        list.scrollBy(0, 10000);
        assertFalse(keyboard.loading);

        // Another category lists its own.
        RecyclerView categories = (RecyclerView) keyboard.inputView.findViewById(R.id.rvCategories);
        TestSupport.layout(keyboard.inputView, 320, 0);
        // Clicking the third category selects "cat", moves the enabled mark from the first option
        // to it, and reloads the list with just its two GIFs.
        categories.getChildAt(2).performClick();
        assertEquals("cat", keyboard.selectedOptions);
        assertTrue(keyboard.options.get(2).enabled);
        assertFalse(keyboard.options.get(0).enabled);
        idleUntil(() -> !keyboard.loading, 10000);
        assertEquals(List.of("cat_1", "cat_2"), titles());

        // A tap downloads the GIF and commits it as image/gif content.
        TestSupport.layout(keyboard.inputView, 320, 0);
        // Tapping the second GIF shows the loading view while it downloads. It then commits
        // content labelled with its title whose bytes equal the source file, and hides the loading
        // view.
        list.getChildAt(1).performClick();
        assertEquals(View.VISIBLE, keyboard.loadingView.getVisibility());
        idleUntil(() -> !committed.isEmpty(), 10000);
        InputContentInfoCompat content = committed.get(0);
        assertTrue(content.getDescription().hasMimeType("image/gif"));
        assertEquals("cat_2", content.getDescription().getLabel().toString());
        try (InputStream in = host.getContentResolver().openInputStream(content.getContentUri())) {
            assertArrayEquals(Files.readAllBytes(new File(gifs, "cat_2.gif").toPath()), in.readAllBytes());
        }
        assertEquals(View.INVISIBLE, keyboard.loadingView.getVisibility());
    }
}
