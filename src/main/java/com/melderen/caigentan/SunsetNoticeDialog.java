/*
 * Builds and shows a two-button alert over the given activity: the positive button only dismisses
 * it, and the negative one first tries to open this app's market page and then dismisses it. show
 * does nothing once the activity is finishing. goMarket catches any exception from starting the
 * market intent and shows a short toast instead.
 */
package com.melderen.caigentan;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/**
 * The notice shown on the list screen: continue closes it, go view opens this app's store page.
 */
public class SunsetNoticeDialog {

    public static void show(final Activity activity) {
        // LOADING_SUCCESS may arrive after the activity has started finishing.
        if (activity.isFinishing()) return;
        new AlertDialog.Builder(activity)
                .setTitle(R.string.sunset_notice_title)
                .setMessage(R.string.sunset_notice_msg)
                .setPositiveButton(R.string.sunset_continue, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.sunset_go_view, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // goMarket catches its own exceptions, so the dialog is dismissed whether
                        // or not a store opened.
                        goMarket(activity);
                        dialog.dismiss();
                    }
                })
                .show();
    }

    private static void goMarket(Activity activity) {
        try {
            // Without a market app, startActivity throws and the toast is shown instead.
            Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (Exception e) {
            Toast.makeText(activity, R.string.toast_nomarket, Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }
}
