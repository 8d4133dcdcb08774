/*
 * First intro page: inflates its layout and wires the skip button, which records that the first
 * launch is over and then opens the main screen if the keyboard is both enabled and selected, or
 * the keyboard setup screen otherwise. The host activity is finished afterwards so the intro is
 * not left on the back stack.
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

public class IntroPageOneFragment extends o.a.a.a.b
{
    public View contentView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_intro_1, container, false);

        contentView.findViewById(R.id.tvSkip).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Stored before navigating, so the flag is already false even if the next screen
                // fails to start.
                KeyboardPrefs.putBoolean("isFirstTimeAppOpen", false);
                // Both checks must pass; for example, a keyboard that is enabled but not selected
                // goes to SetKeyboardActivity.
                if (KeyboardPrefs.isKeyboardEnabled(getActivity()) && KeyboardPrefs.isKeyboardSelected(getActivity()))
                {
                    startActivity(new Intent(getActivity(), MainActivity.class));
                }
                else
                {
                    startActivity(new Intent(getActivity(), SetKeyboardActivity.class));
                }

                // Finishing the host means Back from the next screen does not return to the intro.
                getActivity().finish();
            }
        });

        return contentView;
    }
}
