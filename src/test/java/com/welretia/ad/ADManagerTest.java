/*
 * Drives the ad manager and the app's splash under Robolectric against the replacement server.
 * Every test first waits for the init that the app's own start runs on the default channel. Some
 * tests then restart under another channel through start(): it wipes the kept parameters, resets
 * the static state, points the app's sourceDir at a temporary APK carrying that channel's marker
 * and runs applicationOnCreate again. Results are read from the call lists that UnityPlayer,
 * TalkingDataGA and MobclickAgent keep here, from the host list that the listener fills and from
 * Robolectric's shadows. reset() runs before each test because ADManager's state lives in statics.
 */
package com.welretia.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tendcloud.tenddata.TalkingDataGA;
import com.umeng.analytics.MobclickAgent;
import com.unity3d.player.UnityPlayer;
import com.welretia.getparameters.DataManager;
import com.welretia.getparameters.WelretiaHttp;
import com.welretia.sdk.LifecycleActivity;
import com.welretia.sdk.channel.splash.SplashActivity;
import com.welretia.stubs.ReplacementServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The ad manager's jobs and the app's splash as the game calls them, on the parameters
 * that the replacement server keeps for this package (stubs/server/data/parameters): the default
 * channel WelreTia gets CSJ, channel "gdt" GDT, "mintegral" Mintegral, "off" CSJ with the switch off.
 */
