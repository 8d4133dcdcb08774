/*
 * Turns key codes from a KeyboardView into composed or committed text for the current editor, and
 * swaps the letter keyboard for emoji, art or GIF panels. Each time a field's input view starts,
 * onStartInputView rebuilds the letter and symbol keyboards and the background from KeyboardPrefs,
 * then shows the letters. onKey either adds each code to the composing buffer or sends it straight
 * to the editor. composing, completions and suggestions are shared state, and every change to
 * composing is followed by updateCandidates so the candidate strip matches it. GIFs are paged from
 * a JSON search into items with Ion, and a picked GIF is downloaded to the cache before
 * GifCommitCallback receives it.
 */
package com.dordenia.apps.myphotokeyboard.customkeyboard;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.BitmapFactory;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.SystemClock;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.utapy.emoji.photo.keyboard.R;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import app.adapter.ArtAdapter;
import app.adapter.EmojiAdapter;
import app.adapter.GifAdapter;
import app.adapter.GifCategoryAdapter;
import app.keyboard.ui.CandidateSelectListener;
import app.keyboard.ui.CandidateView;
import app.keyboard.ui.CustomKeyboard;
import app.keyboard.ui.GifCommitCallback;
import app.keyboard.ui.KeyboardClickListener;
import app.keyboard.ui.PlayerReleaser;
import app.keyboard.ui.ProgressPrinter;
import app.model.LabeledText;
import app.model.OptionItem;
import app.settings.EndlessScrollListener;
import app.settings.KeyboardPrefs;
import app.ui.callback.ItemSelectionListener;

/**
 * The input method: types with the applied design in the stored language, suggests the word being
 * typed, plays the key sound, and has emoji, text-art and GIF panels.
 */
public class SoftKeyboard extends InputMethodService implements KeyboardView.OnKeyboardActionListener {
    /** The panels that switchKeyboard shows. */
    public static final int PANEL_GIF = 0, PANEL_EMOJI = 1, PANEL_ART = 2, PANEL_LETTERS = 3;
    /**
     * Serves both as the limit sent with each GIF request and as the test for allLoaded: a page
     * shorter than this marks the category as exhausted.
     */
    public static final int GIF_PAGE_SIZE = 12;
    /**
     * Custom code of the settings key, which onKey answers by opening ImePreferences; being
     * negative, it lies outside the range of character codes.
     */
    public static final int OPTIONS_KEY = -100;

    /**
     * Static, so the lock is shared by every instance of the service; handleShift toggles it, and
     * updateShiftKeyState keeps the keyboard shifted while it is set.
     */
    public static boolean capsLocked;
    public static boolean languageSwitchRequested;
    public static boolean languageDialogOpen;

    public View inputView;
    public LatinKeyboardView keyboardView;
    public CandidateView candidateView;
    public CustomKeyboard lettersKeyboard, symbolsKeyboard;
    /**
     * The word still being typed, mirrored in the editor as composing text; commitTyped and
     * pickCandidate commit it and then empty it.
     */
    public StringBuilder composing = new StringBuilder();
    /**
     * Rebuilt by updateCandidates; while composing is non-empty, index 0 is the typed word and the
     * completions follow, an order pickCandidate relies on.
     */
    public ArrayList<String> suggestions = new ArrayList<>();
    /**
     * Set only while completionOn; null means the editor has offered none.
     */
    public CompletionInfo[] completions;
    public boolean completionOn;
    /**
     * uptimeMillis of the last single shift press, or 0 after a double press, so a third press
     * cannot toggle caps lock straight back.
     */
    public long lastShiftTime;

    public View emojiPanel, artPanel, gifPanel, loadingView;
    public ArrayList<OptionItem> options = new ArrayList<>();
    public GifCategoryAdapter optionAdapter;
    /**
     * Label of the selected GIF category, used as the search term; loadItems compares against it
     * to drop responses for a category no longer selected.
     */
    public String selectedOptions = "";
    public ArrayList<LabeledText> items = new ArrayList<>();
    public GifAdapter gifAdapter;
    /**
     * loading is true while a page request is outstanding; allLoaded turns true once a page
     * returns fewer than GIF_PAGE_SIZE items.
     */
    public boolean loading, allLoaded;

    /** Loads the next page of GIFs when the list is scrolled to its end. */
    public static class LoadMoreScrollListener extends EndlessScrollListener {
        /**
         * The service whose GIF grid this listener is attached to.
         */
        public final SoftKeyboard keyboard;

