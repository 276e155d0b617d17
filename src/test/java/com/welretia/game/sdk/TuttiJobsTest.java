/*
 * Runs the Tutti other-ads flows of WelretiaOtherAds and WelretiaSDK under Robolectric against the
 * replacement match, lookup and file servers, then the failure paths. initOtherAds sets the
 * TUTTIDATA_APPID meta-data, runs Init on a new host and waits for TypeMode to reach the expected
 * mode and for TuttiManager2's preload chain to end. Each ad then starts a VideoAdActivity:
 * awaitVideo builds it, play fires the VideoView's prepared and rendering-start callbacks, and
 * finishCountdown seeks to the end. setUp swaps TuttiData.instance for a proxy that records the
 * ads events, and clears the static gates and the FileProvider cache that tests share. The
 * download tests run the started DownloadService by hand and read the install intent or the toast
 * it leaves.
 */
package com.welretia.game.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.VideoView;

import com.welretia.game.sdk.Function.AdManager;
import com.welretia.game.sdk.Function.Flowing.FlowCallback;
import com.welretia.game.sdk.Function.Flowing.VideoAdActivity;
import com.welretia.game.sdk.Function.Flowing.VideoLoader;
import com.welretia.game.sdk.constants.LookupInfo;
import com.welretia.game.sdk.download.DownloadService;
import com.welretia.game.sdk.eidos3.Eidos3Manager;
import com.welretia.game.sdk.util.FileUtil;
import com.welretia.game.sdk.util.JumpToURL;
import com.welretia.sdk.IAdsListener;
import com.welretia.sdk.OnAdsSplashListener;
import com.welretia.sdk.OnTuInitListener;
import com.welretia.sdk.R;
import com.welretia.sdk.WelretiaSDK;
import com.welretia.sdk.plugin.WelretiaOtherAds;
import com.welretia.sdk.server.testonly.MainActivity;
import com.welretia.stubs.ReplacementServer;
import com.welretia.tuttidata.api.TuttiData;
import com.welretia.tuttidata.api.TuttiDataAPI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * The Tutti other-ads jobs against the replacement match and lookup servers, as the
 * SDK joins them, then the failures they handle.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the JDK's TLS for the https download from the replacement
public class TuttiJobsTest {
    /**
     * The page that a click on the splash opens with ACTION_VIEW.
     */
    private static final String PAGE = "http://127.0.0.1:18080/tutti/page.html";
    /**
     * The download tests pass this link, or a variant with a query appended, to the download flow.
     */
    private static final String APK = "https://127.0.0.1:18443/tutti/files/tutti-game.apk";

