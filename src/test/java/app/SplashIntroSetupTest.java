/*
 * Robolectric tests that drive the app's entry screens: the splash's routing, the three intro
 * pages, and the keyboard setup activity. TestSupport plays the system's part. setKeyboard sets
 * whether this keyboard is enabled and whether it is the default input method. nextStarted takes
 * the next activity intent the app started, and idle runs the work queued on the main looper. Each
 * test builds real activities, clicks their views, then checks which activity was started next and
 * whether the current one is finishing. Values stored through KeyboardPrefs, such as
 * isFirstTimeAppOpen, also steer where the splash goes.
 */
package app;

import static app.TestSupport.app;
import static app.TestSupport.idle;
import static app.TestSupport.idleUntil;
import static app.TestSupport.nextStarted;
import static app.TestSupport.setKeyboard;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import androidx.fragment.app.Fragment;

import com.dordenia.apps.myphotokeyboard.activity.IntroActivity;
import com.dordenia.apps.myphotokeyboard.activity.MainActivity;
import com.dordenia.apps.myphotokeyboard.activity.SetKeyboardActivity;
import com.dordenia.apps.myphotokeyboard.activity.SplashActivity;
import com.utapy.emoji.photo.keyboard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivityManager;

import java.util.Collections;

import app.intro.IntroPageTwoFragment;
import app.settings.KeyboardPrefs;

