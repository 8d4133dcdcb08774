/*
 * Plain data object that Gson turns into the saved list's JSON. CreateKeyboardActivity.draft()
 * fills it from KeyboardPrefs' design fields, and its defaults match those fields' defaults.
 */
package app.model;

/**
 * One saved keyboard design, as kept in the saved list and shown by KeyboardPagerAdapter.
 */
public class KeyboardItem {
    public String colorMode = "no";
    public int colorCode;
    public int bgImage;
    public int keyBgColor;
    public String keyRadius = "18";
    public String keyStroke = "2";
    public String keyOpacity = "255";
    public String fontColor = "#FFFFFF";
    public String fontName = "";
    public String soundStatus = "off";
    public int soundName;
    public int selectWallpaper;
    public int selectTextWallpaper;
    public int selectColor;
    public int selectView = 2;
    public String bitmapBack;
    /**
     * Not taken from the draft; when the editor saves over a keyboard, it keeps the old entry's
     * flag.
     */
    public boolean selected;
}
