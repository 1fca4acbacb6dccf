/*
 * A Robolectric test of the character grid reached by clicking a detail screen's text. The grid
 * must hold the text's characters, with each non-blank line starting at a cell index that is a
 * multiple of six. A character cell must open the dictionary app's screen and a comma cell must do
 * nothing. When the dictionary cannot start, an install prompt must lead to the store, or to the
 * no-market toast when no store resolves.
 */
package com.melderen.caigentan;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.GridView;

import com.melderen.caigentan.db.DBManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GridTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void textOpensGridWhoseCharactersOpenTheDictionary() {
        MainActivity.handler = null; // left by an earlier test's MainActivity; DBManager would report to it
        Intent in = new Intent(app, DetailActivity.class).putExtra("bean", DBManager.getOnePoemByID(app, 1));
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, in).setup().get();
        idle();
        detail.findViewById(R.id.contentText).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(ArticleGridViewActivity.class.getName(), next.getComponent().getClassName());
        String text = next.getStringExtra("poem");
        ArticleGridViewActivity grid = Robolectric.buildActivity(ArticleGridViewActivity.class, next).setup().get();
        idle();
        GridView view = grid.findViewById(R.id.articleGridView);
        assertEquals(ArticleGridViewActivity.COL_NUM, view.getNumColumns());
        StringBuilder cells = new StringBuilder();
        for (int i = 0; i < view.getCount(); i++) cells.append(view.getAdapter().getItem(i));
        String s = cells.toString();
        int at = 0;
        // Each non-blank line, with its spaces removed, is searched for from the previous match
        // onward; for example, a line found at cell 12 passes and one found at cell 14 fails.
        for (String line : text.split("\n")) {
            if (line.trim().isEmpty()) continue;
            at = s.indexOf(line.replace(" ", ""), at);
            assertEquals(line, 0, at % 6);
        }

        view.performItemClick(null, 0, 0);
        Intent dict = shadowOf(grid).getNextStartedActivity();
        assertEquals("com.melderen.zidian/.DetailHanZiActivity", dict.getComponent().flattenToShortString());
        // The dictionary intent is explicit and carries the tapped character as the "bean" extra.
        assertEquals(s.substring(0, 1), dict.getStringExtra("bean"));
        view.performItemClick(null, s.indexOf('，'), 0);
        assertNull(shadowOf(grid).getNextStartedActivity());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // From here Robolectric throws for intents that no activity resolves. The dictionary start
        // fails and the install prompt appears, and with no store either, its positive button ends
        // in the no-market toast.
        shadowOf(app).checkActivities(true);
        installSure(grid, view);
        assertEquals(app.getString(R.string.toast_nomarket), ShadowToast.getTextOfLatestToast());
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.melderen.zidian"));
        // Registering a resolver for this exact market URI lets the second attempt start it.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = info.activityInfo.name = "store";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(market, info);
        installSure(grid, view);
        assertEquals(market.getData(), shadowOf(grid).getNextStartedActivity().getData());
    }

    private void installSure(ArticleGridViewActivity grid, GridView view) {
        view.performItemClick(null, 0, 0);
        // Clicking cell 0 must bring up the install hint; idle then runs whatever the positive
        // button posts.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.install_dict_hint), shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
