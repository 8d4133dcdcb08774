package app.intro;

import android.content.Intent;

import app.settings.KeyboardPrefs;

import com.dordenia.apps.myphotokeyboard.activity.MainActivity;
import com.dordenia.apps.myphotokeyboard.activity.SetKeyboardActivity;

/**
 * Routes out of the intro when no permission is missing, then finishes the host activity.
 */
public class IntroPermissionCallback implements o.a.a.a.c
{
    public final IntroPageTwoFragment page;
    public IntroPermissionCallback(IntroPageTwoFragment page)
    {
        this.page = page;
    }


    /**
     * Same routing as the skip and close buttons on the other intro pages.
     */
    public void a()
    {
        //launch next activity
        if (KeyboardPrefs.isKeyboardEnabled(page.f()) && KeyboardPrefs.isKeyboardSelected(page.f()))
        {
            page.e0(new Intent(page.f(), MainActivity.class));
        }
        else
        {
            page.e0(new Intent(page.f(), SetKeyboardActivity.class));
        }

        page.f().finish();
    }
}
