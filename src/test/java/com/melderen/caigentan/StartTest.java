/*
 * Checks that SplashActivity starts MainActivity once its countdown runs out, and then finishes so
 * that Back can't return to it, both without and with the pro flag set. Robolectric's main looper
 * runs only when the test advances it, so idleFor moves the clock forward and runs whatever tasks
 * have come due.
 */
package com.melderen.caigentan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.melderen.caigentan.db.MySPEdit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void splashOpensMainOnceTheCountdownRunsOut() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        // Nothing has started after 2 seconds, and MainActivity has started by 4 seconds in all,
        // so the countdown ends somewhere between the two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue("back must not return to the splash", splash.isFinishing());
    }

    @Test
    public void proSplashOpensMainAndFinishes() {
        // Set before the splash is built. Only the state after 4 seconds is checked, not when
        // within that time MainActivity started.
        MySPEdit.getInstance(RuntimeEnvironment.getApplication()).setProState(true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
