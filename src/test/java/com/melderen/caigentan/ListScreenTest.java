/*
 * Robolectric tests of the list screen, its collection screen and the database flags they show.
 * main() fakes a later launch by clearing first use and creating the database before the activity
 * starts, while the first-use test starts cold and polls until the list appears. Rows are built
 * with getView and a null convertView, so the marks are read from the adapter's current data
 * rather than from what is drawn. Each test clears MainActivity.handler first, so a stale handler
 * from an earlier test receives none of this test's loading messages.
 */
package com.melderen.caigentan;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.android.gms.ads.AdView;
import com.melderen.caigentan.bean.PoemBean;
import com.melderen.caigentan.db.DBManager;
import com.melderen.caigentan.db.MySPEdit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ListScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void clearStaleHandler() {
        MainActivity.handler = null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A later launch: the first use is over and the database exists. */
    private ActivityController<MainActivity> main() {
        MySPEdit.getInstance(app).setIsFirstUse(false);
        // Any query opens DBHelper, which builds and fills the table now, so the activity finds
        // the data ready and no loading path runs.
        DBManager.getPoemList(app);
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    private static ListView list(android.app.Activity a) {
        return a.findViewById(R.id.listView);
    }

    private static View row(ListView lv, int i) {
        return lv.getAdapter().getView(i, null, lv);
    }

    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.poemText)).getText().toString();
    }

    private static PoemBean opened(android.app.Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), i.getComponent().getClassName());
        return (PoemBean) i.getSerializableExtra("bean");
    }

    private static long progressShown() {
        // getShownDialogs keeps every dialog shown during the test, including dismissed ones, so
        // this counts progress dialogs ever shown.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof ProgressDialog).count();
    }

    @Test
    public void firstUseLoadsWithDialogThenListAndNotice() throws Exception {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        // Sleeping gives loading real time and idle delivers its messages; 250 rounds of 20 ms cap
        // the wait at about five seconds.
        for (int i = 0; i < 250 && list(c.get()) == null; i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals(7, list(c.get()).getAdapter().getCount());
        assertEquals(1, progressShown());
        ProgressDialog pd = (ProgressDialog) ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof ProgressDialog).findFirst().get();
        assertFalse(pd.isShowing());
        assertFalse(MySPEdit.getInstance(app).getIsFirstUse());
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(notice.isShowing());
        assertEquals(app.getString(R.string.sunset_notice_msg), shadowOf(notice).getMessage().toString());
        c.pause().stop().destroy();

        // The second launch finds the database and the cleared flag, so it lists at once and the
        // count of progress dialogs stays at one.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(7, list(again).getAdapter().getCount());
        assertEquals(1, progressShown());
    }

    @Test
    @Config(qualifiers = "h300dp")
    public void listShowsMarksSelectsBeforeFirstUnreadOpensEntryAndRefreshes() {
        // Ids 1 to 3 are read and id 5 is collected; in id order these are rows 0 to 2 and row 4.
        for (int id = 1; id <= 3; id++) DBManager.updateRead(app, id);
        DBManager.updateCollect(app, 5, 1);
        // a phone in touch mode with more rows than the screen holds
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        ActivityController<MainActivity> c = main();
        ListView lv = list(c.get());
        List<PoemBean> all = DBManager.getPoemList(app);
        assertEquals(7, lv.getAdapter().getCount());
        assertEquals("論忍", title(row(lv, 0)));
        for (int i = 0; i < 7; i++) {
            View r = row(lv, i);
            assertEquals(all.get(i).getTitle(), title(r));
            assertEquals(i < 3 ? View.VISIBLE : View.GONE, r.findViewById(R.id.isReadImage).getVisibility());
            assertEquals(i == 4 ? View.VISIBLE : View.GONE, r.findViewById(R.id.isCollectImage).getVisibility());
        }
        // Row 3 is the first unread one, and the list is positioned one row above it, at 2; the
        // short h300dp screen gives the list room to scroll that far.
        assertEquals(2, lv.getFirstVisiblePosition());

        // Position 5 is id 6; opening it also stores it as read, which shows as row 5 of a fresh
        // query.
        lv.performItemClick(null, 5, 5);
        assertEquals(6, opened(c.get()).getId());
        assertTrue(DBManager.getPoemList(app).get(5).isRead());

        DBManager.updateCollect(app, 1, 1);
        // Id 1 is collected outside the activity, so passing through stop and restart must reload
        // the rows for row 0 to show the mark.
        c.pause().stop().restart().start().resume();
        assertEquals(View.VISIBLE, row(lv, 0).findViewById(R.id.isCollectImage).getVisibility());
    }

    @Test
    public void collectButtonOpensCollectionThatListsAndOpensEntries() {
        MainActivity m = main().get();
        m.findViewById(R.id.collectButton).performClick();
        Intent i = shadowOf(m).getNextStartedActivity();
        assertEquals(CollectActivity.class.getName(), i.getComponent().getClassName());
        ActivityController<CollectActivity> c = Robolectric.buildActivity(CollectActivity.class, i).setup();
        assertEquals(app.getString(R.string.no_collect_list), ShadowToast.getTextOfLatestToast());
        assertEquals(0, list(c.get()).getAdapter().getCount());

        DBManager.updateCollect(app, 2, 1);
        DBManager.updateCollect(app, 5, 1);
        // Pause and resume alone must requery, because both entries were collected while the
        // screen was open; rows follow id order, so id 5 is row 1.
        c.pause().resume();
        ListView lv = list(c.get());
        assertEquals(2, lv.getAdapter().getCount());
        assertEquals(DBManager.getOnePoemByID(app, 5).getTitle(), title(row(lv, 1)));
        lv.performItemClick(null, 1, 1);
        assertEquals(5, opened(c.get()).getId());
    }

    @Test
    public void sunsetNoticeContinueClosesAndGoViewOpensStore() {
        MainActivity m = main().get();
        // The notice also appears on a later launch, so each half builds its own activity and
        // takes its own dialog.
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(d.isShowing());
        assertNull(shadowOf(m).getNextStartedActivity());

        m = main().get();
        d = ShadowAlertDialog.getLatestAlertDialog();
        d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        Intent i = shadowOf(m).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("market://details?id=" + app.getPackageName(), i.getDataString());
        assertFalse(d.isShowing());
    }

    @Test
    public void bannerOnlyWhileNotPro() {
        ActivityController<MainActivity> c = main();
        ViewGroup box = c.get().findViewById(R.id.ad_view_container);
        assertTrue(box.getChildAt(0) instanceof AdView);
        assertEquals(View.VISIBLE, box.getChildAt(0).getVisibility());
        assertTrue("the banner leaves the list its room", list(c.get()).getHeight() > 0);
        c.pause();
        // The pro flag changes while the activity is paused; resume must hide the existing banner,
        // and a new activity adds no banner at all.
        MySPEdit.getInstance(app).setProState(true);
        c.resume();
        assertEquals(View.GONE, box.getChildAt(0).getVisibility());
        assertEquals(0, ((ViewGroup) main().get().findViewById(R.id.ad_view_container)).getChildCount());
    }

    @Test
    public void readAndCollectFlagsSurviveReload() {
        // A pure database round trip: flags set through DBManager must read back through every
        // query, and uncollecting 4 must leave 6 collected and leave the read flag of 2 untouched.
        DBManager.updateRead(app, 2);
        DBManager.updateCollect(app, 4, 1);
        DBManager.updateCollect(app, 6, 1);
        List<PoemBean> l = DBManager.getPoemList(app);
        assertEquals(Arrays.asList(false, true, false), Arrays.asList(l.get(0).isRead(), l.get(1).isRead(), l.get(2).isRead()));
        assertEquals(Arrays.asList("0", "1"), Arrays.asList(l.get(2).getReserved(), l.get(3).getReserved()));
        assertEquals(Arrays.asList(4, 6), ids(DBManager.getListByCollect(app)));
        assertEquals("1", DBManager.getOnePoemByID(app, 6).getReserved());
        DBManager.updateCollect(app, 4, 0);
        assertEquals(Arrays.asList(6), ids(DBManager.getListByCollect(app)));
        assertEquals("0", DBManager.getPoemList(app).get(3).getReserved());
        assertTrue(DBManager.getPoemList(app).get(1).isRead());
    }

    private static List<Integer> ids(List<PoemBean> l) {
        List<Integer> r = new ArrayList<>();
        for (PoemBean b : l) r.add(b.getId());
        return r;
    }
}
