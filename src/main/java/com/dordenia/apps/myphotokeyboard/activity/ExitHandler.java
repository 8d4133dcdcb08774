/*
 * Resets both of SoftKeyboard's static language flags to false, dropping any pending switch
 * request and the open-dialog mark.
 */
package com.dordenia.apps.myphotokeyboard.activity;

import com.dordenia.apps.myphotokeyboard.customkeyboard.SoftKeyboard;

/**
 * Leaving the language screen: the keyboard's language-switch flags are cleared.
 */
public class ExitHandler {
    public static void onExit() {
        SoftKeyboard.languageSwitchRequested = false;
        SoftKeyboard.languageDialogOpen = false;
    }
}
