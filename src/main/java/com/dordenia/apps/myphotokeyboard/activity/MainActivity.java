/*
 * Runs the home screen of a photo keyboard app: a swipeable pager of the user's saved keyboard
 * themes, with buttons to apply, delete or create one and links to package, settings and share
 * screens. onCreate inflates the layout, loads the saved KeyboardItem list, copies the selected
 * item's settings into KeyboardPrefs keys, starts billing and ads, and makes this activity the
 * click listener for six views. onClick dispatches on view id, and loadSettings normalises the
 * stored values into KeyboardPrefs static fields and writes them back. The list index and
 * viewPager.getCurrentItem() must stay aligned, which is why every deletion replaces the adapter.
 * An "isLanguage" extra changes two behaviours: a language picker appears at creation, and Back
 * exits instead of showing the rating dialog.
 */
package com.dordenia.apps.myphotokeyboard.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.crash.FirebaseCrash;
import com.dordenia.apps.myphotokeyboard.subscriptionmenu.PackageActivity;
import com.utapy.emoji.photo.keyboard.R;

import app.gif.dialog.GifDialogBuilder;
import app.gif.dialog.NegativeClickListener;
import app.gif.dialog.PositiveClickListener;
import app.gif.dialog.PositiveDismissListener;

import app.adapter.KeyboardPagerAdapter;
import app.keyboard.photo.core.billing.BillingHelper;
import app.keyboard.photo.core.billing.BillingResult;
import app.keyboard.photo.core.billing.Inventory;
import app.keyboard.photo.core.billing.Purchase;
import app.keyboard.listeners.BillingSetupListener;
import app.keyboard.listeners.ExitOnDismissListener;
import app.keyboard.listeners.ExitOrCountListener;
import app.keyboard.listeners.ForegroundAppChecker;
import app.keyboard.listeners.LanguageChoiceListener;
import app.keyboard.listeners.LanguageConfirmListener;
import app.keyboard.listeners.MainBannerListener;
import app.keyboard.listeners.PageChangeListener;
import app.keyboard.listeners.RateDialogListener;
import app.model.KeyboardItem;
import app.settings.KeyboardPrefs;

import java.io.File;
import java.util.ArrayList;

import me.relex.circleindicator.CircleIndicator;

import pl.droidsonroids.gif.GifImageView;

import app.base.BaseActivity;

