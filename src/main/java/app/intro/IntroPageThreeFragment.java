/*
 * Last intro page: its close button ends the intro the same way as the skip button on the first
 * page, clearing the first-launch flag, routing to the main screen when the keyboard is enabled
 * and selected or to the setup screen otherwise, then finishing the host activity.
 */
package app.intro;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.settings.KeyboardPrefs;

import com.dordenia.apps.myphotokeyboard.activity.MainActivity;
import com.dordenia.apps.myphotokeyboard.activity.SetKeyboardActivity;
import com.utapy.emoji.photo.keyboard.R;

public class IntroPageThreeFragment extends o.a.a.a.b
{
    public View contentView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_intro_3, container, false);


        contentView.findViewById(R.id.tvClose).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Cleared first so the intro is marked done whichever screen opens next.
                KeyboardPrefs.putBoolean("isFirstTimeAppOpen", false);
                // Enabled alone is not enough; selection is also required to skip setup.
                if (KeyboardPrefs.isKeyboardEnabled(getActivity()) && KeyboardPrefs.isKeyboardSelected(getActivity()))
                {
                    startActivity(new Intent(getActivity(), MainActivity.class));
                }
                else
                {
                    startActivity(new Intent(getActivity(), SetKeyboardActivity.class));
                }

                // Removes the intro activity so Back does not reopen it.
                getActivity().finish();
            }
        });
        return contentView;
    }
}
