package app.keyboard.listeners;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.inputmethod.InputMethodManager;

import com.dordenia.apps.myphotokeyboard.activity.SetKeyboardActivity;

import java.util.List;
import java.util.TimerTask;

/**
 * Timer task that finds a foreground package name and, when it is the system settings package,
 * checks whether this app's input method is enabled; if so, it brings keyboard setup back and stops.
 */
public class ForegroundAppChecker extends TimerTask {
    public ActivityManager activityManager;
    public Context context;

    public ForegroundAppChecker(Context context) {
        this.context = context;
        this.activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    }

    @Override
    public void run() {
        String packageName;

        try {
            List<ActivityManager.RunningTaskInfo> taskInfo = this.activityManager.getRunningTasks(1);

            if (!taskInfo.isEmpty()) {
                ComponentName componentInfo = taskInfo.get(0).topActivity;
                String topPackage = componentInfo.getPackageName();

                String ownPackage = this.context.getPackageName();
                if (topPackage.equals(ownPackage)) {

                }
            }

            // From API 21 the first running app process name is taken.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                packageName = this.activityManager.getRunningAppProcesses().get(0).processName;
            } else {
                packageName = this.activityManager.getRunningTasks(1).get(0).topActivity.getPackageName();
            }

        } catch (Exception ex) {
            try {
                packageName = this.activityManager.getRunningTasks(1).get(0).topActivity.getPackageName();
            } catch (Exception exp) {
                // If every lookup throws, the settings package is assumed, so the input method
                // check below still runs.
                packageName = "com.android.settings";
            }
        }
        boolean inputFlag = false;

        if (packageName.equals("com.android.settings")) {
            InputMethodManager inputMethodManager = (InputMethodManager) this.context.getSystemService(Context.INPUT_METHOD_SERVICE);
            String ownPackage = this.context.getPackageName();
            // Matches by substring of the list's string form, so any entry whose text contains
            // this package name counts as enabled.
            String enabledList = inputMethodManager.getEnabledInputMethodList().toString();

            if (enabledList.contains(ownPackage)) {
                inputFlag = true;
            }
        }
        // Enabled while the user was in Settings: setup comes back to the front and the checks
        // stop.
        if (inputFlag) {
            Intent intent = new Intent(this.context, SetKeyboardActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            this.context.startActivity(intent);
            cancel();
        }
    }
}
