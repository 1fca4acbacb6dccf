/*
 * Checks through MainActivity launches that the rating prompt (InviteAppraiseActivity) opens only
 * at one value of the "usecount" preference, and that each prompt button and Back write a result
 * back to it. launch seeds the count, starts MainActivity and returns whatever activity it
 * started, and click builds the prompt from the captured intent, presses one button and returns
 * what that started. The "rate" preferences file carries the count between these calls, so the
 * order of steps in the test matters.
 */
package com.melderen.caigentan;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;

import com.melderen.caigentan.db.MySPEdit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class RateTest {
    private final SharedPreferences rate = RuntimeEnvironment.getApplication().getSharedPreferences("rate", 0);

    @Test
    public void thirdLaunchInvitesARating() {
        MySPEdit.getInstance(RuntimeEnvironment.getApplication()).setIsFirstUse(false);
        assertNull(launch(2));
        // Each launch adds one to the count: seeded at 2, it reads 3 afterwards and nothing was
        // started.
        assertEquals(3, rate.getInt("usecount", 0));
        Intent invite = launch(3);
        assertEquals(InviteAppraiseActivity.class.getName(), invite.getComponent().getClassName());
        // Seeded at 3, the launch opens the prompt and leaves 5; seeded at 4 on the next line,
        // nothing opens.
        assertEquals(5, rate.getInt("usecount", 0));
        assertNull(launch(4));

        Intent like = click(invite, R.id.likeButton);
        assertEquals("market://details?id=com.melderen.caigentan", like.getDataString());
        // The intent that not-like starts wraps the e-mail intent in EXTRA_INTENT, so the mail
        // checks read it from there.
        Intent mail = click(invite, R.id.notLikeButton).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("message/rfc822", mail.getType());
        assertNull(click(invite, R.id.ignoreButton));
        assertEquals(-10, rate.getInt("usecount", 0));
        // Reset to 5 so that a -10 read afterwards can only have been written by the Back press.
        rate.edit().putInt("usecount", 5).commit();
        Robolectric.buildActivity(InviteAppraiseActivity.class, invite).setup().get().onBackPressed();
        assertEquals(-10, rate.getInt("usecount", 0));
    }

    /**
     * Seeds the count, runs MainActivity through setup, takes the first activity it started (null
     * when none) and destroys it before the next launch.
     */
    private Intent launch(int count) {
        rate.edit().putInt("usecount", count).commit();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        Intent next = shadowOf(c.get()).getNextStartedActivity();
        c.destroy();
        return next;
    }

    /**
     * Each call builds a new prompt from the same intent, so the buttons are checked one at a
     * time, and every button must finish the prompt.
     */
    private static Intent click(Intent invite, int id) {
        InviteAppraiseActivity a = Robolectric.buildActivity(InviteAppraiseActivity.class, invite).setup().get();
        a.findViewById(id).performClick();
        assertTrue(a.isFinishing());
        return shadowOf(a).getNextStartedActivity();
    }
}
