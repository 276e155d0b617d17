/*
 * Drives the SDK's core flows under Robolectric, mostly from the test screen: init and login
 * through the "Initialize Test" dialog, activity switching, lifecycle forwarding, permission
 * requests, ads, share, leaderboard, analytics and exit, then branch cases such as a non-main
 * process, plugin factory lookups and a denied permission. The helpers launch the screen with
 * permissions granted, find the newest showing AlertDialog by title, press its buttons and idle
 * the main looper so that posted work runs before each assertion. State is shared through the
 * WelretiaSDK instance and Robolectric shadows such as ShadowLog and ShadowToast. The analytics
 * test starts ReplacementServer and polls with short sleeps because its order and consume
 * callbacks come back off the test thread.
 */
package com.welretia.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Looper;
import android.widget.TextView;

import com.welretia.sdk.plugin.WelretiaAds;
import com.welretia.sdk.plugin.WelretiaPay;
import com.welretia.sdk.plugin.WelretiaShare;
import com.welretia.sdk.server.json.NewOrderData;
import com.welretia.sdk.server.testonly.MainActivity;
import com.welretia.sdk.utils.PermissionUtil;
import com.welretia.stubs.ReplacementServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * The SDK core jobs from the test screen and WelretiaSDK, as the app joins
 * them, then the branches they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreJobsTest {

    /**
     * Granted before launch so the screen goes straight to init; without them it asks for
     * permissions first and shows no init dialog, as the permission-request test checks.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    // ---------------------------------------------------------------- jobs

    @Test
    public void initAndLoginShowsTheUserOrTheFailure() {
        // launch grants the permissions and idles, so the init dialog is already showing here.
        MainActivity screen = launch();
        click(dialog("Initialize Test"), DialogInterface.BUTTON_NEGATIVE); // SUCCESS
        assertEquals("Initialized with userInfo: UserInfo(userId=userId, userName=userName, extension=)", text(screen));

        // A second screen gives a new init dialog; dialog() searches from the newest showing
        // dialog, so it finds this one.
        screen = launch();
        click(dialog("Initialize Test"), DialogInterface.BUTTON_POSITIVE); // FAIL
        assertEquals("Initialize failed with message: user's choice from test dialog", text(screen));
    }

    @Test
    public void switchActivityReplaysTheCachedUser() {
        // login presses SUCCESS, leaving the SDK with a cached user.
        login();
        Activity next = Robolectric.buildActivity(Activity.class).setup().get();
        final List<UserInfo> got = new ArrayList<>();
        // A different Activity; after idle the listener receives the cached user.
        WelretiaSDK.getInstance().switchActivity(next, recorder(got));
        idle();
        assertEquals("userId", got.get(0).getUserId());
        // the same Activity again: nothing re-inits, the user is replayed
        WelretiaSDK.getInstance().switchActivity(next, recorder(got));
        idle();
        assertEquals(2, got.size());
        assertEquals("userId", got.get(1).getUserId());
        // switchActivity also makes the new Activity the SDK's context.
        assertEquals(next, WelretiaSDK.getInstance().getContext());
    }

    @Test
    public void lifecycleActivityForwardsEveryEvent() {
        // The adapter is set before the activity is built so that onCreate is recorded too.
        final List<String> events = recordActivityCallbacks();
        ActivityController<LifecycleActivity> controller = Robolectric.buildActivity(LifecycleActivity.class).setup();
        LifecycleActivity activity = controller.get();
        // restart after stop is followed by start and resume again, which is why "restart, start,
        // resume" sits in the middle of the expected list.
        controller.pause().stop().restart().resume().newIntent(new Intent());
        // These four callbacks are called directly on the activity; each must appear once, the
        // permission and result events carrying their request codes 7 and 8.
        activity.onConfigurationChanged(new Configuration());
        activity.onRequestPermissionsResult(7, new String[]{"p"}, new int[]{PackageManager.PERMISSION_GRANTED});
        activity.onActivityResult(8, Activity.RESULT_OK, null);
        activity.onBackPressed();
        controller.pause().stop().destroy();
        assertEquals("[create, start, resume, pause, stop, restart, start, resume, newIntent, "
                + "configuration, permission 7, result 8, back, pause, stop, destroy]", events.toString());
    }

    @Test
    public void testScreenCompletesThePermissionRequestThroughTheForwardedResult() {
        // No permissions are granted here, so the screen requests them instead of initializing.
        MainActivity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertNull(dialog("Initialize Test"));
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        // 1024 is also the code the denied-permission test passes to onRequestPermissionResult.
        assertEquals(1024, request.requestCode);
        // no user yet: pay and query wait for one
        screen.findViewById(R.id.pay).performClick();
        assertEquals("no existed userInfo", text(screen));
        screen.findViewById(R.id.queryInventory).performClick();
        assertEquals("no existed userInfo", text(screen));
        // the user allows everything asked
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        // A new int array is all zeros, and PERMISSION_GRANTED is 0, so every asked permission
        // reads as granted.
        int[] granted = new int[request.requestedPermissions.length];
        // Forwarding the result through the screen completes the request, and init then shows its
        // dialog.
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        assertNotNull(dialog("Initialize Test"));
    }

    @Test
    public void sdkAdsButtonsReachTheAdsPlugin() {
        MainActivity screen = login();
        // mode 0: the SDK's own ads plugin, as when the other-ads match has failed
        settle();
        // TypeMode is a public field, written directly to pick the SDK's own ads plugin.
        WelretiaSDK.getInstance().TypeMode = 0;
        screen.findViewById(R.id.bannerAd).performClick();
        assertNotNull(dialog("Banner Ad Test"));
        screen.findViewById(R.id.showInterstitialAd).performClick();
        assertNotNull(dialog("Interstitial Ad Test"));
        screen.findViewById(R.id.showRewardedVideoAd).performClick();
        // Runs the posted load callback, which shows the "onAdsLoaded" toast.
        idle();
        assertEquals("onAdsLoaded", ShadowToast.getTextOfLatestToast());
        click(dialog("Video Ad Test"), DialogInterface.BUTTON_NEGATIVE); // COMPLETED
        assertEquals("onAdsComplete", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareReachesTheSharePlugin() {
        login();
        WelretiaShare.getInstance().shareToWX_Webpage("http://example.invalid/", "t", "d", "i");
        assertNotNull(dialog("shareToWX Test"));
        WelretiaShare.getInstance().shareToWX_Text("text");
        assertNotNull(dialog("shareToWX_Text Test"));
        final List<String> chosen = new ArrayList<>();
        WelretiaShare.getInstance().shareToShow(WelretiaSDK.getInstance().getContext(), new IShareUiListener() {
            public void shareToWX() { chosen.add("WX"); }
            public void shareToMoments() { chosen.add("Moments"); }
            public void shareToQQ() { chosen.add("QQ"); }
        });
        // Item 1 is the second entry of the list, and it must map to shareToMoments.
        shadowOf(dialog("ShareToShow Test")).clickOnItem(1);
        assertEquals(List.of("Moments"), chosen);
    }

    @Test
    public void moreGameReachesTheNotificationPlugin() {
        login();
        WelretiaSDK.getInstance().moreGame();
        assertNotNull(dialog("Moregame Test"));
    }

    @Test
    public void leaderboardCallsReachThePluginAndTheScoreComesBack() {
        login();
        // A board id from 0 to 99999 that varies per run, e.g. nanoTime 1234567890 gives 67890.
        int board = (int) (System.nanoTime() % 100000);
        WelretiaSDK.getInstance().submitScore("userName", board, "120");
        final List<String> got = new ArrayList<>();
        ILeaderboardListener listener = new ILeaderboardListener() {
            @Override
            public void onSuccess(String result) {
                got.add(result);
            }

            @Override
            public void onFailure(String error) {
                got.add("failure: " + error);
            }
        };
        // No idle or wait follows these two calls: the assertion expects both listeners to have
        // been called before they return.
        WelretiaSDK.getInstance().loadLeaderboard(board, 10, 0, listener);
        WelretiaSDK.getInstance().loadCurrentPlayerLeaderboardScore(board, listener);
        // Both calls must give the same JSON: one entry holding the name and score submitted
        // above.
        String score = "[{\"rank\":1,\"userName\":\"userName\",\"score\":\"120\"}]";
        assertEquals(List.of(score, score), got);
    }

    @Test
    public void analyticsGetsLoginChargeRequestAndChargeSuccess() throws Exception {
        // Analytics messages are read back from ShadowLog under the "ChannelAnalytics" tag.
        ReplacementServer.start();
        login();
        assertTrue(analytics().contains("login username=userId server=1"));

        String cpOrderId = "cp" + System.nanoTime();
        // Price "6" with buyNum 2 gives the chargeRequest currencyAmount 12.0 (6 × 2).
        PayParams params = new PayParams("100golds", "100 Golds", "A bag", "6", "userId", cpOrderId, "paid order");
        params.setBuyNum(2);
        // No pay listener: only the chargeRequest log line is checked.
        WelretiaPay.getInstance().pay(params, null);
        assertTrue(analytics().contains("chargeRequest chargeId=" + cpOrderId + " coin=100golds currencyAmount=12.0"));

        // Synchronized because the listeners may be called from a worker thread while the test
        // thread reads the list.
        final List<String> steps = Collections.synchronizedList(new ArrayList<String>());
        WelretiaSDK.getInstance().newOrder(params, new INewOrderListener() {
            @Override
            public void onSuccess(NewOrderData data) {
                steps.add("ordered");
            }

            @Override
            public void onFailure(String message) {
                steps.add("order failed: " + message);
            }
        });
        // await gives up after about 5 seconds without failing; the get(0) below then fails if
        // nothing came back.
        await(steps, 1);
        assertEquals("ordered", steps.get(0));
        WelretiaSDK.getInstance().consumePurchase("100golds", "", cpOrderId, new IConsumeListener() {
            @Override
            public void onSuccess() {
                steps.add("consumed");
            }

            @Override
            public void onFailure(String error) {
                steps.add("consume failed: " + error);
            }
        });
        await(steps, 2);
        assertEquals("consumed", steps.get(1));
        // chargeSuccess must report 6.0, the single price, unlike chargeRequest's 12.0 for two
        // items.
        String expected = "chargeSuccess coin=100golds chargeId=" + cpOrderId + " currencyAmount=6.0";
        // The success line can be logged after the consume callback, so this polls for up to 100 ×
        // 50 ms, idling the looper each time.
        for (int i = 0; i < 100 && !analytics().contains(expected); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(analytics().contains(expected));
    }

    @Test
    public void exitConfirmFinishesTheScreen() {
        MainActivity screen = login();
        screen.findViewById(R.id.exit).performClick();
        click(dialog("Exit Test"), DialogInterface.BUTTON_POSITIVE); // CANCEL
        // CANCEL must leave the screen running; only CONFIRM finishes it.
        assertFalse(screen.isFinishing());
        screen.findViewById(R.id.exit).performClick();
        click(dialog("Exit Test"), DialogInterface.BUTTON_NEGATIVE); // CONFIRM
        assertTrue(screen.isFinishing());
    }

    // ---------------------------------------------------------------- branches

    @Test
    public void initOutsideTheMainProcessDoesNothing() {
        Context app = RuntimeEnvironment.getApplication();
        // The only listed process has this pid but a ":remote" name, so the SDK sees itself
        // outside the main process.
        ActivityManager.RunningAppProcessInfo other = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName() + ":remote", android.os.Process.myPid(), null);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(other));
        // Permissions are granted so the process check is the one thing that can stop init here.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<UserInfo> got = new ArrayList<>();
        WelretiaSDK.getInstance().init(activity, recorder(got));
        idle();
        assertNull(dialog("Initialize Test"));
        assertTrue(got.isEmpty());
        // init must not even adopt the Activity as the SDK context.
        assertTrue(activity != WelretiaSDK.getInstance().getContext());
    }

    @Test
    public void factoryCreatesListedPluginsAndNoneForUnlisted() {
        // Launching first gives the SDK an Activity context before any plugin is created.
        MainActivity screen = launch();
        PluginFactory factory = PluginFactory.getInstance();
        // The user type yields no plugin, while analytics and leaderboard yield their interfaces.
        assertNull(factory.initPlugin(Constants.PLUGIN_TYPE_USER));
        assertTrue(factory.initPlugin(Constants.PLUGIN_TYPE_ANALYTICS) instanceof IAnalytics);
        assertTrue(factory.initPlugin(Constants.PLUGIN_TYPE_LEADERBOARD) instanceof ILeaderboard);
        // TuttiSDK is built with the SDK's Activity
        assertEquals("com.welretia.game.sdk.TuttiSDK", factory.initPlugin(Constants.PLUGIN_TYPE_OTHERADS).getClass().getName());
        // Creating the plugin leaves the SDK context on the test screen.
        assertEquals(screen, WelretiaSDK.getInstance().getContext());
    }

    @Test
    public void deniedPermissionExplainsAndReportsDenied() {
        // A bare Activity with nothing granted, so the camera permission has to be asked.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> outcome = new ArrayList<>();
        HashMap<String, String> wanted = new HashMap<>();
        // The map value is the display name that the explanation dialog lists.
        wanted.put(Manifest.permission.CAMERA, "相机");
        PermissionUtil.withPermission(activity, activity.getPackageName(), wanted, new PermissionUtil.PermissionRequestCallback() {
            @Override
            public void granted() {
                outcome.add("granted");
            }

            @Override
            public void denied() {
                outcome.add("denied");
            }
        });
        // Nothing is reported until a permission result reaches the SDK.
        assertTrue(outcome.isEmpty());
        // The denial goes through the SDK with 1024, the code the request is made with.
        WelretiaSDK.getInstance().onRequestPermissionResult(1024, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog explain = dialog("权限申请说明");
        // The explanation message ends with a newline and the display name of each denied
        // permission.
        assertTrue(shadowOf(explain).getMessage().toString().endsWith("\n相机"));
        explain.onBackPressed(); // only a choice ends the round
        assertTrue(explain.isShowing());
        click(explain, DialogInterface.BUTTON_NEGATIVE); // 拒绝
        assertEquals("[denied]", outcome.toString());
    }

    // ---------------------------------------------------------------- helpers

    private static MainActivity launch() {
        // Grants the permissions the screen asks for so it initializes at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        MainActivity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the posted init work so the init dialog is showing when this returns.
        idle();
        return screen;
    }

    private static MainActivity login() {
        MainActivity screen = launch();
        // The negative button is SUCCESS in the init dialog.
        click(dialog("Initialize Test"), DialogInterface.BUTTON_NEGATIVE);
        return screen;
    }

    private static void idle() {
        // Runs every task already due on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(MainActivity screen) {
        return ((TextView) screen.findViewById(R.id.dataView)).getText().toString();
    }

    /** The latest showing test dialog with this title, or null. */
    private static AlertDialog dialog(String title) {
        // Idles first so a dialog posted by the previous click is shown before the search.
        idle();
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Newest first, so an older dialog with the same title loses to the latest one.
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            // contentEquals compares the String with the CharSequence title by characters.
            if (d instanceof AlertDialog && d.isShowing() && title.contentEquals(shadowOf((AlertDialog) d).getTitle())) {
                return (AlertDialog) d;
            }
        }
        return null;
    }

    private static void click(AlertDialog dialog, int button) {
        // Idles after the click so the listener's posted effects land before the caller asserts.
        dialog.getButton(button).performClick();
        idle();
    }

    private static IInitListener recorder(final List<UserInfo> got) {
        return new IInitListener() {
            @Override
            public void onInitialized(UserInfo userInfo) {
                got.add(userInfo);
            }

            @Override
            public void onInitializeFailed(String error) {
                // A failure is recorded as null so the list still grows by one per callback.
                got.add(null);
            }
        };
    }

    private static List<String> recordActivityCallbacks() {
        final List<String> events = new ArrayList<>();
        // Replaces the SDK's activity callback; each event name is appended in arrival order.
        WelretiaSDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {
            @Override public void onCreate() { events.add("create"); }
            @Override public void onStart() { events.add("start"); }
            @Override public void onResume() { events.add("resume"); }
            @Override public void onPause() { events.add("pause"); }
            @Override public void onNewIntent(Intent intent) { events.add("newIntent"); }
            @Override public void onStop() { events.add("stop"); }
            @Override public void onDestroy() { events.add("destroy"); }
            @Override public void onRestart() { events.add("restart"); }
            @Override public void onConfigurationChanged(Configuration c) { events.add("configuration"); }
            @Override public void onRequestPermissionResult(int code, String[] p, int[] r) { events.add("permission " + code); }
            @Override public void onActivityResult(int code, int result, Intent data) { events.add("result " + code); }
            @Override public void onBackPressed() { events.add("back"); }
        });
        return events;
    }

    private static String analytics() {
        StringBuilder out = new StringBuilder();
        // Messages are joined with newlines, so callers search for whole message substrings.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ChannelAnalytics")) {
            out.append(item.msg).append('\n');
        }
        return out.toString();
    }

    /** Lets background work started by init (the other-ads match) report back. */
    private static void settle() {
        // About one second in all, idling after each 50 ms sleep so results posted to the main
        // looper are delivered.
        for (int i = 0; i < 20; i++) {
            android.os.SystemClock.sleep(50);
            idle();
        }
    }

    /**
     * Returns quietly after about 5 seconds if fewer than count steps arrived; the caller's
     * assertions report it.
     */
    private static void await(List<String> steps, int count) throws InterruptedException {
        for (int i = 0; i < 100 && steps.size() < count; i++) {
            Thread.sleep(50);
            idle();
        }
    }
}