/** The splash's routing, the intro's three pages and keyboard setup. */
@RunWith(RobolectricTestRunner.class)
public class SplashIntroSetupTest {
    /**
     * Granted to the application in the all-granted case before the answer is delivered, so any
     * check of the real grant state the app makes afterwards agrees with the answer.
     */
    static final String[] PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Builds a splash, then runs up to 1000 rounds of a 10 ms sleep and a looper run, about 10 s
     * of wall time, until the splash has started an activity. Real time must pass as well as
     * looper work, which is why it sleeps between idles. If nothing is started in that time, next
     * stays null and next.getComponent() throws, which fails the test. The result is the started
     * activity's class name.
     */
    static String splashRoute() throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = null;
        for (int i = 0; i < 1000 && next == null; i++) {
            Thread.sleep(10);
            idle();
            next = nextStarted();
        }
        // Seeing the start is not enough: the splash must also be finishing, which is waited for
        // on its own for up to 5000 ms and then asserted.
        idleUntil(splash::isFinishing, 5000);
        assertTrue(splash.isFinishing());
        return next.getComponent().getClassName();
    }

    @Test
    public void laterRunsRouteBySetupState() throws Exception {
        // With the first run marked as past, only the keyboard state decides the route. Enabled
        // but not the default goes to SetKeyboardActivity; enabled and the default goes to
        // MainActivity.
        KeyboardPrefs.putBoolean("isFirstTimeAppOpen", false);
        setKeyboard(true, false);
        assertEquals(SetKeyboardActivity.class.getName(), splashRoute());
        // The first route's intent was already taken by nextStarted, so the second splash is read
        // from a fresh queue.
        setKeyboard(true, true);
        assertEquals(MainActivity.class.getName(), splashRoute());
    }

    @Test
    public void backDuringTheWaitOpensNothing() throws Exception {
        // Back is pressed and the splash is destroyed while it is still waiting. The 2500 ms real
        // sleep plus idle gives any pending routing the chance to run; the test passes only if
        // nothing was started.
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        controller.get().getOnBackPressedDispatcher().onBackPressed();
        controller.pause().stop().destroy();
        Thread.sleep(2500);
        idle();
        assertNull(nextStarted());
    }

    /**
     * Moves the intro's pager to index without animation and runs the looper so that page's
     * fragment is attached with a view. It then picks the fragment whose simple class name matches
     * that index. Fragments without a view are skipped. An index outside 0 to 2 throws
     * ArrayIndexOutOfBoundsException, and a missing page throws AssertionError.
     */
    static Fragment page(IntroActivity intro, int index) {
        intro.viewPager.setCurrentItem(index, false);
        idle();
        for (Fragment fragment : intro.getSupportFragmentManager().getFragments()) {
            if (fragment.getView() != null && fragment.getClass().getSimpleName().equals(
                    new String[]{"IntroPageOneFragment", "IntroPageTwoFragment", "IntroPageThreeFragment"}[index])) {
                return fragment;
            }
        }
        throw new AssertionError("no page " + index);
    }

    @Test
    public void skipOnPageOneAndCloseOnPageThreeEndTheIntro() {
        // With the keyboard neither enabled nor the default, skip on page one must lead to setup.
        // The skip must also store isFirstTimeAppOpen as false.
        setKeyboard(false, false);
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        page(intro, 0).getView().findViewById(R.id.tvSkip).performClick();
        assertEquals(SetKeyboardActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(intro.isFinishing());
        // The default passed here is true, so the assertion passes only if false was actually
        // stored, not merely if the key is absent.
        assertFalse(KeyboardPrefs.getBoolean(app(), "isFirstTimeAppOpen", true));

        // Now enabled and the default: closing from page three goes straight to MainActivity.
        setKeyboard(true, true);
        intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        page(intro, 2).getView().findViewById(R.id.tvClose).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(intro.isFinishing());
    }

    /** The system's answer to a permission request, delivered as Android delivers it. */
    static void answer(Activity activity, ShadowActivity.PermissionsRequest request, int... results) {
        // Results pair with request.requestedPermissions by position. Under the
        // "@android:requestPermissions:" prefix, Activity routes the result to its
        // permission-result path rather than to onActivityResult.
        Intent answer = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:", request.requestCode, Activity.RESULT_OK, answer);
    }

    @Test
    public void skipOnPageTwoAsksForThePermissionsFirst() {
        setKeyboard(false, false);
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        Fragment two = page(intro, 1);
        assertTrue(two instanceof IntroPageTwoFragment);
        two.getView().findViewById(R.id.tvSkip).performClick();
        // Robolectric records the request and also starts an ACTION_REQUEST_PERMISSIONS intent.
        // That intent is taken off the queue on the next line, so later null checks see only what
        // the app itself starts.
        ShadowActivity.PermissionsRequest request = shadowOf(intro).getLastRequestedPermission();
        assertEquals(3, request.requestedPermissions.length);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, nextStarted().getAction());

        // A denial leaves the page open.
        answer(intro, request, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED);
        // One denial among the three must neither start an activity nor finish the intro.
        idle();
        assertNull(nextStarted());
        assertFalse(intro.isFinishing());

        // Asked again, all granted: the intro routes on.
        two.getView().findViewById(R.id.tvSkip).performClick();
        request = shadowOf(intro).getLastRequestedPermission();
        // Discards the second permission-request intent, so the assertion below reads the routing
        // intent and not the request.
        nextStarted();
        shadowOf((Application) app()).grantPermissions(PERMISSIONS);
        answer(intro, request, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED);
        idle();
        assertEquals(SetKeyboardActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(intro.isFinishing());
    }

    @Test
    public void setupMarksEachStepAndGoesOnWhenBothHold() {
        setKeyboard(false, false);
        SetKeyboardActivity setup = Robolectric.buildActivity(SetKeyboardActivity.class).setup().get();
        assertEquals(setup.getString(R.string.step_enable), setup.enableStep.getText().toString());

        setup.enableStep.performClick();
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, nextStarted().getAction());
        // Clicking the enable step opens input method settings and starts a timer. The timer is
        // cancelled so the checker runs only when the test calls it.
        assertNotNull(setup.timer);
        setup.timer.cancel();

        // In Settings, with the keyboard not yet enabled, the checker does nothing.
        ActivityManager.RunningAppProcessInfo settings = new ActivityManager.RunningAppProcessInfo("com.android.settings", 1, null);
        ShadowActivityManager manager = shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE));
        manager.setProcesses(Collections.singletonList(settings));
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app(), SetKeyboardActivity.class);
        manager.setTasks(Collections.singletonList(task));
        // Keyboard still not enabled, so this run of the checker must start nothing.
        setup.checker.run();
        assertNull(nextStarted());
        // Enabled there: setup comes back to the front.
        setKeyboard(true, false);
        setup.checker.run();
        Intent back = nextStarted();
        assertEquals(SetKeyboardActivity.class.getName(), back.getComponent().getClassName());
        // REORDER_TO_FRONT brings the existing setup activity forward instead of creating a second
        // one.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);

        // Regaining focus is what refreshes the steps. Enable now shows its done text and select
        // becomes clickable. Since the keyboard is not yet the default, nothing is started.
        setup.onWindowFocusChanged(true);
        assertEquals(setup.getString(R.string.step_enable_done), setup.enableStep.getText().toString());
        assertTrue(setup.selectStep.isEnabled());
        assertNull(nextStarted());

        setKeyboard(true, true);
        // The click's own effect is not checked. The focus change after it reads the new default
        // and routes on to MainActivity.
        setup.selectStep.performClick();
        setup.onWindowFocusChanged(true);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(setup.isFinishing());
    }
}
