/*
 * Second intro page: its skip button clears the first-launch flag, then checks camera and storage
 * permissions before moving on. An IntroPermissionCallback is stored on the page first; when
 * nothing is missing it is called at once and performs the navigation, otherwise only the missing
 * permissions are requested with request code 200.
 */
package app.intro;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

import app.settings.KeyboardPrefs;

import com.utapy.emoji.photo.keyboard.R;

public class IntroPageTwoFragment extends o.a.a.a.b
{
    public View contentView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_intro_2, container, false);


        contentView.findViewById(R.id.tvSkip).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                KeyboardPrefs.putBoolean("isFirstTimeAppOpen", false);
                IntroPageTwoFragment page = IntroPageTwoFragment.this;
                String[] permissions = {"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.READ_EXTERNAL_STORAGE"};
                // The permission list and callback are stored on the page before the check, so the
                // no-missing branch below can call W immediately.
                page.X = permissions;
                page.W = new IntroPermissionCallback(page);

                // collect the permissions that are not granted yet
                ArrayList<String> missing = new ArrayList<>();
                // Example on API 23 or higher: camera granted and both storage permissions denied
                // gives a two-entry request.
                for (int i = 0; i < permissions.length; i++)
                {
                    // Below API 23 nothing counts as missing.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(page.getActivity(), permissions[i]) != PackageManager.PERMISSION_GRANTED)
                    {
                        missing.add(permissions[i]);
                    }
                }

                // Below API 23 the list stays empty, so the page always navigates straight away
                // there.
                if (missing.isEmpty())
                {
                    if (page.W != null)
                    {
                        page.W.a();
                    }
                }
                else
                {
                    // Only the denied permissions are requested, in their original order.
                    String[] request = missing.toArray(new String[missing.size()]);
                    page.requestPermissions(request, 200);
                }
            }
        });
        return contentView;
    }
}
