package com.obmedor.tv.benchmark;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Starts the app under Robolectric, doing the host's part: creates the manifest's provider, opens
 * the activity that the manifest names as launcher, lets its 5 s pass, then opens the screen that
 * it asked for. Prints the name of each screen that opens. Surefire runs it only when named.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /** Creates the providers that the manifest declares. */
    static void createProviders() {
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /** Creates the providers and opens the launcher activity of this package. */
    static Activity launch() throws Exception {
        createProviders();
        Context context = RuntimeEnvironment.getApplication();
        return open(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    }

    /** Opens the activity that the intent names, as the system would. */
    static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> screen =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        System.out.println(screen.getSimpleName());
        return activity;
    }

    /** Opens the screen that the given one asked for last. */
    static Activity next(Activity from) throws Exception {
        return open(shadowOf(from).getNextStartedActivity());
    }

    /** Starts the app and lets the splash hand over to the screen after it. */
    static Activity startApp() throws Exception {
        Activity splash = launch();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        return next(splash);
    }

    @Test
    public void start() throws Exception {
        startApp();
    }
}
