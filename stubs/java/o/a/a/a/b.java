package o.a.a.a;

import android.content.pm.PackageManager;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for the intro fragment base (library not identified, so it keeps the called names):
 * a Fragment holding the permission array X and the callback W, which it calls back from the
 * permission result once every asked permission is granted. A denial leaves the page as it is.
 */
public class b extends Fragment {
    public String[] X;
    public c W;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (W == null || grantResults.length == 0) {
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        W.a();
    }
}