        public LoadMoreScrollListener(SoftKeyboard keyboard, LinearLayoutManager layoutManager) {
            super(layoutManager);
            this.keyboard = keyboard;
        }
    }

    @Override
    public View onCreateInputView() {
        // Inflated with no parent, because the returned view is handed to the service as the whole
        // input view.
        inputView = getLayoutInflater().inflate(R.layout.keyboard_input_view, null);
        keyboardView = inputView.findViewById(R.id.keyboard);
        keyboardView.setOnKeyboardActionListener(this);
        keyboardView.setPreviewEnabled(false);

        final String[] emojis = getResources().getStringArray(R.array.emoji_list);
        GridView emojiGrid = inputView.findViewById(R.id.gvEmoji);
        emojiGrid.setAdapter(new EmojiAdapter(this, emojis));
        // Each emoji goes through commitText, so a word being typed is committed before the emoji
        // is inserted.
        emojiGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                commitText(emojis[position]);
            }
        });
        emojiPanel = emojiGrid;

        final String[] arts = getResources().getStringArray(R.array.art_list);
        RecyclerView artList = inputView.findViewById(R.id.rvArt);
        artList.setLayoutManager(new LinearLayoutManager(this));
        ArtAdapter artAdapter = new ArtAdapter(this, arts);
        artAdapter.listener = new ItemSelectionListener() {
            @Override
            public void onItemPicked(View view, int position) {
                commitText(arts[position]);
            }
        };
        artList.setAdapter(artAdapter);
        artPanel = artList;

        gifPanel = inputView.findViewById(R.id.linGif);
        loadingView = inputView.findViewById(R.id.tvLoading);
        // Cleared first so that a later onCreateInputView does not append the categories twice;
        // isEmpty() is true only for the first category, so exactly that one starts selected.
        options.clear();
        for (String category : getResources().getStringArray(R.array.gif_categories)) {
            options.add(new OptionItem(category, options.isEmpty()));
        }
        // Throws if gif_categories is empty, so the array must hold at least one category.
        selectedOptions = options.get(0).label;
        RecyclerView categories = inputView.findViewById(R.id.rvCategories);
        categories.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        optionAdapter = new GifCategoryAdapter(this, options);
        optionAdapter.listener = new CandidateSelectListener(this);
        categories.setAdapter(optionAdapter);
        RecyclerView gifs = inputView.findViewById(R.id.rvGifs);
        // Three GIF columns; the same layout manager is given to LoadMoreScrollListener, so the
        // listener measures scrolling on this grid.
        GridLayoutManager gifLayout = new GridLayoutManager(this, 3);
        gifs.setLayoutManager(gifLayout);
        gifAdapter = new GifAdapter(items, this);
        gifAdapter.listener = new ItemSelectionListener() {
            @Override
            public void onItemPicked(View view, int position) {
                sendGif(items.get(position));
            }
        };
        gifs.setAdapter(gifAdapter);
        gifs.addOnScrollListener(new LoadMoreScrollListener(this, gifLayout));

        inputView.findViewById(R.id.btnGif).setOnClickListener(new KeyboardClickListener(this));
        inputView.findViewById(R.id.btnEmoji).setOnClickListener(panelButton(PANEL_EMOJI));
        inputView.findViewById(R.id.btnArt).setOnClickListener(panelButton(PANEL_ART));
        inputView.findViewById(R.id.btnAbc).setOnClickListener(panelButton(PANEL_LETTERS));
        return inputView;
    }

    /**
     * Builds one listener per button; the final parameter is captured, so each button keeps its
     * own panel.
     */
    public View.OnClickListener panelButton(final int panel) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switchKeyboard(panel);
            }
        };
    }

    @Override
    public View onCreateCandidatesView() {
        candidateView = new CandidateView(this);
        candidateView.setService(this);
        return candidateView;
    }

    @Override
    public void onStartInput(EditorInfo attribute, boolean restarting) {
        super.onStartInput(attribute, restarting);
        composing.setLength(0);
        completions = null;
        // A new field starts with no word in progress; completions are accepted only for fields
        // flagged as auto-complete, and onDisplayCompletions ignores them otherwise.
        completionOn = (attribute.inputType & InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE) != 0;
    }

    /** Each time the input view starts, the stored language and design are read again. */
    @Override
    public void onStartInputView(EditorInfo attribute, boolean restarting) {
        super.onStartInputView(attribute, restarting);
        // The stored language index selects a layout from langLayouts, with 0 when none is stored;
        // getResourceId returns its default of 0 if that entry holds no resource.
        TypedArray layouts = getResources().obtainTypedArray(R.array.langLayouts);
        lettersKeyboard = new CustomKeyboard(this, layouts.getResourceId(KeyboardPrefs.getInt(this, "selectlanguage", 0), 0));
        // recycle hands the TypedArray back to the resources and must come after its last read.
        layouts.recycle();
        symbolsKeyboard = new CustomKeyboard(this, R.xml.symbols);
        keyboardView.setKeyboard(lettersKeyboard);
        // closing dismisses any key popup left over from the previous field.
        keyboardView.closing();

        ImageView background = inputView.findViewById(R.id.ivKeyboardBackground);
        String photo = KeyboardPrefs.getString(this, "keyboardbitmapback", null);
        // A stored Base64 photo takes precedence over the stored background resource; when neither
        // is stored, theme_color1 is used.
        if (photo != null) {
            byte[] bytes = Base64.decode(photo, Base64.DEFAULT);
            background.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
        } else {
            background.setImageResource(KeyboardPrefs.getInt(this, "keyboardBgImage", R.drawable.theme_color1));
        }
        // Every field starts on the letter panel, with candidates refreshed and shift set from the
        // new field's caps mode.
        switchKeyboard(PANEL_LETTERS);
        updateCandidates();
        updateShiftKeyState(attribute);
    }

    @Override
    public void onFinishInput() {
        super.onFinishInput();
        // The word buffer is cleared without a commit, and the candidates are rebuilt from what is
        // left.
        composing.setLength(0);
        updateCandidates();
    }

    @Override
    public void onDisplayCompletions(CompletionInfo[] completions) {
        if (completionOn) {
            this.completions = completions;
            updateCandidates();
        }
    }

    /** Shows one panel: PANEL_GIF reloads the GIFs of selectedOptions from the first page. */
    public void switchKeyboard(int panel) {
        // For each of the four panel values, exactly one of the four views is visible.
        keyboardView.setVisibility(panel == PANEL_LETTERS ? View.VISIBLE : View.GONE);
        emojiPanel.setVisibility(panel == PANEL_EMOJI ? View.VISIBLE : View.GONE);
        artPanel.setVisibility(panel == PANEL_ART ? View.VISIBLE : View.GONE);
        gifPanel.setVisibility(panel == PANEL_GIF ? View.VISIBLE : View.GONE);
        if (panel == PANEL_GIF) {
            // Old GIFs are removed and the adapter notified before the request, so the grid never
            // shows another category's items while the first page loads.
            items.clear();
            allLoaded = false;
            gifAdapter.notifyDataSetChanged();
            loading = true;
            loadItems(0);
        }
    }

    /** Asks the GIF service for the page of selectedOptions that starts at offset. */
    public void loadItems(int offset) {
        // term is captured so that the callback can tell whether the category changed while the
        // request was in flight.
        final String term = selectedOptions;
        String base = KeyboardPrefs.getString(this, "gifServiceUrl", getString(R.string.gif_service_url));
        String url;
        try {
            // Example: with base B, the category "funny cats" and offset 12, this builds
            // B/search?q=funny+cats&offset=12&limit=12, because URLEncoder turns spaces into +.
            url = base + "/search?q=" + URLEncoder.encode(term, "UTF-8") + "&offset=" + offset + "&limit=" + GIF_PAGE_SIZE;
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this only rethrows the
            // checked exception as an unchecked one.
            throw new IllegalStateException(e);
        }
        Ion.with(this).load(url).asJsonObject().setCallback(new FutureCallback<JsonObject>() {
            @Override
            public void onCompleted(Exception e, JsonObject result) {
                // A response for a category that is no longer selected is discarded without
                // touching items or loading.
                if (!term.equals(selectedOptions)) {
                    return;
                }
                loading = false;
                if (result == null) {
                    e.printStackTrace();
                    return;
                }
                int count = 0;
                // Every entry in data needs url and title strings; they become the LabeledText's
                // first and second, which sendGif later uses as the download address and the
                // title.
                for (JsonElement gif : result.getAsJsonArray("data")) {
                    JsonObject fields = gif.getAsJsonObject();
                    items.add(new LabeledText(fields.get("url").getAsString(), fields.get("title").getAsString()));
                    count++;
                }
                // For example, a page of 7 out of the 12 requested sets allLoaded, while a full
                // page of 12 leaves more to load.
                allLoaded = count < GIF_PAGE_SIZE;
                gifAdapter.notifyDataSetChanged();
            }
        });
    }

    /** Downloads the GIF to the cache, then commits it to the editor as image/gif content. */
    public void sendGif(LabeledText gif) {
        // The loading view is shown for the whole download.
        loadingView.setVisibility(View.VISIBLE);
        // The file takes the last path segment of the GIF's URL as its name, inside a gifs folder
        // of the app cache; mkdirs creates that folder on first use so the write has a place to
        // go.
        File file = new File(new File(getCacheDir(), "gifs"), Uri.parse(gif.first).getLastPathSegment());
        file.getParentFile().mkdirs();
        Ion.with(this).load(gif.first).progress(new ProgressPrinter(this)).write(file)
                .setCallback(new GifCommitCallback(this, this, file, gif.second));
    }

    public static Uri getContentUri(Context context, File file) {
        // The authority is the package name plus .fileprovider, so a FileProvider must be declared
        // with that authority and must expose the file's path; otherwise getUriForFile throws
        // IllegalArgumentException.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        // The sound plays before the connection check, so a key press is heard even when no editor
        // is attached.
        playKeySound();
        InputConnection ic = getCurrentInputConnection();
        if (ic == null) {
            return;
        }
        if (primaryCode == Keyboard.KEYCODE_DELETE) {
            handleBackspace(ic);
        } else if (primaryCode == Keyboard.KEYCODE_SHIFT) {
            handleShift();
        } else if (primaryCode == Keyboard.KEYCODE_CANCEL) {
            // The typed word is committed before the window hides, so it is not lost.
            commitTyped(ic);
            requestHideSelf(0);
            keyboardView.closing();
        } else if (primaryCode == OPTIONS_KEY) {
            Intent intent = new Intent(this, ImePreferences.class);
            // A service is not an activity, so starting an activity from it needs
            // FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else if (primaryCode == Keyboard.KEYCODE_MODE_CHANGE) {
            // Switches between letters and symbols; the shift update that follows has an effect
            // only when the letters come back.
            keyboardView.setKeyboard(keyboardView.getKeyboard() == lettersKeyboard ? symbolsKeyboard : lettersKeyboard);
            updateShiftKeyState(getCurrentInputEditorInfo());
        } else if (primaryCode == 10) {
            handleEnter(ic);
        } else if (Character.isLetter(primaryCode)) {
            // Letters extend the composing word; shift capitalises only this one letter, because
            // updateShiftKeyState then resets shift to caps lock or the editor's caps mode.
            composing.append(Character.toChars(keyboardView.isShifted() ? Character.toUpperCase(primaryCode) : primaryCode));
            ic.setComposingText(composing, 1);
            updateShiftKeyState(getCurrentInputEditorInfo());
            updateCandidates();
        } else {
            // Any other character ends the word: the word is committed first, so typing "hi" and
            // then "," sends "hi" to the editor before ",".
            commitTyped(ic);
            ic.commitText(String.valueOf(Character.toChars(primaryCode)), 1);
            updateShiftKeyState(getCurrentInputEditorInfo());
        }
    }

    public void handleBackspace(InputConnection ic) {
        // Three cases: shorten the word being typed, delete the one character before the cursor
        // when nothing is selected, or replace a selection with empty text.
        if (composing.length() > 0) {
            composing.setLength(composing.length() - 1);
            ic.setComposingText(composing, 1);
            updateCandidates();
        } else if (TextUtils.isEmpty(ic.getSelectedText(0))) {
            ic.deleteSurroundingText(1, 0);
        } else {
            ic.commitText("", 1);
        }
        updateShiftKeyState(getCurrentInputEditorInfo());
    }

    /** Shift turns on for one letter; a second press within 800 ms toggles caps lock. */
    public void handleShift() {
        if (keyboardView.getKeyboard() != lettersKeyboard) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        // Trace: presses at 1000 and 1500 ms lock caps (1000 + 800 > 1500) and reset lastShiftTime
        // to 0; while caps is locked a single press leaves the keyboard shifted, and only another
        // double press unlocks it.
        if (lastShiftTime + 800 > now) {
            capsLocked = !capsLocked;
            lastShiftTime = 0;
        } else {
            lastShiftTime = now;
        }
        // Without caps lock this flips shift for the next letter; with caps lock the keyboard
        // stays shifted.
        keyboardView.setShifted(capsLocked || !keyboardView.isShifted());
    }

    /** Enter performs the editor's action where it has one, else it sends a new line. */
    public void handleEnter(InputConnection ic) {
        // The word is committed first, so the action or new line comes after it.
        commitTyped(ic);
        EditorInfo info = getCurrentInputEditorInfo();
        int action = info.imeOptions & EditorInfo.IME_MASK_ACTION;
        // The editor action is performed only when the field names one and has not set
        // IME_FLAG_NO_ENTER_ACTION; NONE and UNSPECIFIED fall through to a raw Enter key.
        if ((info.imeOptions & EditorInfo.IME_FLAG_NO_ENTER_ACTION) == 0
                && action != EditorInfo.IME_ACTION_NONE && action != EditorInfo.IME_ACTION_UNSPECIFIED) {
            ic.performEditorAction(action);
        } else {
            // Both down and up are sent, so the editor sees one complete key press.
            ic.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
            ic.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        }
    }

    public void commitTyped(InputConnection ic) {
        if (composing.length() > 0) {
            // The composing text in the editor becomes final text with the same characters; the
            // buffer and the candidates are then reset.
            ic.commitText(composing, 1);
            composing.setLength(0);
            updateCandidates();
        }
    }

    /**
     * Shared by the emoji and art panels and by onText; any word in progress is committed first,
     * so inserted text never lands inside it.
     */
    public void commitText(CharSequence text) {
        InputConnection ic = getCurrentInputConnection();
        if (ic != null) {
            commitTyped(ic);
            ic.commitText(text, 1);
        }
    }

    public void updateShiftKeyState(EditorInfo attribute) {
        // Returns early before the view exists, for a missing EditorInfo, and whenever the symbol
        // keyboard is showing.
        if (attribute == null || keyboardView == null || keyboardView.getKeyboard() != lettersKeyboard) {
            return;
        }
        int caps = 0;
        InputConnection ic = getCurrentInputConnection();
        if (ic != null && attribute.inputType != InputType.TYPE_NULL) {
            // getCursorCapsMode is non-zero where the editor asks for a capital at the cursor;
            // TYPE_NULL fields are left at 0.
            caps = ic.getCursorCapsMode(attribute.inputType);
        }
        keyboardView.setShifted(capsLocked || caps != 0);
    }

    /** The candidates are the word being typed, then the editor's completions. */
    public void updateCandidates() {
        suggestions.clear();
        // Example: composing "hel" with completions "help" and "hello" gives [hel, help, hello];
        // completions that are null or have no text are skipped.
        if (composing.length() > 0) {
            suggestions.add(composing.toString());
        }
        if (completions != null) {
            for (CompletionInfo completion : completions) {
                if (completion != null && completion.getText() != null) {
                    suggestions.add(completion.getText().toString());
                }
            }
        }
        if (candidateView != null) {
            candidateView.setCandidates(suggestions, composing.length() > 0);
        }
        // The strip is hidden whenever there is nothing to show.
        setCandidatesViewShown(!suggestions.isEmpty());
    }

    /** Commits the tapped candidate: a completion through the editor, the typed word as text. */
    public void pickCandidate(int index) {
        InputConnection ic = getCurrentInputConnection();
        if (ic == null || index >= suggestions.size()) {
            return;
        }
        // Skips the typed word to find the completion index: with composing "hel", index 2 is
        // completions[1], while index 0 gives -1 and commits "hel" as text.
        int completion = composing.length() > 0 ? index - 1 : index;
        if (completion >= 0 && completions != null) {
            ic.finishComposingText();
            composing.setLength(0);
            ic.commitCompletion(completions[completion]);
        } else {
            ic.commitText(suggestions.get(index), 1);
            composing.setLength(0);
        }
        updateCandidates();
        updateShiftKeyState(getCurrentInputEditorInfo());
    }

    /** With the key sound on, the chosen sound plays once per key. */
    public void playKeySound() {
        // Only the exact value "on" enables the sound; a missing value counts as off.
        if (!"on".equals(KeyboardPrefs.getString(this, "soundStatus", "off"))) {
            return;
        }
        // A new MediaPlayer is created for every key; create returns null when the sound cannot be
        // opened, and PlayerReleaser is attached before start, so it receives each player when
        // playback completes.
        MediaPlayer player = MediaPlayer.create(this, KeyboardPrefs.getInt(this, "soundName", 0));
        if (player != null) {
            player.setOnCompletionListener(new PlayerReleaser(this));
            player.start();
        }
    }

    /**
     * Press, release and the swipes need no handling here; the listener interface requires them.
     */
    @Override
    public void onPress(int primaryCode) {
    }

    @Override
    public void onRelease(int primaryCode) {
    }

    @Override
    public void onText(CharSequence text) {
        commitText(text);
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeDown() {
    }

    @Override
    public void swipeUp() {
    }
}
