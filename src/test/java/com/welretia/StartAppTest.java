package com.welretia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welretia.getparameters.WelretiaHttp;
import com.welretia.stubs.ReplacementServer;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app the way a user does, with Robolectric as the host: the manifest's launcher
 * activity first, then each activity it starts. Prints what each screen shows. The README's start
 * command runs this class.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {

    /** Up before the app is created and its start fetches the ad parameters, as on a device. */
    @BeforeClass
    public static void server() {
        ReplacementServer.start();
    }

    @Test
    public void launcherReachesTheTestScreen() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // The user accepts every permission prompt.
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        shadowOf(app).grantPermissions(info.requestedPermissions);
        // The app's start fetches the ad parameters that the splash reads; the user taps once it has.
        for (int i = 0; i < 100 && !WelretiaHttp.getInstance().hasParameters(); i++) {
            Thread.sleep(50);
        }

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = null;
        for (int i = 0; i < 5 && launch != null; i++) {
            screen = Robolectric.buildActivity(
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
            Intent next = settle(screen);
            print(screen);
            launch = next;
        }
        assertEquals("com.welretia.sdk.server.testonly.MainActivity", screen.getClass().getName());
        assertTrue(text(screen.getWindow().getDecorView()).contains("pay"));
    }

    /** Lets the screen's posted, timed and background work run; returns the activity it starts, if any. */
    private static Intent settle(Activity screen) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            // Runs what is due and moves the clock on, so the splash's timers fire too.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                shadowOf(Looper.getMainLooper()).idle();
                return next;
            }
            Thread.sleep(100);
        }
        return null;
    }

    private static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getName());
        System.out.println(text(screen.getWindow().getDecorView()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("-- dialog");
            System.out.println(text(dialog.getWindow().getDecorView()));
        }
    }

    /** The texts the view and its visible children show, one line each. */
    public static String text(View view) {
        StringBuilder out = new StringBuilder();
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(view.getClass().getSimpleName()).append(": ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.append(text(group.getChildAt(i)));
            }
        }
        return out.toString();
    }
}
