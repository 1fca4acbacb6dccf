/*
 * A Robolectric test of the app-open ad. It counts "onAdShowed" lines logged under the "ads" tag
 * to check that an ad is shown once from the splash screen, not again while MainActivity sits in
 * the background, and once more when MainActivity returns to the foreground. The startup provider
 * is set up first, and the looper is advanced by fake time so the ad's timed steps run.
 */
package com.melderen.caigentan;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.startup.InitializationProvider;

import com.melderen.caigentan.db.MySPEdit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

// ProcessLifecycleOwner is a process-wide static: a sandbox of its own keeps other tests' apps off it.
@Config(instrumentedPackages = "androidx.lifecycle")
@RunWith(RobolectricTestRunner.class)
public class AppOpenAdTest {
    @Test
    public void adShowsFromTheSplashAndOnReturnToTheForeground() {
        Application app = RuntimeEnvironment.getApplication();
        // This is done before any activity, so that the process lifecycle sees every start and
        // stop.
        Robolectric.setupContentProvider(InitializationProvider.class, app.getPackageName() + ".androidx-startup");
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        idle(4);
        assertEquals(1, shown());
        Intent main = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
        assertTrue(splash.get().isFinishing());

        // Marked as a later launch so MainActivity skips first-use loading; the pause, setup, stop
        // order copies a real switch from one activity to the next.
        MySPEdit.getInstance(app).setIsFirstUse(false);
        splash.pause();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, main).setup();
        splash.stop();
        c.pause().stop();
        idle(2);
        assertEquals(1, shown());
        c.start().resume();
        idle(0);
        assertEquals(2, shown());
        assertNull(shadowOf(c.get()).getNextStartedActivity());
    }

    private static long shown() {
        return ShadowLog.getLogsForTag("ads").stream().filter(l -> l.msg.startsWith("onAdShowed")).count();
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
