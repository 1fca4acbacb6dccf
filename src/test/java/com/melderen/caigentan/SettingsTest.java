/*
 * Drives SettingActivity under Robolectric and checks three paths: its radio buttons write
 * MySPEdit settings, reach an already open DetailActivity and restart MainActivity; its more-apps
 * and contact rows start market and e-mail intents, or toast when nothing can take them; and ads
 * go only once a purchase is held by the billing client. open builds the screen and then runs the
 * main looper, because every billing answer is posted there. idle runs it again after clicks.
 * Purchases are held per application, so each test starts with none unless it places one.
 */
package com.melderen.caigentan;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.melderen.caigentan.db.DBManager;
import com.melderen.caigentan.db.MySPEdit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final MySPEdit sp = MySPEdit.getInstance(app);

    @Test
    public void readingSettingsReachTheOpenTextAndRestartTheList() {
        MainActivity.handler = null; // left by an earlier test's MainActivity; DBManager would report to it
        Intent in = new Intent(app, DetailActivity.class).putExtra("bean", DBManager.getOnePoemByID(app, 1));
        // The detail screen stays open while settings change, so the changes are checked on a live
        // screen and not on a new one.
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, in).setup().get();
        SettingActivity set = open();
        set.findViewById(R.id.radio3).performClick();
        set.findViewById(R.id.modeRadio2).performClick();
        set.findViewById(R.id.fontRadio2).performClick();
        // Runs work posted by the clicks before anything is read back.
        idle();
        assertEquals(26, sp.getFontSize());
        assertFalse(sp.getIsDayMode());
        assertFalse(sp.isAppFont());
        TextView content = detail.findViewById(R.id.contentText);
        // getTextSize is in pixels, so the 26 sp setting is scaled: at a scaledDensity of 2 it
        // would read 52.
        assertEquals(26 * app.getResources().getDisplayMetrics().scaledDensity, content.getTextSize(), 0.01);
        assertEquals(app.getColor(R.color.gray_text_color), content.getCurrentTextColor());
        Intent main = shadowOf(set).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Checks the clear-top bit alone, so other flags on the intent don't affect the result.
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void moreAppsAndContactUsSendTheirIntentsOrToast() {
        SettingActivity set = open();
        set.findViewById(R.id.getMoreLayout).performClick();
        Intent market = shadowOf(set).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://search", market.getData().toString().split("\\?")[0]);
        set.findViewById(R.id.connectUsLayout).performClick();
        Intent chooser = shadowOf(set).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("message/rfc822", mail.getType());

        // From here startActivity throws ActivityNotFoundException for any intent no installed
        // activity resolves, and none resolves the market or mail intents in this test, so the
        // same two clicks must now end in toasts.
        shadowOf(app).checkActivities(true);
        set.findViewById(R.id.getMoreLayout).performClick();
        assertEquals(app.getString(R.string.toast_nomarket), ShadowToast.getTextOfLatestToast());
        set.findViewById(R.id.connectUsLayout).performClick();
        assertEquals(app.getString(R.string.no_email), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void onlyAPlacedPurchaseRemovesAds() {
        SettingActivity set = open();
        // With nothing held, the billing client answers the flow with USER_CANCELED on the main
        // looper, so idle is needed before the failure dialog shows.
        set.findViewById(R.id.removeAdsLayout).performClick();
        idle();
        AlertDialog fail = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.buy_fail), shadowOf(fail).getTitle().toString());
        assertFalse(sp.getProState());

        // Placed before the next screen is built, because the client reads the purchases held for
        // the application when it is created.
        Purchase purchase = BillingClient.placeTestPurchase(app, "com.melderen");
        set = open();
        // The idle inside open lets the query and acknowledgement answers run, which marks this
        // same purchase object acknowledged.
        assertTrue(purchase.isAcknowledged());
        assertTrue(sp.getProState());
        View ad = ((ViewGroup) set.findViewById(R.id.ad_view_container)).getChildAt(0);
        assertEquals(View.GONE, ad.getVisibility());
    }

    private SettingActivity open() {
        SettingActivity set = Robolectric.buildActivity(SettingActivity.class).setup().get();
        idle();
        return set;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