    private Application app;
    /**
     * Listener callbacks in arrival order; many tests compare the whole list.
     */
    private final List<String> got = new ArrayList<>();
    /**
     * Filled by the TuttiData proxy as "adType/event/cpId", e.g. "eidos2/display/inter-1"; read
     * through ads(count).
     */
    private final List<String> ads = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() {
        ReplacementServer.start();
        app = RuntimeEnvironment.getApplication();
        // Granted before any flow runs, so the permission checks in the flows find them held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // records the ads events that reach TuttiData (sending them on is TuttiData's own job)
        TuttiData.instance = (TuttiDataAPI) Proxy.newProxyInstance(TuttiDataAPI.class.getClassLoader(),
                new Class<?>[] {TuttiDataAPI.class}, (proxy, method, args) -> {
                    // Only "ads" is recorded; any other TuttiDataAPI call is ignored and returns
                    // null.
                    if (method.getName().equals("ads")) {
                        ads.add(args[0] + "/" + args[1] + "/" + args[2]);
                    }
                    return null;
                });
        // the download gates are static: a preload cut off by an earlier test leaves them shut
        TuttiManager2.downloading = false;
        TuttiManager2.chainStarted = false;
        // the file provider keeps the folders of the first test that used it; each test has its own
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    @After
    public void tearDown() {
        // Clears the static proxy so that it stops appending to this test's list after the test
        // ends.
        TuttiData.instance = null;
    }

    // ---------------------------------------------------------------- jobs

    @Test
    public void job12TheTestScreenMatchesAndSetsMode1() {
        // Starting from 0 lets the await see the change to 1 that the test screen's match makes.
        WelretiaSDK.getInstance().TypeMode = 0;
        Robolectric.buildActivity(MainActivity.class).setup();
        await(() -> WelretiaSDK.getInstance().TypeMode == 1);
        assertTrue(TuttiManager.hasAds);
        await(() -> !TuttiManager2.chainStarted); // the rewarded, then interstitial preload
    }

    @Test
    public void job13SplashLoadsShowsReportsAndOpensTheMainActivity() {
        Activity host = initOtherAds("tutti-test-app", 1);
        // LEidos1 only loads; SEidos1 then shows what was loaded.
        WelretiaOtherAds.getInstance().LEidos1(recorder("loaded"));
        await(() -> got.contains("loaded onSucceed"));
        WelretiaOtherAds.getInstance().SEidos1(new OnAdsSplashListener() {
            public void onSucceed(String id) { got.add("shown " + id); }
            public void onFailed(String id) { got.add("failed " + id); }
            public void onClick(String id) { got.add("click " + id); }
        });
        VideoAdActivity video = awaitVideo(host);
        play(video);
        assertTrue(got.contains("shown splash-1"));
        // A tap on the frame counts as a click: it reports "click splash-1" and opens PAGE.
        video.findViewById(R.id.frame).performClick();
        assertTrue(got.contains("click splash-1"));
        Intent page = shadowOf(video).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(PAGE, page.getDataString());
        // Once the countdown ends, the close button shows; closing finishes the host and starts
        // MainActivity.
        finishCountdown(video);
        video.findViewById(R.id.i_close).performClick();
        Intent main = shadowOf(host).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(host.isFinishing());
        // Display, click and complete, in that order, all for the same position id.
        assertEquals(List.of("eidos1/display/splash-1", "eidos1/click/splash-1", "eidos1/complete/splash-1"), ads(3));
    }

    @Test
    public void job13Eidos1LoadsAndShowsInOneCall() {
        Activity host = initOtherAds("tutti-test-app", 1);
        // Eidos1 loads and shows in one call, so onSucceed is already recorded by the time the
        // video screen appears.
        WelretiaOtherAds.getInstance().Eidos1(recorder("eidos1"));
        VideoAdActivity video = awaitVideo(host);
        assertTrue(got.contains("eidos1 onSucceed"));
        play(video);
        finishCountdown(video);
        video.findViewById(R.id.i_close).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void job13Eidos1DuringTheStartUpPreloadShowsOneSplashAndThePreloadEnds() {
        // The meta-data is set here rather than through initOtherAds, because that helper waits
        // for the preload to end, while Eidos1 must be called with chainStarted still true.
        WelretiaSDK.getInstance().getMetaData().putString("TUTTIDATA_APPID", "tutti-test-app");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WelretiaSDK.getInstance().TypeMode = 0;
        WelretiaOtherAds.getInstance().Init(host);
        await(() -> WelretiaSDK.getInstance().TypeMode == 1);
        assertTrue(TuttiManager2.chainStarted); // still loading its eidos3 clip
        WelretiaOtherAds.getInstance().Eidos1(recorder("eidos1"));
        VideoAdActivity splash = awaitVideo(host);
        await(() -> !TuttiManager2.chainStarted);
        // awaitVideo has already drained the started activities; nothing else was started after
        // the splash.
        assertNull(shadowOf(host).getNextStartedActivity());
        play(splash);
        WelretiaSDK.getInstance().interstitialAd();
        play(awaitVideo(host));
        // the splash's id may come from the preload's lookup: concurrent lookups share one list
        assertTrue(ads(2).get(0).startsWith("eidos1/display/"));
        assertEquals("eidos2/display/inter-1", ads.get(1));
    }

    @Test
    public void job14InterstitialInMode1ShowsTheCloseAfterFiveSecondsAndCountsASkip() {
        Activity host = initOtherAds("tutti-test-app", 1);
        WelretiaSDK.getInstance().interstitialAd();
        VideoAdActivity video = awaitVideo(host);
        View close = video.findViewById(R.id.i_close);
        // A 10 s video: the close button starts hidden and shows only after 5 s of playback.
        VideoView view = play(video, 10000);
        assertEquals(View.GONE, close.getVisibility());
        view.seekTo(5000);
        // One second of looper time lets the countdown see the new position.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, close.getVisibility());
        // Closing before the end reports a skip instead of a complete.
        close.performClick();
        assertTrue(video.isFinishing());
        assertEquals(List.of("eidos2/display/inter-1", "eidos2/skip/inter-1"), ads(2));
        // the close reloads the interstitial for the next call
        await(() -> AdManager.getInstance().getCached(app, "tutti_eidos2") != null);
    }

    @Test
    public void job15RewardedInMode1LoadsThenCompletesWhenTheCountdownEnds() {
        Activity host = initOtherAds("tutti-test-app", 1);
        // "loaded" comes when the video screen opens; "complete" comes only when the countdown
        // ends, not when playback starts.
        WelretiaSDK.getInstance().rewardedVideoAd(adsRecorder());
        VideoAdActivity video = awaitVideo(host);
        assertEquals(List.of("loaded"), got);
        play(video);
        assertEquals(List.of("loaded"), got);
        finishCountdown(video);
        assertEquals(List.of("loaded", "complete"), got);
        video.findViewById(R.id.i_close).performClick();
        assertEquals(List.of("eidos3/display/reward-1", "eidos3/complete/reward-1"), ads(2));
    }

    @Test
    public void job15TuttiActivityLoadsAndShowsAVideo() {
        initOtherAds("tutti-test-app", 1);
        TuttiActivity tutti = Robolectric.buildActivity(TuttiActivity.class).setup().get();
        // Loads the given video URL directly; bannerShown stays true while the video shows and
        // turns false on close.
        tutti.loadAd(tutti, true, "http://127.0.0.1:18080/tutti/files/ad-video.mp4");
        VideoAdActivity video = awaitVideo(tutti);
        play(video);
        assertTrue(TuttiManager.bannerShown);
        video.findViewById(R.id.i_close).performClick();
        assertFalse(TuttiManager.bannerShown);
    }

    @Test
    public void job14And15LoadThenShowPlaysTheVideoEachManagerLoaded() {
        Activity host = initOtherAds("tutti-test-app", 1);
        // Both managers are loaded before anything shows. SEidos3 plays the rewarded video, and
        // SEidos2 later plays the interstitial loaded here.
        WelretiaOtherAds.getInstance().LEidos2(recorder("L2"));
        await(() -> got.contains("L2 onSucceed"));
        WelretiaOtherAds.getInstance().LEidos3(recorder("L3"));
        await(() -> got.contains("L3 onSucceed"));
        WelretiaOtherAds.getInstance().SEidos3(adsRecorder());
        VideoAdActivity video = awaitVideo(host);
        play(video);
        finishCountdown(video);
        video.findViewById(R.id.i_close).performClick();
        assertTrue(got.contains("complete"));
        // The close triggers a reload of the rewarded video; the test waits for it before showing
        // the interstitial.
        await(() -> AdManager.getInstance().getCached(app, "tutti_eidos3") != null); // the reload
        WelretiaOtherAds.getInstance().SEidos2(recorder("S2"));
        play(awaitVideo(host));
        assertTrue(got.contains("S2 onSucceed"));
        assertEquals(List.of("eidos3/display/reward-1", "eidos3/complete/reward-1", "eidos2/display/inter-1"), ads(3));
    }

    @Test
    public void job16AClickOnAnApkLinkDownloadsAndInstallsIt() {
        Activity host = initOtherAds("tutti-test-app", 1);
        WelretiaOtherAds.getInstance().Eidos3(recorder("eidos3"), adsRecorder());
        VideoAdActivity video = awaitVideo(host);
        play(video);
        // The clicked ad links to an APK, so the click starts DownloadService.
        video.findViewById(R.id.frame).performClick();
        Intent install = runDownload();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install intent points at the file through a content URI under the app's file
        // provider authority.
        assertEquals("content", install.getData().getScheme());
        assertEquals("com.welretia.sdk.welretia.fileprovider", install.getData().getAuthority());
    }

    // ---------------------------------------------------------------- failures

    @Test
    public void anAppWithoutAdsFallsBackToTheSdkAds() {
        WelretiaSDK.getInstance().getMetaData().putString("TUTTIDATA_APPID", "tutti-noads-app");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WelretiaSDK.getInstance().TypeMode = 1;
        // A static that an earlier test may have left set.
        TuttiManager2.adFailed = false;
        WelretiaOtherAds.getInstance().Init(host);
        await(() -> WelretiaSDK.getInstance().TypeMode == 0);
        // An app without ads switches TypeMode from 1 back to 0 and marks the failure.
        assertTrue(TuttiManager2.adFailed);

        // An app id that the match server does not know falls back to mode 0 as well.
        WelretiaSDK.getInstance().getMetaData().putString("TUTTIDATA_APPID", "tutti-unknown-app");
        WelretiaSDK.getInstance().TypeMode = 1;
        WelretiaOtherAds.getInstance().Init(host);
        await(() -> WelretiaSDK.getInstance().TypeMode == 0);
    }

    @Test
    public void aLookupWithNoEntriesFailsTheAdInMode2AndTheNextAdStillPlays() {
        Activity host = initOtherAds("tutti-empty-app", 2);
        WelretiaOtherAds.getInstance().Eidos2(recorder("eidos2"));
        await(() -> !got.isEmpty());
        // The exact failure message that an empty available list gives.
        assertEquals(List.of("eidos2 onFailed 获取的available列表为空，请确认服务端有正确资源"), got);
        assertNull(shadowOf(host).getNextStartedActivity());
        // the failure ends the load: the next ad, of another type, still loads and plays
        WelretiaSDK.getInstance().rewardedVideoAd(adsRecorder());
        VideoAdActivity video = awaitVideo(host);
        play(video);
        finishCountdown(video);
        // The first entry is the failure above; the rewarded flow that follows still loads and
        // completes.
        assertEquals(List.of("loaded", "complete"), got.subList(1, got.size()));
    }

    @Test
    public void aFailedDownloadIsToldAndCanBeRetried() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // A port that the replacement server does not serve, so the download fails.
        JumpToURL.getInstance().ToUrl(host, "{0=https://127.0.0.1:1/tutti/files/tutti-game.apk}");
        assertNull(runDownload());
        assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
        // The failed download empties the kept ApkInfo url.
        assertEquals("", FileUtil.getPreferences(app, "ApkInfo", "url"));
    }

    @Test
    public void apkLinksDownloadOnOlderAndroidsAndWithoutADotInTheirName() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The real SDK_INT is saved and restored in finally, so later tests see the real value
        // even if an assertion fails.
        int sdk = Build.VERSION.SDK_INT;
        try {
            // 5.1: no runtime permission to ask; a query-style link has no dot after its last slash
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 22);
            JumpToURL.getInstance().ToUrl(host, "{0=" + APK + "?via=/apk}");
            // On API 22 the installer gets a plain file URI.
            assertEquals("file", runDownload().getData().getScheme());
            // 7.1: a file URI may not leave the app
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 25);
            JumpToURL.getInstance().ToUrl(host, "{0=" + APK + "}");
            // On API 25 the same download is installed through a content URI.
            assertEquals("content", runDownload().getData().getScheme());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void theVideoScreenShowsItsCloseWhenClosableAndLetsGoWithoutAVideo() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // no ad flow listens: the screen alone
        Eidos3Manager.getInstance().setListener((FlowCallback) Proxy.newProxyInstance(FlowCallback.class.getClassLoader(),
                new Class<?>[] {FlowCallback.class}, (proxy, method, args) -> null));
        VideoLoader loader = new VideoLoader(host);
        AdManager.getInstance().videoPath = new File(app.getCacheDir(), "ad.mp4").getPath();
        // The first argument, true, makes the close button show as soon as the video plays.
        loader.openVideo(true, 5, "Eidos3");
        VideoAdActivity video = awaitVideo(host);
        play(video);
        assertEquals(View.VISIBLE, video.findViewById(R.id.i_close).getVisibility());
        // an interrupted permission request brings no results
        video.onRequestPermissionsResult(1, new String[0], new int[0]);
        assertEquals("缺少必要的权限，请手动设置打开权限", ShadowToast.getTextOfLatestToast());

