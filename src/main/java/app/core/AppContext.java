/*
 * Sets up the application-wide state when the process starts: it keeps itself and its application
 * context in static fields, then builds KeyboardPrefs so the static preference writers have a
 * file.
 */
package app.core;

import android.app.Application;
import android.content.Context;

import app.settings.KeyboardPrefs;

/**
 * The application: gives the keyboard's views a context to start activities from, and the
 * KeyboardPrefs writers their preferences.
 */
public class AppContext extends Application {
    /**
     * Null until onCreate runs; get() returns this field as it stands.
     */
    public static AppContext instance;
    public static Context applicationContext;

    public static AppContext get() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        applicationContext = getApplicationContext();
        // The constructor stores the shared preferences in KeyboardPrefs' static field, so static
        // writes work from the first screen on.
        new KeyboardPrefs(this);
    }
}
