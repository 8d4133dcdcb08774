/*
 * Navigation step run by the second intro page once its permissions need no request: opens the
 * main screen when the keyboard is enabled and selected, otherwise the setup screen, then finishes
 * the page's host activity.
 */
package app.intro;

import android.content.Intent;

import app.settings.KeyboardPrefs;

import com.dordenia.apps.myphotokeyboard.activity.MainActivity;
import com.dordenia.apps.myphotokeyboard.activity.SetKeyboardActivity;

public class IntroPermissionCallback implements o.a.a.a.c
{
    public final IntroPageTwoFragment page;
    public IntroPermissionCallback(IntroPageTwoFragment page)
    {
        this.page = page;
    }


    /**
     * Requires the page to still be attached, since every step goes through page.getActivity().
     */
    public void a()
    {
        //launch next activity
        if (KeyboardPrefs.isKeyboardEnabled(page.getActivity()) && KeyboardPrefs.isKeyboardSelected(page.getActivity()))
        {
            page.startActivity(new Intent(page.getActivity(), MainActivity.class));
        }
        else
        {
            page.startActivity(new Intent(page.getActivity(), SetKeyboardActivity.class));
        }

        page.getActivity().finish();
    }
}
