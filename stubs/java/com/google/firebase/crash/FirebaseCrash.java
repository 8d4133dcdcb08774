package com.google.firebase.crash;

import android.util.Log;

/**
 * Stand-in for Firebase crash reporting (not served): a() gives the reporter, c(text) writes the
 * text to the Android log instead of sending it.
 */
public class FirebaseCrash {
    public static final FirebaseCrash instance = new FirebaseCrash();

    public static FirebaseCrash a() {
        return instance;
    }

    public void c(String text) {
        Log.e("FirebaseCrash", text);
    }
}
