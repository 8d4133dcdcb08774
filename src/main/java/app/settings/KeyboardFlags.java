package app.settings;

/**
 * Flags that LatinKeyboardView reads while drawing a key label.
 */
public class KeyboardFlags {
    public static boolean enabled;
    public static boolean blocked;
}
