/*
 * Runs the splash screen under Robolectric and waits in real time until it starts another screen.
 * On a first run that screen must be the intro, which is then started from the very intent the
 * splash produced.
 */
package app;

import static app.TestSupport.idle;
import static app.TestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;

import com.dordenia.apps.myphotokeyboard.activity.IntroActivity;
import com.dordenia.apps.myphotokeyboard.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start, as the launcher runs it: the splash, then, on a first run, the intro. Each
 * screen reached is written to target/screens as a PNG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStartTest {
    @Test
    public void firstRunGoesFromSplashToIntro() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // 720 by 1280 pixels is the configured 360 by 640 dp screen at xhdpi, which is twice its
        // dp size.
        TestSupport.screenshot(splash.getWindow().getDecorView(), 720, 1280, "1-splash");

        Intent next = null;
        // Up to 1000 passes, each a 10 ms sleep followed by idle and nextStarted, give the splash
        // about ten seconds of wall time before the assertion fails.
        for (int i = 0; i < 1000 && next == null; i++) {
            Thread.sleep(10);
            idle();
            next = nextStarted();
        }
        assertNotNull("the splash routes on after its wait", next);
        assertEquals(IntroActivity.class.getName(), next.getComponent().getClassName());

        Activity intro = TestSupport.start(IntroActivity.class, next);
        TestSupport.screenshot(intro.getWindow().getDecorView(), 720, 1280, "2-intro");
    }
}
