/*
 * Runs the keyboard editor screen: seven pick lists, a tab row that shows one list at a time, a
 * live preview, a photo picker and Save. Every pick ends in applyItem, which writes KeyboardPrefs'
 * static draft and design fields and redraws the preview, so the activity keeps no draft of its
 * own. draft() copies those statics into a KeyboardItem for both the preview and Save. The order
 * of lists matches both the type numbers 1 to 7 and the order of the tab row's children. Opening
 * with isEdit seeds the highlighted rows from the design in use, and Save writes back at the same
 * position.
 */
package com.dordenia.apps.myphotokeyboard.activity;

import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.utapy.emoji.photo.keyboard.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import app.adapter.ColorAdapter;
import app.adapter.FillColorAdapter;
import app.adapter.FillColorItemAdapter;
import app.adapter.FontStyleAdapter;
import app.adapter.KeyboardPagerAdapter;
import app.adapter.SoundEffectAdapter;
import app.adapter.WallpaperColorAdapter;
import app.adapter.WallpaperImageAdapter;
import app.base.BaseActivity;
import app.keyboard.listeners.ActivityAdListener;
import app.keyboard.listeners.LayoutVisibilityListener;
import app.keyboard.listeners.MediaReleaseListener;
import app.keyboard.listeners.NetworkItemClickListener;
import app.keyboard.listeners.OpacitySeekListener;
import app.keyboard.listeners.TypeFiveItemClickListener;
import app.keyboard.listeners.TypeFourSelectionListener;
import app.keyboard.listeners.TypeOneSelectionListener;
import app.keyboard.listeners.TypeSevenItemClickListener;
import app.keyboard.listeners.TypeSixSelectionListener;
import app.keyboard.listeners.TypeThreeItemClickListener;
import app.model.KeyboardItem;
import app.model.SelectionState;
import app.settings.KeyboardPrefs;
import app.settings.PermissionUtils;
import app.settings.RecyclerTouchListener;

/**
 * The keyboard editor. Each pick of the seven lists (type 1 to 7) writes the draft in
 * KeyboardPrefs and redraws the preview; Save adds the draft to the saved list, or replaces the
 * keyboard being edited.
 */
