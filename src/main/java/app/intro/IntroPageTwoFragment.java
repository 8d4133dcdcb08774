package app.intro;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import f.l.a.e_2;
import f.l.a.i_2;

import java.util.ArrayList;

import app.settings.KeyboardPrefs;

import com.utapy.emoji.photo.keyboard.R;

public class IntroPageTwoFragment extends o.a.a.a.b
{
    public View contentView;

    @Override
    public View D(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_intro_2, container, false);


        // Skip asks for camera and storage access first. Navigation runs through
        // IntroPermissionCallback only when nothing is missing.
        contentView.findViewById(R.id.tvSkip).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                f();
                KeyboardPrefs.putBoolean("isFirstTimeAppOpen", false);
                IntroPageTwoFragment page = IntroPageTwoFragment.this;
                String[] permissions = {"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.READ_EXTERNAL_STORAGE"};
                IntroPermissionCallback callback = new IntroPermissionCallback(page);
                // The permission array and the callback are stored on the page before checking,
                // and the empty branch reads the callback back from W.
                page.X = permissions;
                page.W = callback;

                // collect the permissions that are not granted yet
                ArrayList<String> missing = new ArrayList<>();
                // The bound 3 is the length of permissions, so adding a permission means changing
                // both.
                for (int i = 0; i < 3; i++)
                {
                    e_2 activity = page.f();
                    String permission = permissions[i];
                    // Below API 23 nothing counts as missing; 0 is the granted result.
                    if (Build.VERSION.SDK_INT >= 23 && f.h.e.a.a(activity, permission) != 0)
                    {
                        missing.add(permissions[i]);
                    }
                }

                if (missing.isEmpty())
                {
                    o.a.a.a.c pending = page.W;
                    if (pending != null)
                    {
                        ((IntroPermissionCallback) pending).a();
                    }
                }
                else
                {
                    String[] request = missing.toArray(new String[missing.size()]);
                    i_2 host = page.t;
                    // Requesting needs a host activity, so a detached page throws here.
                    if (host == null)
                    {
                        throw new IllegalStateException("Fragment " + page + " not attached to Activity");
                    }
                    e_2 activity = ((e_2.a) host).this$0;
                    e_2.m(200);
                    try
                    {
                        activity.l = true;
                        // The fragment's index plus one goes in the high 16 bits and 200 in the
                        // low bits. Index 0 gives (1 << 16) + 200 = 65736.
                        f.h.d.a.n(activity, request, (activity.l(page) + 1 << 16) + 200);
                    }
                    finally
                    {
                        // The finally block resets the flag even if the request throws.
                        activity.l = false;
                    }
                }
            }
        });
        return contentView;
    }
}