        // An empty video path makes the screen finish without playing.
        AdManager.getInstance().videoPath = "";
        loader.openVideo(false, 5, "Eidos3");
        assertTrue(awaitVideo(host).isFinishing());
    }

    @Test
    public void aLookupReplyIsCutAtItsOwnMembers() {
        // The reply without the continuous member fails with this message; the reply with two
        // arrays succeeds and takes its position id from the lookup.
        assertEquals(List.of("lookup onFailed json格式有问题，请确认格式为continuous"), lookup("lookup-no-continuous.json"));
        got.clear();
        assertEquals(List.of("lookup onSucceed"), lookup("lookup-two-arrays.json"));
        assertEquals("reward-9", TuttiManager.getAvailableInfos().get(0).getAdPosId());
    }

    // ---------------------------------------------------------------- helpers

    /** Runs a lookup answered by that reply file of the replacement's tutti folder. */
    private List<String> lookup(String reply) {
        // The lookup URL is read from the package's meta-data, so it is pointed at the named reply
        // file.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData
                .putString("AT_LOOKUP_URL", "http://127.0.0.1:18080/tutti/" + reply);
        // The task runs on the test thread with a null first argument. Its LookupInfo is built
        // through a parcel round trip.
        new LookupTask(null, LookupInfo.CREATOR.createFromParcel(
                LookupInfo.toParcel("tutti-test-app", "u", "vertical", "eidos3", "0", "-")), recorder("lookup")).run();
        // Returns the shared got list, which is why the caller clears it between two lookups.
        return got;
    }

    /** WelretiaOtherAds.Init on a new host with that app id; waits for the mode and the preload. */
    private Activity initOtherAds(String appId, int mode) {
        WelretiaSDK.getInstance().getMetaData().putString("TUTTIDATA_APPID", appId);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Resetting TypeMode to 0 lets the await below see the mode that this Init sets.
        WelretiaSDK.getInstance().TypeMode = 0;
        WelretiaOtherAds.getInstance().Init(host);
        await(() -> WelretiaSDK.getInstance().TypeMode == mode);
        await(() -> !TuttiManager2.chainStarted);
        return host;
    }

    private OnTuInitListener recorder(final String name) {
        return new OnTuInitListener() {
            public void onSucceed() { got.add(name + " onSucceed"); }
            public void onFailed(String error) { got.add(name + " onFailed " + error); }
        };
    }

    private IAdsListener adsRecorder() {
        return new IAdsListener() {
            public void onAdsLoaded() { got.add("loaded"); }
            public void onAdsComplete() { got.add("complete"); }
        };
    }

    /** The VideoAdActivity started from that activity, set up; other started activities are dropped. */
    private static VideoAdActivity awaitVideo(Activity from) {
        // A one-element array carries the intent out of the lambda.
        final Intent[] video = new Intent[1];
        await(() -> {
            // Drains every started activity and keeps the last VideoAdActivity among them.
            for (Intent next; (next = shadowOf(from).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && VideoAdActivity.class.getName().equals(next.getComponent().getClassName())) {
                    video[0] = next;
                }
            }
            return video[0] != null;
        });
        // Built with the started intent so that its extras reach the screen.
        return Robolectric.buildActivity(VideoAdActivity.class, video[0]).setup().get();
    }

    private static VideoView play(VideoAdActivity video) {
        return play(video, 3000);
    }

    /** The video prepares and shows its first frame: the countdown starts. */
    private static VideoView play(VideoAdActivity video, int duration) {
        VideoView view = video.findViewById(R.id.vv);
        ShadowVideoView shadow = shadowOf(view);
        // The duration is set before the prepared callback, so the countdown uses it.
        shadow.setDuration(duration);
        MediaPlayer player = new MediaPlayer();
        shadow.getOnPreparedListener().onPrepared(player);
        shadowOf(player).invokeInfoListener(MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        idle();
        return view;
    }

    private static void finishCountdown(VideoAdActivity video) {
        VideoView view = video.findViewById(R.id.vv);
        // Seeking to the duration and then running one second of the looper lets the countdown
        // reach its end.
        view.seekTo(view.getDuration());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, video.findViewById(R.id.i_close).getVisibility());
    }

    /** Runs the DownloadService that was started; the install intent, or null after a failure. */
    private Intent runDownload() {
        // The service that the click or the link started is expected to be the next started
        // service.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(DownloadService.class.getName(), started.getComponent().getClassName());
        // Runs onStartCommand with flags 0 and start id 1.
        Robolectric.buildService(DownloadService.class, started).create().startCommand(0, 1);
        final Intent[] install = new Intent[1];
        // Stops on an install activity or on any toast other than the 正在下载 one, so a failure toast
        // ends the wait with a null intent.
        await(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null
                || ShadowToast.getTextOfLatestToast() != null && !"正在下载".equals(ShadowToast.getTextOfLatestToast()));
        return install[0];
    }

    /** The TuttiData.ads calls, as adType/event/cpId, once there are that many. */
    private List<String> ads(int count) {
        // Returns the live list, which may already hold more than count entries.
        await(() -> ads.size() >= count);
        return ads;
    }

    /** Idles the main looper until the condition holds, 15 s at most. */
    private static void await(BooleanSupplier condition) {
        // 300 passes of 50 ms give the 15 s limit.
        for (int i = 0; i < 300; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