public class CreateKeyboardActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code for the photo pick; onActivityResult ignores results that carry any other code.
     */
    public static final int PICK_PHOTO = 300;
    /**
     * Request code for the permission prompt; only this code reopens the picker after a grant.
     */
    public static final int PHOTO_PERMISSION = 301;
    /** The editor's picks counted towards the interstitial; kept in step with "mCount". */
    public static int clickCount;

    public int selectedType;
    /**
     * True when the screen was opened to change an existing saved keyboard; it is read once from
     * the intent.
     */
    public boolean isEdit;
    /**
     * Index of the edited keyboard in the saved list; when Save appends instead, it becomes the
     * new entry's index.
     */
    public int position;
    /**
     * Created at the end of onCreate; KeyboardPrefs.applyItemWithAd loads it, so that call needs
     * onCreate to have run first.
     */
    public InterstitialAd interstitialAd;
    public AdView adView;
    /**
     * Resource ids read from array resources. swatches and colorIds are indexed by the same
     * position, so color_values needs at least as many entries as color_swatches.
     */
    public int[] swatches, colorIds, wallpaperImages, wallpaperColors, sounds;
    public String[] fonts;
    public FrameLayout previewContainer;
    public LinearLayout tabs;
    /**
     * The seven lists in type order: index i holds type i + 1 and is shown by the tab at child
     * index i.
     */
    public View[] lists;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_keyboard);
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        // Without the extra, position is 0.
        position = getIntent().getIntExtra("position", 0);
        // Only the background mode and the three background rows are seeded; the key, font and
        // sound rows keep whatever the draft held.
        if (isEdit) {
            // The saved keyboard's picks become the draft's highlighted rows.
            KeyboardPrefs.backgroundMode = KeyboardPrefs.selectView;
            KeyboardPrefs.bgColorPosition = KeyboardPrefs.selectColor;
            KeyboardPrefs.wallpaperColorPosition = KeyboardPrefs.selectWallpaper;
            KeyboardPrefs.wallpaperImagePosition = KeyboardPrefs.selectTextWallpaper;
        }
        // Read before the adapters are built, because the adapters and applyItem both index into
        // these arrays.
        swatches = resourceIds(R.array.color_swatches);
        colorIds = resourceIds(R.array.color_values);
        wallpaperImages = resourceIds(R.array.wallpaper_images);
        wallpaperColors = resourceIds(R.array.wallpaper_colors);
        sounds = resourceIds(R.array.sound_list);
        fonts = getResources().getStringArray(R.array.font_list);

        RecyclerView bgColors = recycler(R.id.rvBgColor, new ColorAdapter(this, swatches));
        bgColors.addOnItemTouchListener(new RecyclerTouchListener(this, new TypeOneSelectionListener(this)));
        GridView images = grid(R.id.gvWallpaperImage, new WallpaperImageAdapter(this, wallpaperImages));
        images.setOnItemClickListener(new NetworkItemClickListener(this));
        GridView colors = grid(R.id.gvWallpaperColor, new WallpaperColorAdapter(this, wallpaperColors));
        colors.setOnItemClickListener(new TypeThreeItemClickListener(this));
        RecyclerView keyColors = recycler(R.id.rvFillColor, new FillColorAdapter(this, swatches));
        keyColors.addOnItemTouchListener(new RecyclerTouchListener(this, new TypeFourSelectionListener(this)));
        GridView fontList = grid(R.id.gvFont, new FontStyleAdapter(this, fonts));
        fontList.setOnItemClickListener(new TypeFiveItemClickListener(this));
        RecyclerView fontColors = recycler(R.id.rvFontColor, new FillColorItemAdapter(this, swatches));
        fontColors.addOnItemTouchListener(new RecyclerTouchListener(this, new TypeSixSelectionListener(this)));
        // Row 0 is "no sound", then one row per sound.
        ArrayList<SelectionState> soundRows = new ArrayList<>();
        // The loop runs up to sounds.length inclusive, so 3 sounds give 4 rows, 0 to 3, and a row
        // p above 0 plays sounds[p - 1].
        for (int i = 0; i <= sounds.length; i++) {
            soundRows.add(new SelectionState(i, false));
        }
        GridView soundList = grid(R.id.gvSound, new SoundEffectAdapter(this, soundRows));
        soundList.setOnItemClickListener(new TypeSevenItemClickListener(this));
        // This order must match the tab row and the type numbers, since onClick and applyItem both
        // rely on it.
        lists = new View[]{bgColors, images, colors, keyColors, fontList, fontColors, soundList};

        tabs = findViewById(R.id.linTabs);
        // Every child of the tab row gets this handler; onClick treats any view other than Save
        // and Gallery as a tab.
        for (int i = 0; i < tabs.getChildCount(); i++) {
            tabs.getChildAt(i).setOnClickListener(this);
        }
        findViewById(R.id.tvGallery).setOnClickListener(this);
        findViewById(R.id.tvSave).setOnClickListener(this);

        SeekBar opacity = findViewById(R.id.sbOpacity);
        // The bar runs opposite to the value: keyOpacity "255" gives progress 0, and "55" gives
        // progress 200.
        opacity.setProgress(255 - Integer.parseInt(KeyboardPrefs.keyOpacity));
        opacity.setOnSeekBarChangeListener(new OpacitySeekListener(this));

        previewContainer = findViewById(R.id.flPreview);
        // The lists are left alone here because they were just given fresh adapters;
        // previewContainer has to be found before this call.
        updatePreview(false);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-3940256099942544/1033173712");
        interstitialAd.setAdListener(new ActivityAdListener(this));
        adView = findViewById(R.id.adView);
        // The banner listener receives the linAds container.
        adView.setAdListener(new LayoutVisibilityListener(this, findViewById(R.id.linAds)));
        adView.loadAd(new AdRequest.Builder().build());
    }

    public int[] resourceIds(int arrayId) {
        // getResourceId returns 0 for any entry that is not a resource reference. The ids are
        // copied out before recycle(), because the TypedArray must not be read afterwards.
        TypedArray array = getResources().obtainTypedArray(arrayId);
        int[] ids = new int[array.length()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = array.getResourceId(i, 0);
        }
        array.recycle();
        return ids;
    }

    public RecyclerView recycler(int id, RecyclerView.Adapter adapter) {
        RecyclerView list = findViewById(id);
        // Every RecyclerView list is laid out as a grid of six columns.
        list.setLayoutManager(new GridLayoutManager(this, 6));
        list.setAdapter(adapter);
        return list;
    }

    public GridView grid(int id, BaseAdapter adapter) {
        GridView list = findViewById(id);
        list.setAdapter(adapter);
        return list;
    }

    /** Applies the pick at position of the list of the given type to the draft. */
    public void applyItem(int position, int type) {
        // A type outside 1 to 7 matches no case, but it still reaches the background check and the
        // redraw below.
        switch (type) {
            case 1:
                // Type 1 sets mode 1, shows the swatch as bgImage and keeps the color resource in
                // colorCode. Each case throws if position is out of its array's range.
                KeyboardPrefs.backgroundMode = 1;
                KeyboardPrefs.bgColorPosition = position;
                KeyboardPrefs.selectColor = position;
                KeyboardPrefs.keyboardBgImage = swatches[position];
                KeyboardPrefs.colorMode = "yes";
                KeyboardPrefs.keyboardColorCode = colorIds[position];
                break;
            case 2:
                // Note the swap: type 2 sets mode 3 and type 3 sets mode 2.
                KeyboardPrefs.backgroundMode = 3;
                KeyboardPrefs.wallpaperImagePosition = position;
                KeyboardPrefs.selectTextWallpaper = position;
                KeyboardPrefs.keyboardBgImage = wallpaperImages[position];
                KeyboardPrefs.colorMode = "no";
                break;
            case 3:
                KeyboardPrefs.backgroundMode = 2;
                KeyboardPrefs.wallpaperColorPosition = position;
                KeyboardPrefs.selectWallpaper = position;
                KeyboardPrefs.keyboardBgImage = wallpaperColors[position];
                KeyboardPrefs.colorMode = "no";
                break;
            case 4:
                KeyboardPrefs.fillColorPosition = position;
                // getColor turns the color resource into an ARGB int, which is stored as is.
                KeyboardPrefs.keyBgColor = getResources().getColor(colorIds[position]);
                break;
            case 5:
                KeyboardPrefs.fontPosition = position;
                KeyboardPrefs.fontName = "fonts/" + fonts[position];
                break;
            case 6:
                KeyboardPrefs.fillColorItemPosition = position;
                // The mask drops alpha: a color of 0xFF3366CC gives "#3366CC".
                KeyboardPrefs.fontColor = String.format("#%06X", 0xFFFFFF & getResources().getColor(colorIds[position]));
                break;
            case 7:
                KeyboardPrefs.soundEffectPosition = position;
                // Row 0 means no sound: soundName becomes 0 and nothing plays.
                KeyboardPrefs.soundStatus = position == 0 ? "off" : "on";
                KeyboardPrefs.soundName = position == 0 ? 0 : sounds[position - 1];
                if (position != 0) {
                    MediaPlayer player = MediaPlayer.create(this, KeyboardPrefs.soundName);
                    // MediaPlayer.create returns null when the sound cannot be prepared; the pick
                    // still counts, but nothing plays.
                    if (player != null) {
                        player.setOnCompletionListener(new MediaReleaseListener(this));
                        player.start();
                    }
                }
                break;
        }
        // Any background pick removes the photo so that the pick shows, and selectView follows the
        // mode so a saved item reopens with the same rows.
        if (type <= 3) {
            // A picked background replaces the photo.
            KeyboardPrefs.keyboardBitmapBack = null;
            KeyboardPrefs.selectView = KeyboardPrefs.backgroundMode;
        }
        // The lists are refreshed as well as the preview, because a pick changes which row is
        // current.
        updatePreview(true);
    }

    /** Redraws the preview from the draft; with refreshLists the lists move their highlight too. */
    public void updatePreview(boolean refreshLists) {
        // The preview is a one-page list holding the current draft.
        ArrayList<KeyboardItem> preview = new ArrayList<>();
        preview.add(draft());
        // Clearing first leaves exactly one preview page, however many times this runs.
        previewContainer.removeAllViews();
        ((View) new KeyboardPagerAdapter(this, preview).instantiateItem(previewContainer, 0)).setOnClickListener(null);
        // The cast assumes every list that is not a RecyclerView is a GridView with a BaseAdapter,
        // which holds for the seven built in onCreate.
        if (refreshLists) {
            for (View list : lists) {
                if (list instanceof RecyclerView) {
                    ((RecyclerView) list).getAdapter().notifyDataSetChanged();
                } else {
                    ((BaseAdapter) ((GridView) list).getAdapter()).notifyDataSetChanged();
                }
            }
        }
    }

    public KeyboardItem draft() {
        // Takes a snapshot of the static fields: later picks do not change an item already
        // returned. selected stays false.
        KeyboardItem item = new KeyboardItem();
        item.colorMode = KeyboardPrefs.colorMode;
        item.colorCode = KeyboardPrefs.keyboardColorCode;
        item.bgImage = KeyboardPrefs.keyboardBgImage;
        item.bitmapBack = KeyboardPrefs.keyboardBitmapBack;
        item.keyBgColor = KeyboardPrefs.keyBgColor;
        item.keyRadius = KeyboardPrefs.keyRadius;
        item.keyStroke = KeyboardPrefs.keyStroke;
        item.keyOpacity = KeyboardPrefs.keyOpacity;
        item.fontColor = KeyboardPrefs.fontColor;
        item.fontName = KeyboardPrefs.fontName;
        item.soundStatus = KeyboardPrefs.soundStatus;
        item.soundName = KeyboardPrefs.soundName;
        item.selectWallpaper = KeyboardPrefs.selectWallpaper;
        item.selectTextWallpaper = KeyboardPrefs.selectTextWallpaper;
        item.selectColor = KeyboardPrefs.selectColor;
        item.selectView = KeyboardPrefs.selectView;
        return item;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tvSave) {
            save();
        } else if (view.getId() == R.id.tvGallery) {
            // The picker opens only once every permission is held; otherwise the prompt's result
            // decides.
            if (PermissionUtils.hasAllPermissions(this)) {
                pickPhoto();
            } else {
                PermissionUtils.requestPermissions(this, PHOTO_PERMISSION);
            }
        } else {
            // A tab shows its own list.
            int tab = tabs.indexOfChild(view);
            for (int i = 0; i < lists.length; i++) {
                lists[i].setVisibility(i == tab ? View.VISIBLE : View.GONE);
            }
        }
    }

    public void save() {
        ArrayList<KeyboardItem> keyboards = KeyboardPrefs.loadKeyboards(this);
        // loadKeyboards returns null when nothing was ever saved.
        if (keyboards == null) {
            keyboards = new ArrayList<>();
        }
        KeyboardItem item = draft();
        // For example, with 3 saved keyboards, editing position 1 replaces entry 1, while a new
        // keyboard is appended at index 3 and position becomes 3. If the list has shrunk below
        // position, the edit is appended instead.
        if (isEdit && position < keyboards.size()) {
            item.selected = keyboards.get(position).selected;
            keyboards.set(position, item);
        } else {
            keyboards.add(item);
            position = keyboards.size() - 1;
        }
        // The whole list is written back as JSON.
        KeyboardPrefs.saveKeyboards(this, keyboards);
        Intent intent = new Intent(this, MainActivity.class);
        // The main screen learns which entry was just saved; finish() then takes the editor off
        // the back stack.
        intent.putExtra("position", position);
        startActivity(intent);
        finish();
    }

    public void pickPhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(intent, PICK_PHOTO);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permissions are checked again instead of reading grantResults; if any is denied, nothing
        // happens.
        if (requestCode == PHOTO_PERMISSION && PermissionUtils.hasAllPermissions(this)) {
            pickPhoto();
        }
    }

    /** The picked photo, scaled down, becomes the background as Base64 JPEG. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelling or getting no image data leaves the draft unchanged.
        if (requestCode != PICK_PHOTO || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // The stream is closed automatically. A failure to open it throws an IOException, which
        // the catch below handles.
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            Bitmap photo = BitmapFactory.decodeStream(in);
            // decodeStream returns null for data it cannot decode as an image.
            if (photo == null) {
                return;
            }
            // The longer side is capped at 600: a 3000x2000 photo gets scale 0.2 and becomes
            // 600x400, while a 400x300 photo keeps scale 1.
            float scale = Math.min(1f, 600f / Math.max(photo.getWidth(), photo.getHeight()));
            // Each side is at least 1 pixel, so 6000x4 at scale 0.1 becomes 600x1 instead of
            // 600x0.
            Bitmap scaled = Bitmap.createScaledBitmap(photo, Math.max(1, Math.round(photo.getWidth() * scale)),
                    Math.max(1, Math.round(photo.getHeight() * scale)), true);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            scaled.compress(Bitmap.CompressFormat.JPEG, 85, out);
            // The photo goes into the draft as a Base64 string; selectView and the list positions
            // are left unchanged.
            KeyboardPrefs.keyboardBitmapBack = Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
            // No list pick changed, so only the preview is redrawn.
            updatePreview(false);
        } catch (IOException e) {
            // On failure only the stack trace is printed, and the draft keeps its previous
            // background.
            e.printStackTrace();
        }
    }
}