/**
 * Acts as the click listener for every button and row it wires up, so each view id handled in
 * onClick must be one registered in onCreate.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set to this activity in onCreate; the dialog callbacks and pager adapters use it because
     * inside an anonymous listener "this" is the listener, not the activity.
     */
    public Context context;
    public static File cacheFile;
    /**
     * Static handle to the most recently created MainActivity, assigned in onCreate; it keeps
     * pointing at that activity until another onCreate replaces it.
     */
    public static MainActivity instance;
    public AdView adView;
    public ImageView applyButton, deleteButton, createKeyboardButton;
    public CircleIndicator indicator;
    public InterstitialAd interstitialAd;
    public LinearLayout keyboardDataLayout, packageLayout, settingsLayout, shareLayout;
    /**
     * Backs the pager, so index i here is page i; onCreate replaces this initial empty list with
     * the loaded one, or with a fresh list when loading yields null.
     */
    public ArrayList<KeyboardItem> keyboards = new ArrayList<>();
    public KeyboardPagerAdapter pagerAdapter;
    public ViewPager viewPager;
    /**
     * Set by the inventory callback to whether the one product checked there was found in the
     * query result.
     */
    public boolean hasPurchase = false;
    public final String logTag = MainActivity.class.getSimpleName();

    /**
     * Receives the result of consuming a purchase; it only logs, and a failed result is logged
     * rather than retried.
     */
    class consumeFinishedListener implements BillingHelper.ConsumeFinishedListener {
        @Override
        public void onConsumeFinished(Purchase purchase, BillingResult result) {
            KeyboardPrefs.log();
            // Returns early when billingHelper is null, so no work follows once the helper
            // reference has been cleared.
            if (billingHelper == null) {
                return;
            } else if (!result.isSuccess()) {
                KeyboardPrefs.log();
            }
        }
    }

    public BillingHelper billingHelper;

    /**
     * Single shared instance handed to consumeAsync by the inventory callback.
     */
    public BillingHelper.ConsumeFinishedListener consumeFinishedListener = new consumeFinishedListener();

    /**
     * Runs after the inventory query: on success it looks up one product id in the purchase map,
     * records whether it was present and, if so, passes it to consumeAsync with
     * consumeFinishedListener as the callback.
     */
    class inventoryListener implements BillingHelper.InventoryListener {
        @Override
        public void onQueryInventoryFinished(BillingResult result, Inventory inventory) {
            KeyboardPrefs.log();
            if (billingHelper == null) {
                return;
            } else if (result.isFailure()) {
                KeyboardPrefs.log();
                return;
            }

            Purchase insultPurchase = inventory.purchaseMap.get("myphotokeyboard.inapp.theamslotes");
            // Records presence before consumption starts, so hasPurchase is true even if the later
            // consume fails.
            hasPurchase = insultPurchase != null;
            if (insultPurchase != null) {
                billingHelper.consumeAsync(insultPurchase, consumeFinishedListener);
            }
        }
    }

    /**
     * Shared instance for inventory results; it is declared after billingHelper, which its
     * callback reads.
     */
    public BillingHelper.InventoryListener inventoryListener = new inventoryListener();

    /**
     * Chooses between two exits. A normal launch shows a rating dialog whose buttons decide what
     * happens next. A launch carrying "isLanguage" finishes at once.
     */
    @Override
    public void onBackPressed() {
        // Same test as in onCreate, inverted: missing extras or a missing "isLanguage" key both
        // count as a normal launch.
        if (getIntent().getExtras() == null || getIntent().getExtras().get("isLanguage") == null) {
            // The GifDialogBuilder here only holds settings; the Dialog is built and filled by
            // hand below from its public fields.
            GifDialogBuilder rateBuilder = new GifDialogBuilder(this);
            rateBuilder.title = getString(R.string.app_name);
            rateBuilder.message = getString(R.string.rate_message);
            rateBuilder.positiveBtnColor = "#ffc200";
            rateBuilder.negativeBtnColor = "#ffc200";
            rateBuilder.gifResource = R.drawable.rating_animation1;
            rateBuilder.cancelable = false;
            rateBuilder.positiveBtnText = getString(R.string.rate_us);
            rateBuilder.negativeBtnText = getResources().getString(R.string.exit);
            rateBuilder.positiveListener = new RateDialogListener(this);
            // The negative listener is non-null, so the Exit button is made visible further down.
            rateBuilder.negativeListener = new ExitOrCountListener(this, true);

            // The builder's activity field supplies the dialog's context, so that field must have
            // been set by the builder's constructor.
            Dialog dialog = new Dialog(rateBuilder.activity);
            // requestWindowFeature has to come before setContentView, because Android rejects
            // feature requests once content has been added.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // A transparent window background lets the rounded shapes in the inflated layout show
            // without the default dialog frame around them.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(rateBuilder.cancelable);
            dialog.setContentView(app.gif.dialog.R.layout.tt_fancy_gif_dialog);
            TextView titleView = dialog.findViewById(app.gif.dialog.R.id.title);
            TextView messageView = dialog.findViewById(app.gif.dialog.R.id.message);
            Button positiveButton = dialog.findViewById(app.gif.dialog.R.id.positiveBtn);
            Button negativeButton = dialog.findViewById(app.gif.dialog.R.id.negativeBtn);
            ((GifImageView) dialog.findViewById(app.gif.dialog.R.id.gifImageView)).setImageResource(rateBuilder.gifResource);
            titleView.setText(rateBuilder.title);
            messageView.setText(rateBuilder.message);
            String positiveText = rateBuilder.positiveBtnText;
            // Null text leaves the layout's own button label in place; both texts are set here, so
            // both labels are replaced.
            if (positiveText != null) {
                positiveButton.setText(positiveText);
            }
            String negativeText = rateBuilder.negativeBtnText;
            if (negativeText != null) {
                negativeButton.setText(negativeText);
            }
            // Tints by mutating the background drawable, which must be a GradientDrawable;
            // Color.parseColor turns "#ffc200" into an opaque ARGB int and throws on a malformed
            // string.
            if (rateBuilder.positiveBtnColor != null) {
                ((GradientDrawable) positiveButton.getBackground()).setColor(Color.parseColor(rateBuilder.positiveBtnColor));
            }
            if (rateBuilder.negativeBtnColor != null) {
                ((GradientDrawable) negativeButton.getBackground()).setColor(Color.parseColor(rateBuilder.negativeBtnColor));
            }
            // With a positive listener set, as here, PositiveClickListener is chosen;
            // PositiveDismissListener is used only when none is set.
            positiveButton.setOnClickListener(rateBuilder.positiveListener != null
                    ? new PositiveClickListener(rateBuilder, dialog)
                    : new PositiveDismissListener(rateBuilder, dialog));
            // The negative button shows only when a negative listener exists, so a builder without
            // one gets a single-button dialog.
            if (rateBuilder.negativeListener != null) {
                negativeButton.setVisibility(View.VISIBLE);
                negativeButton.setOnClickListener(new NegativeClickListener(rateBuilder, dialog));
            }
            dialog.show();
        } else {
            // ExitHandler.onExit runs first, then finish closes this screen and finishAffinity
            // closes the activities below it in the task that share its affinity.
            ExitHandler.onExit();
            finish();
            finishAffinity();
        }
    }

    @Override
    public void onClick(final View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.ivApply:
                // Apply does nothing to the themes until the keyboard is both enabled and chosen
                // as input method; otherwise it opens SetKeyboardActivity, and the list is still
                // saved unchanged afterwards.
                if (!KeyboardPrefs.isKeyboardEnabled(this) || !KeyboardPrefs.isKeyboardSelected(this)) {
                    startActivity(new Intent(MainActivity.this, SetKeyboardActivity.class));
                } else if (keyboards.get(viewPager.getCurrentItem()).selected) {
                    keyboards.get(viewPager.getCurrentItem()).selected = false;
                    applyButton.setImageDrawable(context.getResources().getDrawable(R.drawable.btn_disable));

                    // loadSettings first normalises and writes back the stored values; the
                    // assignments below then overwrite them with defaults, so the defaults win.
                    loadSettings();
                    // These defaults mirror the fallbacks in loadSettings, for example selectView
                    // 2, keyRadius "18", keyStroke "2", keyOpacity "255" and fontColor "#FFFFFF".
                    KeyboardPrefs.selectWallpaper = 0;
                    KeyboardPrefs.selectTextWallpaper = 0;
                    KeyboardPrefs.keyboardBgImage = R.drawable.theme_color1;
                    KeyboardPrefs.selectColor = 0;
                    KeyboardPrefs.selectView = 2;
                    KeyboardPrefs.colorMode = "no";
                    KeyboardPrefs.keyboardColorCode = 0;
                    KeyboardPrefs.keyboardBitmapBack = null;
                    KeyboardPrefs.fontColor = "#FFFFFF";
                    KeyboardPrefs.keyBgColor = getResources().getColor(R.color.eight);
                    KeyboardPrefs.keyRadius = "18";
                    KeyboardPrefs.keyStroke = "2";
                    KeyboardPrefs.keyOpacity = "255";
                    KeyboardPrefs.fontName = "";
                    KeyboardPrefs.soundStatus = "off";
                    KeyboardPrefs.soundName = 0;
                    // Rows, layout, size and padding are set in memory only; none of them is among
                    // the keys written below.
                    KeyboardPrefs.keyboardRows = 7;
                    KeyboardPrefs.keyboardLayout = 1;
                    KeyboardPrefs.keyboardSize = 0;
                    KeyboardPrefs.keyboardPadding = 0;

                    // Key names here must match the ones loadSettings reads, including the
                    // lower-case forms such as "selectwallpaper" and "keyboardbitmapback".
                    KeyboardPrefs.putString("isColor", KeyboardPrefs.colorMode);
                    KeyboardPrefs.putInt("keyboardColorCode", KeyboardPrefs.keyboardColorCode);
                    KeyboardPrefs.putInt("keyboardBgImage", KeyboardPrefs.keyboardBgImage);
                    KeyboardPrefs.putInt("keyBgColor", KeyboardPrefs.keyBgColor);
                    KeyboardPrefs.putString("keyRadius", KeyboardPrefs.keyRadius);
                    KeyboardPrefs.putString("keyStroke", KeyboardPrefs.keyStroke);
                    KeyboardPrefs.putString("keyOpacity", KeyboardPrefs.keyOpacity);
                    KeyboardPrefs.putString("fontColor", KeyboardPrefs.fontColor);
                    KeyboardPrefs.putString("fontName", KeyboardPrefs.fontName);
                    KeyboardPrefs.putString("soundStatus", KeyboardPrefs.soundStatus);
                    KeyboardPrefs.putInt("soundName", KeyboardPrefs.soundName);
                    KeyboardPrefs.putInt("selectwallpaper", KeyboardPrefs.selectWallpaper);
                    KeyboardPrefs.putInt("selecttextwallpaper", KeyboardPrefs.selectTextWallpaper);
                    KeyboardPrefs.putInt("selectcolor", KeyboardPrefs.selectColor);
                    KeyboardPrefs.putInt("selectview", KeyboardPrefs.selectView);
                    KeyboardPrefs.putString("keyboardbitmapback", KeyboardPrefs.keyboardBitmapBack);

                } else {
                    // Selection is exclusive: afterwards only the current page's item has selected
                    // set, and every other item is cleared.
                    for (int i = 0; i < keyboards.size(); i++) {
                        if (i == viewPager.getCurrentItem()) {
                            keyboards.get(i).selected = true;
                        } else {
                            keyboards.get(i).selected = false;
                        }
                    }
                    applyButton.setImageDrawable(context.getResources().getDrawable(R.drawable.btn_apply));

                    // Copies all sixteen settings of the current page's KeyboardItem into the same
                    // keys the reset branch writes; for example colorCode goes to
                    // "keyboardColorCode".
                    KeyboardPrefs.putString("isColor", keyboards.get(viewPager.getCurrentItem()).colorMode);
                    KeyboardPrefs.putInt("keyboardColorCode", keyboards.get(viewPager.getCurrentItem()).colorCode);
                    KeyboardPrefs.putInt("keyboardBgImage", keyboards.get(viewPager.getCurrentItem()).bgImage);
                    KeyboardPrefs.putInt("keyBgColor", keyboards.get(viewPager.getCurrentItem()).keyBgColor);
                    KeyboardPrefs.putString("keyRadius", keyboards.get(viewPager.getCurrentItem()).keyRadius);
                    KeyboardPrefs.putString("keyStroke", keyboards.get(viewPager.getCurrentItem()).keyStroke);
                    KeyboardPrefs.putString("keyOpacity", keyboards.get(viewPager.getCurrentItem()).keyOpacity);
                    KeyboardPrefs.putString("fontColor", keyboards.get(viewPager.getCurrentItem()).fontColor);
                    KeyboardPrefs.putString("fontName", keyboards.get(viewPager.getCurrentItem()).fontName);
                    KeyboardPrefs.putString("soundStatus", keyboards.get(viewPager.getCurrentItem()).soundStatus);
                    KeyboardPrefs.putInt("soundName", keyboards.get(viewPager.getCurrentItem()).soundName);
                    KeyboardPrefs.putInt("selectwallpaper", keyboards.get(viewPager.getCurrentItem()).selectWallpaper);
                    KeyboardPrefs.putInt("selecttextwallpaper", keyboards.get(viewPager.getCurrentItem()).selectTextWallpaper);
                    KeyboardPrefs.putInt("selectcolor", keyboards.get(viewPager.getCurrentItem()).selectColor);
                    KeyboardPrefs.putInt("selectview", keyboards.get(viewPager.getCurrentItem()).selectView);
                    KeyboardPrefs.putString("keyboardbitmapback", keyboards.get(viewPager.getCurrentItem()).bitmapBack);


                }
                // Persists the list with its updated selected flags. It runs on all three Apply
                // paths, including the one that only opened SetKeyboardActivity.
                KeyboardPrefs.saveKeyboards(context, keyboards);
                return;
            // Saves normalised settings, opens the editor in create mode ("isEdit" false) and
            // clears any stored draft. finish removes this screen, so its list is reloaded in
            // onCreate when it is opened again.
            case R.id.ivCreateKeyboard:
                loadSettings();

                intent = new Intent(context, CreateKeyboardActivity.class);
                intent.putExtra("isEdit", false);
                startActivity(intent);
                KeyboardPrefs.clearDraft();
                finish();
                return;
            // Deletion waits for a Yes in a cancelable confirmation dialog; No or cancelling
            // leaves the list untouched.
            case R.id.ivDelete:
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("Do you want to delete your custom keyboard ?");
                builder.setCancelable(true);
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Deleting the applied keyboard also resets every setting to its defaults,
                        // because the theme it pointed to is gone.
                        if (keyboards.get(viewPager.getCurrentItem()).selected) {
                            applyButton.setImageDrawable(context.getResources().getDrawable(R.drawable.btn_disable));

                            if (keyboards.size() != 0) {
                                // Removes the current page's item and saves the list. A new
                                // adapter is attached instead of only notifying the old one, so
                                // the pager rebuilds every page from the shorter list; deleting
                                // page 1 of 3 leaves pages 0 and 1.
                                keyboards.remove(viewPager.getCurrentItem());
                                KeyboardPrefs.saveKeyboards(context, keyboards);
                                pagerAdapter = new KeyboardPagerAdapter(context, keyboards);
                                viewPager.setAdapter(pagerAdapter);
                                pagerAdapter.notifyDataSetChanged();
                            }

                            // The data area stays visible while any keyboard remains and is hidden
                            // once the list is empty.
                            if (keyboards.size() != 0) {
                                keyboardDataLayout.setVisibility(View.VISIBLE);
                                createKeyboardButton.setVisibility(View.VISIBLE);
                            } else {
                                keyboardDataLayout.setVisibility(View.GONE);
                            }


                            // Same defaults as the Apply toggle-off path; selectview and
                            // keyboardbitmapback are written after this branch, together with the
                            // other path that reaches the end.
                            KeyboardPrefs.selectWallpaper = 0;
                            KeyboardPrefs.selectTextWallpaper = 0;
                            KeyboardPrefs.keyboardBgImage = R.drawable.theme_color1;
                            KeyboardPrefs.selectColor = 0;
                            KeyboardPrefs.selectView = 2;
                            KeyboardPrefs.colorMode = "no";
                            KeyboardPrefs.keyboardColorCode = 0;
                            KeyboardPrefs.keyboardBitmapBack = null;
                            KeyboardPrefs.fontColor = "#FFFFFF";
                            KeyboardPrefs.keyBgColor = getResources().getColor(R.color.eight);
                            KeyboardPrefs.keyRadius = "18";
                            KeyboardPrefs.keyStroke = "2";
                            KeyboardPrefs.keyOpacity = "255";
                            KeyboardPrefs.fontName = "";
                            KeyboardPrefs.soundStatus = "off";
                            KeyboardPrefs.soundName = 0;
                            KeyboardPrefs.keyboardRows = 7;
                            KeyboardPrefs.keyboardLayout = 1;
                            KeyboardPrefs.keyboardSize = 0;
                            KeyboardPrefs.keyboardPadding = 0;

                            KeyboardPrefs.putString("isColor", KeyboardPrefs.colorMode);
                            KeyboardPrefs.putInt("keyboardColorCode", KeyboardPrefs.keyboardColorCode);
                            KeyboardPrefs.putInt("keyboardBgImage", KeyboardPrefs.keyboardBgImage);
                            KeyboardPrefs.putInt("keyBgColor", KeyboardPrefs.keyBgColor);
                            KeyboardPrefs.putString("keyRadius", KeyboardPrefs.keyRadius);
                            KeyboardPrefs.putString("keyStroke", KeyboardPrefs.keyStroke);
                            KeyboardPrefs.putString("keyOpacity", KeyboardPrefs.keyOpacity);
                            KeyboardPrefs.putString("fontColor", KeyboardPrefs.fontColor);
                            KeyboardPrefs.putString("fontName", KeyboardPrefs.fontName);
                            KeyboardPrefs.putString("soundStatus", KeyboardPrefs.soundStatus);
                            KeyboardPrefs.putInt("soundName", KeyboardPrefs.soundName);
                            KeyboardPrefs.putInt("selectwallpaper", KeyboardPrefs.selectWallpaper);
                            KeyboardPrefs.putInt("selecttextwallpaper", KeyboardPrefs.selectTextWallpaper);
                            KeyboardPrefs.putInt("selectcolor", KeyboardPrefs.selectColor);

                        } else {
                            // Deleting a keyboard that is not applied leaves the stored settings
                            // alone unless the list becomes empty.
                            if (keyboards.size() != 0) {
                                keyboards.remove(viewPager.getCurrentItem());
                                KeyboardPrefs.saveKeyboards(context, keyboards);
                                pagerAdapter = new KeyboardPagerAdapter(context, keyboards);
                                viewPager.setAdapter(pagerAdapter);
                                pagerAdapter.notifyDataSetChanged();
                            }

                            // With items left, the indicator is rebound to the new adapter and the
                            // method returns, skipping the reset and the two writes at the end.
                            if (keyboards.size() != 0) {
                                keyboardDataLayout.setVisibility(View.VISIBLE);
                                createKeyboardButton.setVisibility(View.VISIBLE);
                                indicator.setViewPager(viewPager);
                                return;
                            }
                            // The last keyboard is gone, so the area is hidden and settings fall
                            // back to defaults, as in the selected branch.
                            keyboardDataLayout.setVisibility(View.GONE);

                            KeyboardPrefs.selectWallpaper = 0;
                            KeyboardPrefs.selectTextWallpaper = 0;
                            KeyboardPrefs.keyboardBgImage = R.drawable.theme_color1;
                            KeyboardPrefs.selectColor = 0;
                            KeyboardPrefs.selectView = 2;
                            KeyboardPrefs.colorMode = "no";
                            KeyboardPrefs.keyboardColorCode = 0;
                            KeyboardPrefs.keyboardBitmapBack = null;
                            KeyboardPrefs.fontColor = "#FFFFFF";
                            KeyboardPrefs.keyBgColor = getResources().getColor(R.color.eight);
                            KeyboardPrefs.keyRadius = "18";
                            KeyboardPrefs.keyStroke = "2";
                            KeyboardPrefs.keyOpacity = "255";
                            KeyboardPrefs.fontName = "";
                            KeyboardPrefs.soundStatus = "off";
                            KeyboardPrefs.soundName = 0;
                            KeyboardPrefs.keyboardRows = 7;
                            KeyboardPrefs.keyboardLayout = 1;
                            KeyboardPrefs.keyboardSize = 0;
                            KeyboardPrefs.keyboardPadding = 0;

                            KeyboardPrefs.putString("isColor", KeyboardPrefs.colorMode);
                            KeyboardPrefs.putInt("keyboardColorCode", KeyboardPrefs.keyboardColorCode);
                            KeyboardPrefs.putInt("keyboardBgImage", KeyboardPrefs.keyboardBgImage);
                            KeyboardPrefs.putInt("keyBgColor", KeyboardPrefs.keyBgColor);
                            KeyboardPrefs.putString("keyRadius", KeyboardPrefs.keyRadius);
                            KeyboardPrefs.putString("keyStroke", KeyboardPrefs.keyStroke);
                            KeyboardPrefs.putString("keyOpacity", KeyboardPrefs.keyOpacity);
                            KeyboardPrefs.putString("fontColor", KeyboardPrefs.fontColor);
                            KeyboardPrefs.putString("fontName", KeyboardPrefs.fontName);
                            KeyboardPrefs.putString("soundStatus", KeyboardPrefs.soundStatus);
                            KeyboardPrefs.putInt("soundName", KeyboardPrefs.soundName);
                            KeyboardPrefs.putInt("selectwallpaper", KeyboardPrefs.selectWallpaper);
                            KeyboardPrefs.putInt("selecttextwallpaper", KeyboardPrefs.selectTextWallpaper);
                            KeyboardPrefs.putInt("selectcolor", KeyboardPrefs.selectColor);
                        }

                        // Reached by the selected branch and by the emptied-list path; these two
                        // writes complete the reset, and the indicator is rebound to the pager's
                        // new adapter.
                        KeyboardPrefs.putInt("selectview", KeyboardPrefs.selectView);
                        KeyboardPrefs.putString("keyboardbitmapback", KeyboardPrefs.keyboardBitmapBack);
                        indicator.setViewPager(viewPager);
                    }
                });
                builder.create().show();
                return;
            // Package and settings only build the intent; the shared startActivity after the
            // switch launches it.
            case R.id.linPackage:
                intent = new Intent(this, PackageActivity.class);
                break;
            case R.id.linearSettings:
                intent = new Intent(this, SettingsActivity.class);
                break;
            // Shares plain text made of a store listing address built from getPackageName() plus
            // two newlines, with the app name as subject, through a chooser.
            case R.id.linearShare:
                try {
                    intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    String shareBody = "https://play.google.com/store/apps/details?id=" + getPackageName() + "\n" + "\n";
                    intent.putExtra(Intent.EXTRA_SUBJECT, getResources()
                            .getString(R.string.app_name));
                    intent.putExtra(Intent.EXTRA_TEXT, shareBody);
                    startActivity(Intent.createChooser(intent,
                            "choose one"));
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            // Ids not listed return without starting anything.
            default:
                return;
        }
        // intent is set on both paths that reach here, package and settings.
        startActivity(intent);
    }

    /**
     * Order matters: views are looked up only after setContentView, and the keyboard list is
     * loaded before the pager, indicator and Apply image are configured.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Replaces the main thread's StrictMode policy with one that permits every operation, so
        // disk or network work on this thread is not flagged.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // Colouring the status bar needs API 21 or later, the system bar drawing flag set and the
        // translucent status flag cleared.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.dark_gray));
        }

        FirebaseCrash.a().c("Activity created");

        Log.println(Log.ERROR, "tag", "Message");
        FirebaseCrash.a().c("Message");

        // context and instance are set before any listener that reads them is created.
        context = this;
        instance = this;
        setContentView(R.layout.activity_main);
        // Requests an interstitial right away, using the fixed unit id given to setAdUnitId.
        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.setAdUnitId("ca-app-pub-3940256099942544/1033173712");
        this.interstitialAd.loadAd(new AdRequest.Builder().build());

        createKeyboardButton = findViewById(R.id.ivCreateKeyboard);
        viewPager = findViewById(R.id.viewPager);
        // Draws the drawable_bg resource in the margin between pager pages.
        viewPager.setPageMarginDrawable(R.drawable.drawable_bg);
        deleteButton = findViewById(R.id.ivDelete);
        keyboardDataLayout = findViewById(R.id.linKeyboardData);
        applyButton = findViewById(R.id.ivApply);
        packageLayout = findViewById(R.id.linPackage);
        settingsLayout = findViewById(R.id.linearSettings);
        shareLayout = findViewById(R.id.linearShare);
        // A launch with an "isLanguage" extra first shows a language picker that cannot be
        // cancelled by tapping outside it.
        if (!(getIntent().getExtras() == null || getIntent().getExtras().get("isLanguage") == null)) {
            // Starts from the stored "selectlanguage" index, 0 by default. The one-element array
            // is shared by the choice and confirm listeners, so a tap on a row is visible to OK.
            final int[] selection = new int[]{KeyboardPrefs.getInt(getApplicationContext(), "selectlanguage", 0)};
            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
            alertBuilder.setTitle("Select Language");
            alertBuilder.setCancelable(false);
            String[] items = getResources().getStringArray(R.array.switchLangArr);
            alertBuilder.setSingleChoiceItems(items, selection[0], new LanguageChoiceListener(this, selection));

            alertBuilder.setPositiveButton("OK", new LanguageConfirmListener(this, selection));

            // CANCEL uses an exit listener rather than just closing the dialog.
            alertBuilder.setNegativeButton("CANCEL", new ExitOnDismissListener(this));

            // Create the alert dialog
            AlertDialog dialog = alertBuilder.create();

            // Display the alert dialog on interface
            dialog.show();
        }
        // Constructed only for what its constructor does; the reference is not kept.
        new ForegroundAppChecker(getApplicationContext());

        // The helper is connected before its setup listener and debug flag are set.
        billingHelper = new BillingHelper(this, "YOUR_BASE64_ENCODED_PUBLIC_KEY");

        billingHelper.connect();
        billingHelper.enableDebugLog = true;
        BillingSetupListener setupFinishedListener = new BillingSetupListener(this);

        billingHelper.setSetupListener(setupFinishedListener);

        // All six views route to onClick, which tells them apart by id.
        createKeyboardButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        applyButton.setOnClickListener(this);
        packageLayout.setOnClickListener(this);
        settingsLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);

        // A null result is handled like an empty list, but a fresh list is assigned so later add
        // and remove calls have a list to act on.
        this.keyboards = KeyboardPrefs.loadKeyboards(context);
        if (this.keyboards == null) {
            this.keyboards = new ArrayList<>();
            keyboardDataLayout.setVisibility(View.GONE);
        } else if (this.keyboards.size() != 0) {

            // Writes eleven settings for each selected item; wallpaper, colour selection, view and
            // bitmap keys are not written here. If several items are flagged, the last one's
            // values remain.
            for (int i = 0; i < keyboards.size(); i++) {
                if (keyboards.get(i).selected) {
                    KeyboardPrefs.putString("isColor", keyboards.get(i).colorMode);
                    KeyboardPrefs.putInt("keyboardColorCode", keyboards.get(i).colorCode);
                    KeyboardPrefs.putInt("keyboardBgImage", keyboards.get(i).bgImage);
                    KeyboardPrefs.putInt("keyBgColor", keyboards.get(i).keyBgColor);
                    KeyboardPrefs.putString("keyRadius", keyboards.get(i).keyRadius);
                    KeyboardPrefs.putString("keyStroke", keyboards.get(i).keyStroke);
                    KeyboardPrefs.putString("keyOpacity", keyboards.get(i).keyOpacity);
                    KeyboardPrefs.putString("fontColor", keyboards.get(i).fontColor);
                    KeyboardPrefs.putString("fontName", keyboards.get(i).fontName);
                    KeyboardPrefs.putString("soundStatus", keyboards.get(i).soundStatus);
                    KeyboardPrefs.putInt("soundName", keyboards.get(i).soundName);
                }
            }

            // The indicator is looked up only on this branch, when at least one keyboard exists.
            pagerAdapter = new KeyboardPagerAdapter(context, this.keyboards);
            indicator = findViewById(R.id.indicator);

            viewPager.setAdapter(pagerAdapter);
            // The editor's Save opens this screen on the keyboard it saved.
            viewPager.setCurrentItem(getIntent().getIntExtra("position", 0));

            indicator.setViewPager(viewPager);


            keyboardDataLayout.setVisibility(View.VISIBLE);
            createKeyboardButton.setVisibility(View.VISIBLE);

            // A single keyboard is selected automatically and all sixteen of its settings are
            // written. The new flag is not saved back to the list here.
            if (this.keyboards.size() == 1) {
                this.keyboards.get(0).selected = true;
                applyButton.setImageDrawable(getResources().getDrawable(R.drawable.btn_apply));

                KeyboardPrefs.putString("isColor", keyboards.get(viewPager.getCurrentItem()).colorMode);
                KeyboardPrefs.putInt("keyboardColorCode", keyboards.get(viewPager.getCurrentItem()).colorCode);
                KeyboardPrefs.putInt("keyboardBgImage", keyboards.get(viewPager.getCurrentItem()).bgImage);
                KeyboardPrefs.putInt("keyBgColor", keyboards.get(viewPager.getCurrentItem()).keyBgColor);
                KeyboardPrefs.putString("keyRadius", keyboards.get(viewPager.getCurrentItem()).keyRadius);
                KeyboardPrefs.putString("keyStroke", keyboards.get(viewPager.getCurrentItem()).keyStroke);
                KeyboardPrefs.putString("keyOpacity", keyboards.get(viewPager.getCurrentItem()).keyOpacity);
                KeyboardPrefs.putString("fontColor", keyboards.get(viewPager.getCurrentItem()).fontColor);
                KeyboardPrefs.putString("fontName", keyboards.get(viewPager.getCurrentItem()).fontName);
                KeyboardPrefs.putString("soundStatus", keyboards.get(viewPager.getCurrentItem()).soundStatus);
                KeyboardPrefs.putInt("soundName", keyboards.get(viewPager.getCurrentItem()).soundName);
                KeyboardPrefs.putInt("selectwallpaper", keyboards.get(viewPager.getCurrentItem()).selectWallpaper);
                KeyboardPrefs.putInt("selecttextwallpaper", keyboards.get(viewPager.getCurrentItem()).selectTextWallpaper);
                KeyboardPrefs.putInt("selectcolor", keyboards.get(viewPager.getCurrentItem()).selectColor);
                KeyboardPrefs.putInt("selectview", keyboards.get(viewPager.getCurrentItem()).selectView);
                KeyboardPrefs.putString("keyboardbitmapback", keyboards.get(viewPager.getCurrentItem()).bitmapBack);


            } else {
                // With two or more keyboards Apply starts in its disabled image, even if one of
                // them is already selected.
                applyButton.setImageDrawable(getResources().getDrawable(R.drawable.btn_disable));
            }
        } else {
            // An empty stored list hides the data area, the same as a null result.
            keyboardDataLayout.setVisibility(View.GONE);
        }


        // The page listener is attached after the adapter, and it is attached even when the list
        // is empty.
        viewPager.setOnPageChangeListener(new PageChangeListener(this));
        // The banner loads unless "isAdLock" has been stored as false; a missing key counts as
        // true.
        if (KeyboardPrefs.getBoolean(context, "isAdLock", true)) {
            this.adView = findViewById(R.id.ads);

            AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
            adRequestBuilder.addTestDevice("YOUR_TEST_DEVICE_ID");
            AdRequest adRequest = adRequestBuilder.build();
            this.adView.loadAd(adRequest);
            this.adView.setAdListener(new MainBannerListener(this));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Rebuilds the KeyboardPrefs static fields from stored values, using a default whenever a
     * string reads back null or an int reads back 0, then writes every field back so memory and
     * storage agree.
     */
    public void loadSettings() {
        // The null branch runs only if getString returns null despite the "" default; otherwise
        // the stored string is re-read with "no" as the fallback.
        if (KeyboardPrefs.getString(getApplicationContext(), "isColor", "") == null) {
            KeyboardPrefs.colorMode = "no";
        } else {
            KeyboardPrefs.colorMode = KeyboardPrefs.getString(getApplicationContext(), "isColor", "no");
        }
        // Zero means unset and becomes the resource id R.color.one, not a resolved colour. A
        // stored value of 0 yields R.color.one, and any other value is kept as stored.
        KeyboardPrefs.keyboardColorCode = KeyboardPrefs.getInt(getApplicationContext(), "keyboardColorCode", 0) == 0 ? R.color.one : KeyboardPrefs.getInt(getApplicationContext(), "keyboardColorCode", 0);
        KeyboardPrefs.keyboardBgImage = KeyboardPrefs.getInt(getApplicationContext(), "keyboardBgImage", 0) == 0 ? R.drawable.theme_color1 : KeyboardPrefs.getInt(getApplicationContext(), "keyboardBgImage", 0);
        // Unlike keyboardColorCode, the keyBgColor fallback is resolved through getColor into an
        // ARGB value.
        KeyboardPrefs.keyBgColor = KeyboardPrefs.getInt(getApplicationContext(), "keyBgColor", 0) == 0 ? getResources().getColor(R.color.eight) : KeyboardPrefs.getInt(getApplicationContext(), "keyBgColor", 0);
        if (KeyboardPrefs.getString(getApplicationContext(), "keyRadius", "") == null) {
            KeyboardPrefs.keyRadius = "18";
        } else {
            KeyboardPrefs.keyRadius = KeyboardPrefs.getString(getApplicationContext(), "keyRadius", "18");
        }
        if (KeyboardPrefs.getString(getApplicationContext(), "keyStroke", "") == null) {
            KeyboardPrefs.keyStroke = "2";
        } else {
            KeyboardPrefs.keyStroke = KeyboardPrefs.getString(getApplicationContext(), "keyStroke", "2");
        }
        KeyboardPrefs.keyOpacity = KeyboardPrefs.getString(getApplicationContext(), "keyOpacity", "") == null ? "255" : KeyboardPrefs.getString(getApplicationContext(), "keyOpacity", "255");
        KeyboardPrefs.fontColor = KeyboardPrefs.getString(getApplicationContext(), "fontColor", "") == null ? "#FFFFFF" : KeyboardPrefs.getString(getApplicationContext(), "fontColor", "#FFFFFF");
        // Roboto_Regular.ttf is used only on the null path; a missing key re-read with the ""
        // default gives an empty font name.
        KeyboardPrefs.fontName = KeyboardPrefs.getString(getApplicationContext(), "fontName", "") == null ? "Roboto_Regular.ttf" : KeyboardPrefs.getString(getApplicationContext(), "fontName", "");
        KeyboardPrefs.soundStatus = KeyboardPrefs.getString(getApplicationContext(), "soundStatus", "") == null ? "off" : KeyboardPrefs.getString(getApplicationContext(), "soundStatus", "off");
        // Zero means no sound and stays zero; any other stored id is kept as it is.
        if (KeyboardPrefs.getInt(getApplicationContext(), "soundName", 0) == 0) {
            KeyboardPrefs.soundName = 0;
        } else {
            KeyboardPrefs.soundName = KeyboardPrefs.getInt(getApplicationContext(), "soundName", R.raw.balloon_snap);
        }
        if (KeyboardPrefs.getInt(getApplicationContext(), "selectwallpaper", 0) == 0) {
            KeyboardPrefs.selectWallpaper = 0;
        } else {
            KeyboardPrefs.selectWallpaper = KeyboardPrefs.getInt(getApplicationContext(), "selectwallpaper", 0);
        }
        if (KeyboardPrefs.getInt(getApplicationContext(), "selecttextwallpaper", 0) == 0) {
            KeyboardPrefs.selectTextWallpaper = 0;
        } else {
            KeyboardPrefs.selectTextWallpaper = KeyboardPrefs.getInt(getApplicationContext(), "selecttextwallpaper", 0);
        }
        if (KeyboardPrefs.getInt(getApplicationContext(), "selectcolor", 0) == 0) {
            KeyboardPrefs.selectColor = 0;
        } else {
            KeyboardPrefs.selectColor = KeyboardPrefs.getInt(getApplicationContext(), "selectcolor", 0);
        }
        // A stored 0 becomes view 2, the same value the reset paths use.
        KeyboardPrefs.selectView = KeyboardPrefs.getInt(getApplicationContext(), "selectview", 0) == 0 ? 2 : KeyboardPrefs.getInt(getApplicationContext(), "selectview", 0);
        // A missing bitmap key keeps keyboardBitmapBack null, and that null is written back
        // further down.
        if (KeyboardPrefs.getString(getApplicationContext(), "keyboardbitmapback", null) == null) {
            KeyboardPrefs.keyboardBitmapBack = null;
        } else {
            KeyboardPrefs.keyboardBitmapBack = KeyboardPrefs.getString(getApplicationContext(), "keyboardbitmapback", null);
        }

        // Rows and layout exist only in memory; a 0 means unset and becomes 7 rows and layout 1.
        if (KeyboardPrefs.keyboardRows == 0) {
            KeyboardPrefs.keyboardRows = 7;
        }
        if (KeyboardPrefs.keyboardLayout == 0) {
            KeyboardPrefs.keyboardLayout = 1;
        }
        if (KeyboardPrefs.keyboardSize == 0) {
            KeyboardPrefs.keyboardSize = 0;
        }
        if (KeyboardPrefs.keyboardPadding == 0) {
            KeyboardPrefs.keyboardPadding = 0;
        }

        // Writing back means the values seen by later reads already carry the defaults chosen
        // above; the Apply and Create paths call this before overriding or leaving the screen.
        KeyboardPrefs.putString("isColor", KeyboardPrefs.colorMode);
        KeyboardPrefs.putInt("keyboardColorCode", KeyboardPrefs.keyboardColorCode);
        KeyboardPrefs.putInt("keyboardBgImage", KeyboardPrefs.keyboardBgImage);
        KeyboardPrefs.putInt("keyBgColor", KeyboardPrefs.keyBgColor);
        KeyboardPrefs.putString("keyRadius", KeyboardPrefs.keyRadius);
        KeyboardPrefs.putString("keyStroke", KeyboardPrefs.keyStroke);
        KeyboardPrefs.putString("keyOpacity", KeyboardPrefs.keyOpacity);
        KeyboardPrefs.putString("fontColor", KeyboardPrefs.fontColor);
        KeyboardPrefs.putString("fontName", KeyboardPrefs.fontName);
        KeyboardPrefs.putString("soundStatus", KeyboardPrefs.soundStatus);
        KeyboardPrefs.putInt("soundName", KeyboardPrefs.soundName);
        KeyboardPrefs.putInt("selectwallpaper", KeyboardPrefs.selectWallpaper);
        KeyboardPrefs.putInt("selecttextwallpaper", KeyboardPrefs.selectTextWallpaper);
        KeyboardPrefs.putInt("selectcolor", KeyboardPrefs.selectColor);
        KeyboardPrefs.putInt("selectview", KeyboardPrefs.selectView);
        KeyboardPrefs.putString("keyboardbitmapback", KeyboardPrefs.keyboardBitmapBack);
    }


}
