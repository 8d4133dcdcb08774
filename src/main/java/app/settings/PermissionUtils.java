/*
 * Checks and requests the camera and storage permissions for an Activity. Both methods walk
 * requiredPermissions in order and collect the ones not yet granted; hasAllPermissions reports
 * whether that list is empty, and requestPermissions asks only for those, so the result arrives
 * through the activity's permission callback with the given requestCode.
 */
package app.settings;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils
{

    /**
     * Public, non-final static array: changing it changes what both methods check and request.
     */
    public static String[] requiredPermissions =
            {
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            };

    public static boolean hasAllPermissions(Activity activity)
    {
        List<String> permissionsToCheck = new ArrayList<>();
        for (int i = 0; i < requiredPermissions.length; i++)
        {
            if (ContextCompat.checkSelfPermission(activity, requiredPermissions[i]) != PackageManager.PERMISSION_GRANTED)
            {
                permissionsToCheck.add(requiredPermissions[i]);
            }
        }
        // True only when every entry in requiredPermissions is granted; with an empty array it is
        // always true.
        if (permissionsToCheck.isEmpty())
        {
            return true;
        }
        return false;
    }


    public static void requestPermissions(Activity activity, int requestCode)
    {
        List<String> permissionsToCheck = new ArrayList<>();

        for (int i = 0; i < requiredPermissions.length; i++)
        {
            if (ContextCompat.checkSelfPermission(activity, requiredPermissions[i]) != PackageManager.PERMISSION_GRANTED)
            {
                permissionsToCheck.add(requiredPermissions[i]);
            }
        }
        // When everything is already granted no request is made, so that requestCode gets no
        // result callback from this call.
        if (!permissionsToCheck.isEmpty())
        {
            // Sized exactly to the denied list so toArray fills it and returns the same array.
            String permissionArray[] = new String[permissionsToCheck.size()];
            permissionArray = permissionsToCheck.toArray(permissionArray);
            ActivityCompat.requestPermissions(activity, permissionArray, requestCode);
        }
    }
}