@RunWith(RobolectricTestRunner.class)
public class ADManagerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Callback names in arrival order. Tests compare its toString as a whole, so
     * "[VideoAdsLoadSuccess]" also proves that no other callback came and that this one came only
     * once.
     */
    private final List<String> host = new ArrayList<>();
    /**
     * Each callback appends its own method name, so both the order and the number of calls can be
     * checked.
     */
    private final SuperADPayListener listener = new SuperADPayListener() {
        public void VideoAdsLoadSuccess() {
            host.add("VideoAdsLoadSuccess");
        }

        public void VideoAdsCallBack() {
            host.add("VideoAdsCallBack");
        }

        public void DisableADButton() {
            host.add("DisableADButton");
        }
    };

    /** Before the first app start asks it. */
    @BeforeClass
    public static void server() {
        ReplacementServer.start();
    }

    /** ADManager keeps its state in statics, which outlive a test. */
    @Before
    public void reset() {
        // Clearing these flags makes waitFor(() -> ADManager.Init_Yet) wait for a fresh init
        // instead of passing at once on the previous test's state.
        ADManager.TEST_MODE = ADManager.Init_Yet = ADManager.Auto_Init = false;
        ADManager.isCSJAD = ADManager.isGDTAD = ADManager.isMetAD = false;
        ADManager.CheckSwitch = ADManager.SwitchGet = ADManager.autoSwitch = false;
        ADManager.InitSuccess = ADManager.atPushinit = ADManager.insTagone = false;
        ADManager.Unity_platform = true;
        ADManager.init_loop = 0;
        // 888 is none of the values the assertions expect (0, 1, 2, 4), so a channel left over
        // from an earlier test cannot satisfy them.
        ADManager.switchAD = 888;
        // Leaves the Android listener unset until this test's own init call sets one.
        ADManager.getInstance().m_listener = null;
        // The recorded calls are cleared so that contains and count checks see only this test's
        // calls; the count of 3 in the interstitial test depends on it.
        UnityPlayer.messages.clear();
        TalkingDataGA.calls.clear();
        MobclickAgent.calls.clear();
    }

    /**
     * Polls up to 200 times with 25 ms sleeps, about 5 s in all, then fails with "timed out".
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200; i++) {
            // Idling first lets results that background work posted to the main thread land before
            // the condition is read.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return;
            }
            Thread.sleep(25);
        }
        fail("timed out");
    }

    /** The app's own start lands first; then the app starts again as an APK of that channel. */
    private void start(String channel) throws Exception {
        // Waits until the first init has ended in any of the three outcomes this file checks, so
        // that the restart below does not overlap with it.
        waitFor(() -> ADManager.Init_Yet || ADManager.TEST_MODE || ADManager.switchAD == 3);
        // Deleting the kept parameters makes the new start take its parameters from the server for
        // the new channel.
        new DataManager().DeleteData(app);
        // Runs after the delete so that Init_Yet is false again and the final wait belongs to the
        // new start only.
        reset();
        // applicationOnCreate reads the channel from the APK at this path.
        app.getApplicationInfo().sourceDir = channelApk(channel);
        ADManager.getInstance().applicationOnCreate(app);
        waitFor(() -> ADManager.Init_Yet);
    }

    /** An APK with the channel marker that ADManager.getChannelFromMeta reads. */
    private static String channelApk(String channel) throws Exception {
        File apk = File.createTempFile("channel", ".apk");
        apk.deleteOnExit();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            // An empty entry: only its name carries the channel, e.g. "META-INF/channel_gdt".
            // Closing the stream through try-with-resources writes the archive's directory.
            zip.putNextEntry(new ZipEntry("META-INF/channel_" + channel));
        }
        return apk.getPath();
    }

    /**
     * setup() creates, starts and resumes a plain Activity to serve as the host screen.
     */
    private static Activity activity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Matches the exact record TalkingDataGA keeps. For example, event("横幅-展示", "穿山甲") looks for
     * "onEvent 横幅-展示 {广告渠道=穿山甲}", so the map's formatting must match character for character.
     */
    private static boolean event(String name, String network) {
        return TalkingDataGA.calls.contains("onEvent " + name + " {广告渠道=" + network + "}");
    }

    // ---------------------------------------------------------------- jobs

    @Test
    public void appStartFetchesKeepsAndPicksTheChannelsNetwork() throws Exception {
        // Relies on the start Robolectric already ran when it created the app, on the default
        // channel WelreTia.
        waitFor(() -> ADManager.Init_Yet);
        assertEquals(0, ADManager.switchAD);
        assertTrue(TalkingDataGA.calls.contains("init td-welretia-sdk WelreTia"));
        assertTrue(MobclickAgent.calls.contains("init um-welretia-sdk WelreTia"));
        // The fetched parameters are kept through DataManager; their presence shows in the
        // CSJ_APPID key.
        assertTrue(new DataManager().GetData(app).contains("CSJ_APPID"));

        start("gdt");
        // The GDT app id comes from the server's parameters for channel "gdt".
        assertEquals("1100001", ADManager.gdt_appid);
        assertEquals(2, ADManager.switchAD);
        start("mintegral");
        assertEquals("mintegral-video", ADManager.min_videoid);
        assertEquals(1, ADManager.switchAD);
    }

    @Test
    public void unityAndAndroidInitReportTheLoadedVideo() throws Exception {
        waitFor(() -> ADManager.Init_Yet);
        Activity game = activity();
        // Names the Unity object; UnityPlayer records each message as "Object.Method()", e.g.
        // "Game.VideoAdsLoadSuccess()".
        ADManager.getInstance().setListener(game, "Game");
        ADManager.getInstance().initWithUnity(game);
        idle();
        assertTrue(UnityPlayer.messages.contains("Game.VideoAdsLoadSuccess()"));

        start("gdt");
        // The Android path reports through the listener rather than through UnityPlayer.
        ADManager.getInstance().init(activity(), listener);
        idle();
        assertEquals("[VideoAdsLoadSuccess]", host.toString());
    }

    @Test
    public void rewardedVideoGivesVideoAdsCallBack() throws Exception {
        waitFor(() -> ADManager.Init_Yet);
        Activity game = activity();
        ADManager.getInstance().setListener(game, "Game");
        ADManager.getInstance().initWithUnity(game);
        idle();
        ADManager.getInstance().video(game);
        idle();
        assertTrue(UnityPlayer.messages.contains("Game.VideoAdsCallBack()"));
        // A finished rewarded video also logs its event, with the CSJ network name.
        assertTrue(event("激励-完整播放", "穿山甲"));

        start("mintegral");
        Activity screen = activity();
        ADManager.getInstance().init(screen, listener);
        idle();
        // videoAds is the Android counterpart of video and reports to the listener.
        ADManager.getInstance().videoAds(screen);
        idle();
        assertTrue(host.contains("VideoAdsCallBack"));
        assertTrue(event("激励-完整播放", "Mintegral"));
    }

    @Test
    public void interstitialShowsAndInsvideoWaitsThirtySecondsAfterAClose() throws Exception {
        waitFor(() -> ADManager.Init_Yet);
        Activity game = activity();
        ADManager.getInstance().initWithUnity(game);
        idle();
        // The expected event prefix depends on the network: "全屏-展示" for CSJ, "插屏-展示" for GDT.
        insvideoShowsSkipsThenShowsAfterTheInterval(game, "全屏-展示");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(34)); // the last close's reopen

        start("gdt");
        Activity screen = activity();
        ADManager.getInstance().init(screen, listener);
        idle();
        insvideoShowsSkipsThenShowsAfterTheInterval(screen, "插屏-展示");
        // Right after Insvideo's second show, interstitialAds still shows, which makes a third
        // event.
        ADManager.getInstance().interstitialAds(screen);
        idle();
        assertEquals(3, TalkingDataGA.calls.stream().filter(c -> c.startsWith("onEvent 插屏-展示")).count());
    }

    /**
     * Two calls in a row show one ad, because the second falls inside the interval. After 34 s,
     * which is more than the 30 s interval, a third call shows again.
     */
    private static void insvideoShowsSkipsThenShowsAfterTheInterval(Activity activity, String shown) {
        ADManager.getInstance().Insvideo(activity);
        idle();
        ADManager.getInstance().Insvideo(activity);
        idle();
        assertEquals(1, TalkingDataGA.calls.stream().filter(c -> c.startsWith("onEvent " + shown)).count());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(34));
        ADManager.getInstance().Insvideo(activity);
        idle();
        assertEquals(2, TalkingDataGA.calls.stream().filter(c -> c.startsWith("onEvent " + shown)).count());
    }

    @Test
    public void bannerSitsAtTheBottomOfTheContent() throws Exception {
        waitFor(() -> ADManager.Init_Yet);
        Activity game = activity();
        ADManager.getInstance().initWithUnity(game);
        // The banner is asked for before idling, so it is added once the posted work runs.
        ADManager.getInstance().BannerAds(game);
        idle();
        ViewGroup content = game.findViewById(android.R.id.content);
        // The banner is expected as the last child of the content frame.
        View banner = content.getChildAt(content.getChildCount() - 1);
        assertEquals("CSJ banner csj-banner", ((TextView) banner).getText().toString());
        assertEquals(android.view.Gravity.BOTTOM | android.view.Gravity.CENTER_HORIZONTAL,
                ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        assertTrue(event("横幅-展示", "穿山甲"));

        start("gdt");
        Activity screen = activity();
        ADManager.getInstance().init(screen, listener);
        ADManager.getInstance().BannerAds(screen);
        idle();
        content = screen.findViewById(android.R.id.content);
        // The GDT banner is checked by its class name alone.
        assertEquals("com.qq.e.ads.banner2.UnifiedBannerView", content.getChildAt(content.getChildCount() - 1).getClass().getName());
        assertTrue(event("横幅-展示", "广点通"));
    }

    @Test
    public void switchOffHidesTheAdButtonBeforeOrAfterInit() throws Exception {
        // The listener is set before the first init ends; the following delete and reset prepare a
        // fresh start on channel "off".
        Activity game = activity();
        ADManager.getInstance().setListener(game, "Game");
        waitFor(() -> ADManager.Init_Yet);
        new DataManager().DeleteData(app);
        reset();
        // Unity init before the parameters: replayed when they land, the switch answer comes later.
        ADManager.getInstance().initWithUnity(game);
        idle();
        app.getApplicationInfo().sourceDir = channelApk("off");
        ADManager.getInstance().applicationOnCreate(app);
        // Waits on SwitchGet rather than Init_Yet, because the switch answer arrives after the
        // Unity init has been replayed.
        waitFor(() -> ADManager.SwitchGet);
        assertTrue(UnityPlayer.messages.contains("Game.DisableADButton()"));
        // Channel "off" yields 4.
        assertEquals(4, ADManager.switchAD);

        // Android init after the switch answer.
        start("off");
        // start() has already waited for Init_Yet; this also waits for the switch answer, so init
        // runs after it.
        waitFor(() -> ADManager.SwitchGet);
        ADManager.getInstance().init(game, listener);
        idle();
        ADManager.getInstance().videoAds(game);
        idle();
        // With the switch off, init gives DisableADButton and videoAds gives no VideoAdsCallBack.
        assertEquals("[DisableADButton]", host.toString());
    }

    @Test
    public void pushShowsTheNotificationAndMoreGamesPage() throws Exception {
        waitFor(() -> ADManager.Init_Yet);
        Activity game = activity();
        ADManager.getInstance().initWithUnity(game);
        // Four seconds of looper time let the delayed push post its notification.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        assertTrue(TalkingDataGA.calls.contains("onEvent 通知-展示 {推送功能=消息通知}"));
        // Sending the notification's PendingIntent stands for the user's tap.
        shown.get(0).contentIntent.send();
        idle();
        assertTrue(TalkingDataGA.calls.contains("onEvent 通知-点击 {推送功能=消息通知}"));

        ADManager.getInstance().showGameinfo();
        idle();
        // The more-games dialog holds the WebView as the first child of its content.
        WebView page = (WebView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        // The page query carries the package, the channel WelreTia and orientation 1.
        assertEquals("http://127.0.0.1:18080/moregame?package=com.welretia.sdk&channel=WelreTia&orientation=1",
                shadowOf(page).getLastLoadedUrl());
        assertTrue(TalkingDataGA.calls.contains("onEvent 更多游戏-展示 {推送功能=消息通知}"));
    }

    @Test
    public void hostActivityReportsTheSessionToTalkingDataAndUmeng() throws Exception {
        waitFor(() -> ADManager.Init_Yet);
        // setup() reaches onResume and pause() then triggers onPause; both analytics libraries
        // record both calls.
        ActivityController<LifecycleActivity> host = Robolectric.buildActivity(LifecycleActivity.class).setup();
        host.pause();
        assertTrue(TalkingDataGA.calls.contains("onResume LifecycleActivity"));
        assertTrue(TalkingDataGA.calls.contains("onPause LifecycleActivity"));
        assertTrue(MobclickAgent.calls.contains("onResume LifecycleActivity"));
        assertTrue(MobclickAgent.calls.contains("onPause LifecycleActivity"));
    }

    @Test
    public void splashShowsTheKeptNetworksSplashThenTheTestScreen() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        waitFor(() -> ADManager.Init_Yet);
        // The next start: the parameters come from what was kept, before any server answer.
        WelretiaHttp.getInstance().setParameters(null);
        ADManager.getInstance().applicationOnCreate(app);
        splash("穿山甲", "CSJ splash");

        start("gdt");
        splash("广点通", "GDT splash");
    }

    private void splash(String network, String label) {
        // The splash adds the kept network's label as the last child of its content.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        idle();
        ViewGroup content = splash.get().findViewById(android.R.id.content);
        assertEquals(label, ((TextView) content.getChildAt(content.getChildCount() - 1)).getText().toString());
        assertTrue(event("开屏-展示", network));
        // Four seconds let the splash's timer run out; the splash then starts the test screen and
        // finishes itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals("com.welretia.sdk.server.testonly.MainActivity", next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());
    }

    @Test
    public void unknownPackageOnTheDefaultChannelGivesTheTestModeDialogs() throws Exception {
        waitFor(() -> ADManager.Init_Yet);
        new DataManager().DeleteData(app);
        reset();
        // Changes only the package name, for which the server has no parameters, so the start ends
        // in TEST_MODE.
        ADManager.getInstance().applicationOnCreate(new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "com.welretia.unknown";
            }
        });
        waitFor(() -> ADManager.TEST_MODE);
        Activity screen = activity();
        ADManager.getInstance().init(screen, listener);
        idle();
        AlertDialog init = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Init AdSDK", shadowOf(init).getTitle().toString());
        // The neutral button of the "Init AdSDK" dialog dismisses it.
        init.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        ADManager.getInstance().videoAds(screen);
        idle();
        // In test mode, videoAds shows another dialog; its positive button gives the reward
        // callback.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // DisableADButton is recorded before VideoAdsCallBack, which the video dialog's positive
        // button gives.
        assertEquals("[DisableADButton, VideoAdsCallBack]", host.toString());
    }
}
