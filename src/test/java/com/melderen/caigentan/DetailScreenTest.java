/*
 * Robolectric tests of the detail screen, built from beans read out of the bundled database: its
 * title and tabs, the collect button's icon, toast and stored flag, and the share button's text
 * for each tab. Helpers open a DetailActivity for an id, and switch the pager and read the page
 * text from the fragment that FragmentPagerAdapter tags "android:switcher:<pager id>:<position>".
 * Others read which drawable the collect button was created from, and pull the text out of the
 * chooser's wrapped send intent.
 */
package com.melderen.caigentan;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.melderen.caigentan.bean.PoemBean;
import com.melderen.caigentan.db.DBManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DetailScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void clearStaleHandler() {
        // A handler left by an earlier test's MainActivity would otherwise receive the database's
        // loading messages.
        MainActivity.handler = null;
    }

    private DetailActivity detail(int id) {
        Intent i = new Intent(app, DetailActivity.class).putExtra("bean", DBManager.getOnePoemByID(app, id));
        return Robolectric.buildActivity(DetailActivity.class, i).setup().get();
    }

    /** Selects the tab and returns the text its page shows in the view viewId. */
    private static String tabText(DetailActivity a, int tab, int viewId) {
        ((ViewPager) a.findViewById(R.id.pager)).setCurrentItem(tab, false);
        // Idling lets the pager attach the selected page's fragment before its view is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + tab)
                .getView().findViewById(viewId)).getText().toString();
    }

    private static int icon(DetailActivity a) {
        return shadowOf(((ImageButton) a.findViewById(R.id.collectButton)).getDrawable()).getCreatedFromResId();
    }

    private static String shared(DetailActivity a) {
        a.findViewById(R.id.shareButton).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void detailShowsTitleTextTabAndOneTabPerAnalysis() {
        DetailActivity a = detail(1);
        assertEquals("論忍", ((TextView) a.findViewById(R.id.titleText)).getText().toString());
        TabLayout tabs = a.findViewById(R.id.tablayout);
        // Entry 1 has three analyses, so there are four tabs: the fixed text tab, then the three
        // headings in file order.
        String[] heads = {app.getString(R.string.poem_content), "注釋", "譯文", "賞析"};
        assertEquals(heads.length, tabs.getTabCount());
        for (int i = 0; i < heads.length; i++) assertEquals(heads[i], tabs.getTabAt(i).getText().toString());
        assertTrue(tabText(a, 0, R.id.contentText).startsWith("怒如野火，起於一瞬；"));
        // Tab 2 is the second analysis, which is texts index 1.
        assertTrue(tabText(a, 2, R.id.analysisText).startsWith("憤怒好比野火"));
    }

    @Test
    public void collectTogglesIconDatabaseAndToast() {
        DetailActivity a = detail(3);
        // Entry 3 starts uncollected. One click changes the icon, the stored flag (id 3 becomes
        // the only collected entry) and the toast, and a new activity for id 3 reads the collected
        // state back from the database.
        assertEquals(R.drawable.decollect_xml, icon(a));
        a.findViewById(R.id.collectButton).performClick();
        assertEquals(R.drawable.collect_xml, icon(a));
        assertEquals(3, DBManager.getListByCollect(app).get(0).getId());
        assertEquals(app.getString(R.string.collect_success), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.collect_xml, icon(detail(3)));

        a.findViewById(R.id.collectButton).performClick();
        assertEquals(R.drawable.decollect_xml, icon(a));
        assertTrue(DBManager.getListByCollect(app).isEmpty());
        assertEquals(app.getString(R.string.decollect_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsTheCurrentTabsText() {
        DetailActivity a = detail(2);
        PoemBean b = DBManager.getOnePoemByID(app, 2);
        // The text tab shares the title, a newline and then the text; an analysis tab shares only
        // its own text.
        assertEquals(b.getTitle() + "\n" + tabText(a, 0, R.id.contentText), shared(a));
        String analysis = tabText(a, 2, R.id.analysisText);
        assertTrue(analysis.length() > 0);
        assertEquals(analysis, shared(a));
    }
}
