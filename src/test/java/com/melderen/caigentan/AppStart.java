/*
 * Starts the launcher activity and advances the main looper half a second at a time until it
 * starts another activity, then starts that one. It waits for the list view and prints each row's
 * title. start resolves the activity class from the intent's component name, so the test follows
 * whatever screens the manifest and the code choose instead of naming them.
 */
package com.melderen.caigentan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.startup.InitializationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Starts the app in Robolectric, its host, as Android would, and prints the titles that the
 * screen it reaches lists. Run it with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The host creates the manifest's startup provider, which starts the process lifecycle.
        Robolectric.setupContentProvider(InitializationProvider.class, app.getPackageName() + ".androidx-startup");
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = start(launch);
        Intent next;
        while ((next = shadowOf(activity).getNextStartedActivity()) == null) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        activity = start(next);
        ListView list;
        // Thread.sleep gives any background work real time, and idle then runs the messages it
        // posted to the main looper; this repeats until the list view exists.
        while ((list = activity.findViewById(R.id.listView)) == null) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println(activity.getClass().getSimpleName() + " lists:");
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // getView with a null convertView inflates a fresh row, so titles are read even for
            // rows that are not on screen.
            TextView title = list.getAdapter().getView(i, null, list).findViewById(R.id.poemText);
            System.out.println("  " + title.getText());
        }
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
